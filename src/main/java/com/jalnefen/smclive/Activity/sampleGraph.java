package com.jalnefen.smclive.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.github.mikephil.charting.c.e;
import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.j;
import com.github.mikephil.charting.d.l;
import com.github.mikephil.charting.h.c;
import com.github.mikephil.charting.h.d;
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
 * them on chart. The overrides of d and c at the end only log, apart from clearing highlights when
 * a gesture ends.
 */
public class sampleGraph extends BaseActivity implements
		d, c {

	private LineChart chart;
	private SMCTextView deviceNameView;
	private Spinner spinner;
	private String deviceName;
	ArrayList<PlotGraphFromExtractedPoints> points;
	i xAxis;

	/**
	 * Builds one label per point, in the same order as points, so label i belongs to entry i.
	 * Long.parseLong throws NumberFormatException for a timestamp that is not a whole number.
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
	 * Values are parsed in list order and paired with their index i, so the order of points fixes
	 * each value's position. A null value throws NullPointerException and non-numeric text throws
	 * NumberFormatException.
	 */
	private ArrayList<j> getChartEntries() {
		ArrayList<j> entries = new ArrayList<>();
		for (int i = 0; i < points.size(); i++) {
			final float valuePoint = Float.parseFloat(points.get(i).getValuePoint());
			entries.add(new j(valuePoint, i));
		}
		return entries;
	}

	/**
	 * Requires points to be assigned first; every caller sets points just before calling this.
	 */
	private void setupChartData() {
		final ArrayList<String> labels = getTimestampLabels();
		final ArrayList<j> yVals = getChartEntries();
		l set1 = new l(yVals, "DataSet 1");

		set1.g(110);
		set1.b(Color.RED);
		set1.f(Color.BLACK);
		set1.f(0.5f);
		set1.e(3f);
		set1.c(false);
		set1.a(9f);
		set1.d(true);
		ArrayList<l> dataSets = new ArrayList<l>();
		dataSets.add(set1); // add the datasets

		// Requests a redraw of the chart view.
		chart.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linechart);

		if (getIntent() != null && getIntent().hasExtra("INTENT_KIBANAINDEX"))
			deviceName = getIntent().getStringExtra("INTENT_DEVICE_NAME");

		deviceNameView = (SMCTextView) findViewById(R.id.txtDeviceName);
		deviceNameView.setText(deviceName);

		spinner = (Spinner) findViewById(R.id.spinner1);
		// Attached before chart is looked up. setupChartData uses chart, so this relies on
		// selection callbacks arriving after onCreate has run.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each case stores the sample JSON before reading points, because putResponse is
				// what feeds PointParser. Positions above 4 change nothing.
				String jsonData = "";
				switch (position) {
					case 0:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample3);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAOH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 1:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample2);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAOH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 2:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample3);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAOH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 3:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAOH_POINTS, jsonData.toString());
						points = PointParser.getInstance().getArrayListForGraph();
						setupChartData();
						break;
					case 4:
						jsonData = CommonUtils.readRawResource(getApplicationContext(), R.raw.sample2);
						ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAOH_POINTS, jsonData.toString());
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

		chart.setOnChartGestureListener(this);
		chart.setOnChartValueSelectedListener(this);

		chart.setDrawGridBackground(false);


		e mLegend = chart.getLegend();
		mLegend.a(e.b.LINE);

		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);

		chart.setVisibleXRangeMaximum(2f);

		com.github.mikephil.charting.c.j leftAxis = chart.getAxisLeft();
		leftAxis.c(com.github.mikephil.charting.j.a.a());
		 leftAxis.m();
		leftAxis.a(10f, 10f, 0f);
		 leftAxis.c(false);

		xAxis = chart.getXAxis();
		xAxis.a(i.a.BOTH_SIDED);

		xAxis.a(10f, 10f, 0f);
		leftAxis.a(true);

		chart.getAxisRight().b(false);

		chart.a(2500, com.github.mikephil.charting.a.b.b_2.EaseInOutQuart);
		// Initial data comes from R.raw.sample, with the same putResponse-then-read order as the
		// spinner cases.
		String jsonData = CommonUtils.readRawResource(sampleGraph.this, R.raw.sample);
		ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAOH_POINTS, jsonData.toString());
		points = PointParser.getInstance().getArrayListForGraph();
		setupChartData();
		// Applied again now that data has been set; the 2f call above ran before any data existed.
		chart.setVisibleXRangeMaximum(20);

		chart.invalidate();
	}

	@Override
	public void a(j entry, com.github.mikephil.charting.f.c h) {
	}

	@Override
	public void b() {
		Log.i("Nothing selected", "Nothing selected.");
	}

	@Override
	public void a(MotionEvent me, com.github.mikephil.charting.h.b.a lastPerformedGesture) {
		Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
	}

	/**
	 * Logs the end of a gesture. The cast on null below fixes which overload of chart.a receives
	 * it.
	 */
	@Override
	public void b(MotionEvent me, com.github.mikephil.charting.h.b.a lastPerformedGesture) {
		Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

		// un-highlight values after the gesture is finished and no single-tap
		if (lastPerformedGesture != com.github.mikephil.charting.h.b.a.SINGLE_TAP)
			chart.a((com.github.mikephil.charting.f.c[]) null);
	}

	@Override
	public void c(MotionEvent me) {
		Log.i("SingleTap", "Chart single-tapped.");
	}

	@Override
	public void b(MotionEvent me) {
		Log.i("DoubleTap", "Chart double-tapped.");
	}

	@Override
	public void a(MotionEvent me) {
		Log.i("LongPress", "Chart longpressed.");
	}

	@Override
	public void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
	}

	@Override
	public void a(MotionEvent me, float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
	}

	@Override
	public void b(MotionEvent me, float dX, float dY) {
		Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
	}

}
