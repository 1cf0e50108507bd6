/*
 * Robolectric tests of two helpers: SMCTextView's choice of typeface from its smcFont attribute,
 * and FileLogger's file copy and file clear.
 */
package com.jalnefen.smclive.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnefen.smclive.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SMCTextViewAndFileLoggerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an SMCTextView with smcFont set to font, or with no attributes when font is null. It
     * returns the asset path that Robolectric's typeface shadow records as the family name.
     */
    private static String face(String font) {
        Context ctx = RuntimeEnvironment.getApplication();
        AttributeSet attrs = font == null ? null
                : Robolectric.buildAttributeSet().addAttribute(R.attr.smcFont, font).build();
        return shadowOf(new SMCTextView(ctx, attrs).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void fontAttributePicksTheAssetFace() {
        // With no attribute the view uses the Book face; boldItalicAlt shares the BoldItalic file
        // and lightAlt shares the Light file.
        assertEquals("font/SMCApex-Book.ttf", face(null));
        assertEquals("font/SMCApex-Medium.ttf", face("medium"));
        assertEquals("font/SMCApex-BoldItalic.ttf", face("boldItalic"));
        assertEquals("font/SMC-iconfont.ttf", face("iconFont"));
        assertEquals("font/SMCApex-Bold.ttf", face("bold"));
        assertEquals("font/SMCApex-BoldItalic.ttf", face("boldItalicAlt"));
        assertEquals("font/SMCApex-Light.ttf", face("light"));
        assertEquals("font/SMCApex-Light.ttf", face("lightAlt"));
    }

    @Test
    public void copyFileOverwritesWithAllBytesAndSkipsMissingSource() throws Exception {
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // The bytes follow the pattern 0 to 255 over and over, wrapping as signed bytes, so a
            // shift or a dropped block would show.
            data[i] = (byte) i;
        }
        File src = tmp.newFile("src.txt"), dst = tmp.newFile("dst.txt");
        Files.write(src.toPath(), data);
        // The target starts longer, at 5000 bytes, so an exact match shows that the copy truncates
        // it rather than writing over its front.
        Files.write(dst.toPath(), new byte[5000]);
        FileLogger.copyFile(src, dst);
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));

        File none = new File(tmp.getRoot(), "none.txt"), out = new File(tmp.getRoot(), "out.txt");
        // A missing source throws nothing and creates no target file.
        FileLogger.copyFile(none, out);
        assertFalse(out.exists());
    }

    @Test
    public void clearFileLeavesOneSpace() throws Exception {
        File f = tmp.newFile("log.txt");
        Files.write(f.toPath(), "some log lines\n".getBytes());
        FileLogger.clearFile(f);
        // Clearing leaves a single space byte rather than an empty file.
        assertArrayEquals(new byte[] {' '}, Files.readAllBytes(f.toPath()));
    }
}
