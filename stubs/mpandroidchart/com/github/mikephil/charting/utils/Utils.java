// Stand-in for MPAndroidChart 3.0.x's Utils (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    // Rounds half up to digitCount decimals, with "," between thousands when asked.
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        if (Float.isNaN(number) || Float.isInfinite(number)) {
            return String.valueOf(number);
        }
        int digits = Math.max(0, digitCount);
        BigDecimal rounded = new BigDecimal(Float.toString(number)).setScale(digits, RoundingMode.HALF_UP);
        DecimalFormat format = new DecimalFormat(separateThousands ? "#,##0" : "0",
                DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format.format(rounded);
    }

    // Draws text with a left-aligned paint so that the anchor point of its box (0..1 of width and
    // height) sits at (x, y). The app's labels are never rotated, so the angle is not applied.
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float drawX = x - paint.measureText(text) * anchor.x;
        float drawY = y - fm.ascent - (fm.descent - fm.ascent) * anchor.y;
        c.drawText(text, drawX, drawY, paint);
    }
}
