/*
 * Robolectric test of the sampleGraph screen. It builds the activity and reads the first data set
 * of its LineChart for the default spinner choice. It then draws the chart onto TestSupport's
 * RecordingCanvas to count line segments and look for a formatted time label. Finally it picks
 * spinner position 3 and checks that the chart now holds other data.
 */
package com.jalnefen.smclive.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.TestSupport;
import com.jalnefen.smclive.Utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class sampleGraphTest {

    @Test
    public void drawsEachBundledSampleInOrderOfItsPoints() {
        sampleGraph activity = Robolectric.buildActivity(sampleGraph.class).setup().get();
        // Runs whatever setup posted to the main looper before the chart is read.
        shadowOf(Looper.getMainLooper()).idle();
        LineChart chart = activity.findViewById(R.id.chart1);

        ILineDataSet set = ((LineData) chart.getData()).getDataSetByIndex(0); // spinner position 0: sample3
        assertEquals(30, set.getEntryCount());
        Entry second = set.getEntryForIndex(1);
        assertEquals(1f, second.getX(), 0f);
        assertEquals(3.77f, second.getY(), 0.001f);
        TestSupport.RecordingCanvas canvas = new TestSupport.RecordingCanvas();
        chart.draw(canvas);
        // Thirty entries drawn in point order join into 29 segments, one between each neighbouring
        // pair.
        assertEquals(29, canvas.lines);
        assertTrue(canvas.texts.toString(), canvas.texts.contains(CommonUtils.formatDate(1780272000000L, "yyyy-MM-dd hh:mm")));

        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(3);
        // The selection reaches the spinner's listener through the main looper, so the looper is
        // idled before the data set is read again.
        shadowOf(Looper.getMainLooper()).idle();
        set = ((LineData) chart.getData()).getDataSetByIndex(0);
        assertEquals(48, set.getEntryCount());
        assertEquals(60f, set.getEntryForIndex(0).getY(), 0f);
    }
}
