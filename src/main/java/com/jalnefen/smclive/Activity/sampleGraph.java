/*
 * Shows a line chart of sample readings that are bundled as raw JSON resources. onCreate sets up
 * the chart, its axes and its listeners, then draws the default sample. The spinner then redraws a
 * sample for positions 0 to 4. Every load runs the same sequence: ResponseModel.putResponse parses
 * the JSON and feeds PointParser, PointParser.getArrayListForGraph() replaces the shared points
 * field, and setupChartData rebuilds the chart from that list. The chart callbacks at the end only
 * log, except that gesture end clears highlights after any gesture other than a single tap.
 */
package com.jalnefen.smclive.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jalnefen.smclive.Model.ResponseModel;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.SMCTextView;
import com.jalnefen.smclive.chart.BaseActivity;
import com.jalnefen.smclive.parsevalues.PlotGraphFromExtractedPoints;
import com.jalnefen.smclive.parsevalues.PointParser;

import java.util.ArrayList;

/**
 * Chart screen that loads bundled JSON samples through ResponseModel and PointParser and draws
 * them on chart. The OnChartValueSelectedListener and OnChartGestureListener overrides at the end
 * only log, apart from clearing highlights when a gesture ends.
 */
public class sampleGraph extends BaseActivity implements
		OnChartValueSelectedListener, OnChartGestureListener {

	/**
	 * Assigned in onCreate; setupChartData and onChartGestureEnd use it, so neither can work
	 * before onCreate has set it.
	 */
	private LineChart chart;
	private SMCTextView deviceNameView;
	private Spinner spinner;
	private String deviceName;
	/**
	 * Replaced on every sample load. getTimestampLabels and getChartEntries both walk this list in
	 * index order, so label i and entry i describe the same point.
	 */
	ArrayList<PlotGraphFromExtractedPoints> points;
	/**
	 * Kept as a field so setupChartData can install a fresh label formatter on every load.
	 */
	XAxis xAxis;

	/**
	 * Each timestamp string is parsed as a long before formatting, so a non-numeric timestamp
	 * throws NumberFormatException and stops the whole load.
	 */
	private ArrayList<String> getTimestampLabels() {
		ArrayList<String> timestampList = new ArrayList<>();
		for (int i = 0; i < points.size(); i++) {
			timestampList.add(CommonUtils.formatDate(Long.parseLong(points.get(i).getTimestamp()),
					"yyyy-MM-dd hh:mm"));
		}
		return timestampList;
	}

	/**
	 * x is the list index, not the timestamp: values "1.5", "2" and "3" become (0, 1.5), (1, 2)
	 * and (2, 3). A value that Float.parseFloat cannot read throws.
	 */
	private ArrayList<Entry> getChartEntries() {
		ArrayList<Entry> entries = new ArrayList<>();
		for (int i = 0; i < points.size(); i++) {
			final float valuePoint = Float.parseFloat(points.get(i).getValuePoint());
			entries.add(new Entry(i, valuePoint));
		}
		return entries;
	}

	/**
	 * Labels and entries are built from the same points list, so their sizes match. The call
	 * replaces any data already on the chart with a single red, filled dataset.
	 */
	private void setupChartData() {
		final ArrayList<String> labels = getTimestampLabels();
		final ArrayList<Entry> yVals = getChartEntries();
		LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");

		// The alpha runs from 0 to 255, so 110 gives a fill that is a little less than half
		// opaque.
		set1.setFillAlpha(110);
		set1.setColor(Color.RED);
		set1.setCircleColor(Color.BLACK);
		set1.setLineWidth(0.5f);
		set1.setCircleRadius(3f);
		set1.setDrawCircleHole(false);
		set1.setValueTextSize(9f);
		set1.setDrawFilled(true);
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(set1); // add the datasets
		chart.setData(new LineData(dataSets));
		// Entry i has x = i, so the axis shows label i at it.
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// The cast truncates, so an axis value of 2.7 shows label 2.
				return labels.get((int) value);
			}
		});

		// Redraws the chart with the data set above.
		chart.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linechart);

		// deviceName stays null unless the intent carries INTENT_KIBANAINDEX, and its value is
		// then read from INTENT_DEVICE_NAME.
		if (getIntent() != null && getIntent().hasExtra("INTENT_KIBANAINDEX"))
			deviceName = getIntent().getStringExtra("INTENT_DEVICE_NAME");

		deviceNameView = (SMCTextView) findViewById(R.id.txtDeviceName);
		deviceNameView.setText(deviceName);

		spinner = (Spinner) findViewById(R.id.spinner1);
		// Positions 0 and 2 load sample3, positions 1 and 4 load sample2, and position 3 loads
		// sample. Any other position changes nothing.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String jsonData = "";
				switch (position) {
					case 0:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample3);
						// putResponse must run before getArrayListForGraph, because under
						// CMD_POINT_GRAPH_POINTS it is the step that passes each sheet's data to
						// PointParser.parseGraphValues.
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 1:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample2);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 2:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample3);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 3:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 4:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample2);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		chart = (LineChart) findViewById(R.id.chart1);

		// Sends gesture and selection events to the callbacks at the end of this class.
		chart.setOnChartGestureListener(this);
		chart.setOnChartValueSelectedListener(this);

		chart.setDrawGridBackground(false);


		Legend mLegend = chart.getLegend();
		mLegend.setForm(Legend.LegendForm.LINE);

		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);

		// This limit is set again, to 20, after the first data is loaded below.
		chart.setVisibleXRangeMaximum(2f);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setTextColor(ColorTemplate.getHoloBlue());
		 leftAxis.removeAllLimitLines();
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		 leftAxis.setDrawZeroLine(false);

		xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);

		xAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);

		chart.getAxisRight().setEnabled(false);

		// Animates the x direction over 2500 milliseconds.
		chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
		// The first load uses the same resource as spinner position 3.
		String jsonData = CommonUtils.readRawResource(sampleGraph.this, R.raw.sample);
		ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS, jsonData.toString());
		points = PointParser.getInstance().getArrayListForGraph();
		setupChartData();
		// Because x is the index, this shows at most 20 points at a time. Later spinner loads do
		// not reset this limit.
		chart.setVisibleXRangeMaximum(20);

		chart.invalidate();
	}

	/**
	 * Selection is ignored, so the highlight library draws is the only feedback.
	 */
	@Override
	public void onValueSelected(Entry entry, Highlight h) {
	}

	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
	}

	@Override
	public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
	}

	@Override
	public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

		// un-highlight values after the gesture is finished and no single-tap
		if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
			chart.highlightValues(null);
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
		Log.i("SingleTap", "Chart single-tapped.");
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		Log.i("DoubleTap", "Chart double-tapped.");
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
		Log.i("LongPress", "Chart longpressed.");
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
	}

}
