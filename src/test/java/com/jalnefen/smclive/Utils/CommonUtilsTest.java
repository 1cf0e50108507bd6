/*
 * Robolectric tests of CommonUtils. They cover query escaping, relative time text, float and date
 * formatting under a changed locale or zone, and showing and hiding a progress bar over a
 * ConstraintLayout. The default locale and time zone are JVM-wide, so both are saved and restored
 * after each test.
 */
package com.jalnefen.smclive.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.jalnefen.smclive.Activity.TestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    /**
     * Lengths in milliseconds, used to place dates just inside each time band.
     */
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void escapeSpecialCharsEscapesQueryCharsAndJoinsWords() {
        // Each space becomes an AND path:* joiner, and the first word gets a trailing *. Every
        // listed special character gets a backslash, the * typed at the end included.
        assertEquals("a* AND path:*b\\~\\/\\:\\_\\-\\+\\&\\|\\!\\(\\)\\{\\}\\[\\]\\^\\*\\?",
                CommonUtils.escapeSpecialChars("a b~/:_-+&|!(){}[]^*?"));
    }

    @Test
    public void escapeSpecialCharsReplacesOnlyTheLongestBackslashRun() {
        // six, then four, then two backslashes become ~\\~; a shorter run beside a six-run stays
        assertEquals("x~\\\\~y\\\\z", CommonUtils.escapeSpecialChars("x\\\\\\\\\\\\y\\\\z"));
        assertEquals("a~\\\\~b", CommonUtils.escapeSpecialChars("a\\\\\\\\b"));
        // When no longer run is present, every two-backslash run is replaced.
        assertEquals("a~\\\\~b~\\\\~c", CommonUtils.escapeSpecialChars("a\\\\b\\\\c"));
        // A lone backslash is not a run and passes through unchanged.
        assertEquals("a\\b", CommonUtils.escapeSpecialChars("a\\b"));
    }

    @Test
    public void timeAgoPicksTheBand() {
        Context ctx = RuntimeEnvironment.getApplication();
        // now is read once before the calls. Each offset adds a margin of 20 s, a minute or an
        // hour, so the time spent running cannot push a date across a band edge.
        long now = new Date().getTime();
        assertEquals("5 m ago", CommonUtils.timeAgo(new Date(now - 5 * MIN - 20_000), ctx));
        assertEquals("3 h ago", CommonUtils.timeAgo(new Date(now - 3 * HOUR - MIN), ctx));
        assertEquals("29 d ago", CommonUtils.timeAgo(new Date(now - 29 * DAY - HOUR), ctx));
        // The month band starts at 30 days: 29 days plus an hour still reads in days, while 30
        // days plus an hour reads 1 M.
        assertEquals("1 M ago", CommonUtils.timeAgo(new Date(now - 30 * DAY - HOUR), ctx));
        assertEquals("12 M ago", CommonUtils.timeAgo(new Date(now - 389 * DAY - HOUR), ctx));
        // Months run up to 389 days, which reads 12 M; from 390 days the text is in years.
        assertEquals("1 Y ago", CommonUtils.timeAgo(new Date(now - 390 * DAY - HOUR), ctx));
        assertEquals("2 Y ago", CommonUtils.timeAgo(new Date(now - 800 * DAY), ctx));
        // A date in the future reads the same as one equally far in the past.
        assertEquals("3 h ago", CommonUtils.timeAgo(new Date(now + 3 * HOUR + MIN), ctx));
    }

    @Test
    public void floatFormattingKeepsOrSwapsTheLocaleSeparator() {
        // Under GERMANY the comma is the decimal separator. normalizeFloatString turns 3,456 into
        // 3.46 with a dot, while formatFloatTwoDecimals keeps the locale's comma.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("3.46", CommonUtils.normalizeFloatString("3,456"));
        assertEquals("3,46", CommonUtils.formatFloatTwoDecimals("3,456"));
        Locale.setDefault(Locale.US);
        // Under US the same input also gives 3.46, so the comma is read as a decimal separator,
        // not as a thousands separator.
        assertEquals("3.46", CommonUtils.formatFloatTwoDecimals("3,456"));
    }

    @Test
    public void formatDateUsesPatternAndDefaultZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // hh is the 12-hour field, so the UTC hour 22 prints as 10; HH below prints the 24-hour
        // value.
        assertEquals("2023-11-14 10:13", CommonUtils.formatDate(1700000000000L, "yyyy-MM-dd hh:mm"));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Kolkata is 5 h 30 min ahead, which moves 22:13 past midnight to 03:43 on the next day.
        assertEquals("2023-11-15 03:43", CommonUtils.formatDate(1700000000000L, "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void progressIsConstrainedOverDisabledSiblingsAndHiddenOnce() {
        Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ConstraintLayout layout = new ConstraintLayout(activity);
        layout.setId(View.generateViewId());
        Button sibling = new Button(activity);
        sibling.setId(View.generateViewId());
        layout.addView(sibling);
        activity.setContentView(layout);
        ProgressBar bar = new ProgressBar(activity);
        bar.setId(View.generateViewId());

        // showProgress puts the bar into the layout and disables the existing sibling, while the
        // bar itself stays enabled.
        CommonUtils.showProgress(activity, layout, bar);
        assertSame(layout, bar.getParent());
        assertEquals(2, layout.getChildCount());
        assertSame(bar, layout.getChildAt(1)); // added at 0, then bringToFront moves it last
        assertFalse(sibling.isEnabled());
        assertTrue(bar.isEnabled());
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bar.getLayoutParams();
        // The bar is 170 by 170, constrained to all four edges of the layout so that it sits
        // centred, and pushed 15 down from the top.
        assertEquals(170, lp.width);
        assertEquals(170, lp.height);
        int parent = layout.getId();
        assertEquals(parent, lp.topToTop);
        assertEquals(parent, lp.bottomToBottom);
        assertEquals(parent, lp.leftToLeft);
        assertEquals(parent, lp.rightToRight);
        assertEquals(15, lp.topMargin);

        // Hiding removes the bar from the layout and enables the sibling again.
        CommonUtils.hideProgress(bar, layout, activity);
        assertNull(bar.getParent());
        assertTrue(sibling.isEnabled());

        // A second hide, with the bar already removed, leaves the siblings alone, so a sibling
        // disabled by hand stays disabled.
        sibling.setEnabled(false);
        CommonUtils.hideProgress(bar, layout, activity);
        assertFalse(sibling.isEnabled());
    }
}
