/*
 * Shows one point's history as a line chart for the time range picked in a spinner. onCreate reads
 * the device, point, folder and index names from the intent, connects the spinner to requestGraph
 * and styles the chart. requestGraph posts a graph request with this activity as the callback.
 * onSuccess hands the response to parseGraphResponse, which fills the parallel timestamps and
 * values arrays on a worker thread and then, through handler, calls drawChart or showNoData on the
 * main thread. onError clears the chart the same way, and turning to landscape hides everything
 * above the chart.
 */
package com.jalnefen.smclive.Activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jalnefen.smclive.Model.ResponseModel;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.RestAPI.APIRequestManager;
import com.jalnefen.smclive.RestAPI.GenerateRequest;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.FileLogger;
import com.jalnefen.smclive.Utils.SMCTextView;
import com.jalnefen.smclive.chart.BaseActivity;
import com.jalnefen.smclive.chart.DateValueFormatter;
import com.jalnefen.smclive.chart.MultiLineLabelRenderer;
import com.jalnefen.smclive.chart.ValueMarker;
import com.jalnefen.smclive.listener.ParseCallback;
import com.jalnefen.smclive.parsevalues.PlotGraphFromExtractedPoints;
import com.jalnefen.smclive.parsevalues.PointParser;

import java.util.ArrayList;

public class LineChartActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, OnChartGestureListener, OnChartValueSelectedListener,
		ParseCallback {

	private ProgressBar progressBar = null;
	private LineChart chart;
	/**
	 * Parallel arrays, where index i holds one point's time and value. parseGraphResponse replaces
	 * both with new arrays of the list's size on its worker thread, and drawChart reads them on
	 * the main thread after the handler post.
	 */
	public long[] timestamps = null;
	float[] values = null;
	/**
	 * Read from the intent only when it carries INTENT_KIBANAINDEX. Otherwise kibanaIndex and
	 * deviceName stay null and pointName and folderName keep their empty defaults, and these are
	 * the values requestGraph sends.
	 */
	private String kibanaIndex, deviceName, pointName = "", folderName = "";
	private SMCTextView deviceNameView;
	private RelativeLayout topLayout, deviceNameLayout, spinnerLayout;
	private TextView appNameView;

	private Spinner spinner;

	/**
	 * Created along with the activity on the main thread, so runnables posted to it from the
	 * parsing thread or from callbacks run there, where the chart and progress bar may be touched.
	 */
	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_linechart);

		if (getIntent() != null && getIntent().hasExtra("INTENT_KIBANAINDEX")) {
			kibanaIndex = this.getIntent().getStringExtra("INTENT_KIBANAINDEX");
			deviceName = this.getIntent().getStringExtra("INTENT_DEVICE_NAME");
			pointName = this.getIntent().getStringExtra("INTENT_POINT_NAME");
			folderName = this.getIntent().getStringExtra("INTENT_FOLDER_NAME");
			FileLogger.debug("Selected device name " + deviceName);
			FileLogger.debug("Selected  selectedPointname  " + pointName);
			FileLogger.debug("Selected  selectedFolderName  " + folderName);
			FileLogger.debug("Selected  kibanaIndex " + kibanaIndex);
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar_cyclic);
		deviceNameView = (SMCTextView) findViewById(R.id.txtDeviceName);
		appNameView = (TextView) findViewById(R.id.textviewAppName);
		appNameView.setText(getResources().getString(R.string.graph));
		// Display device name
		deviceNameView.setText(deviceName);

		/**
		 * handling layouts for hide and show this layout while changing
		 * orientation
		 * */
		topLayout = (RelativeLayout) findViewById(R.id.include1);
		deviceNameLayout = (RelativeLayout) findViewById(R.id.relativeDeviceName);
		spinnerLayout = (RelativeLayout) findViewById(R.id.relative_spinner);
		spinner = (Spinner) findViewById(R.id.spinner1);

		// Position 1 maps to requestGraph(LAST_1_MONTH) in the listener below, so that is the default.
		spinner.setSelection(1);

		// Each selection starts a new request. Its result replaces the entries of the chart's
		// single data set in drawChart rather than adding a second line.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {

				case 0:
					requestGraph(GenerateRequest.LAST_24_HOUR);
					break;
				case 1:
					requestGraph(GenerateRequest.LAST_1_MONTH);
					break;
				case 2:
					requestGraph(GenerateRequest.LAST_3_MONTH);
					break;
				case 3:
					requestGraph(GenerateRequest.LAST_6_MONTH);
					break;
				case 4:
					requestGraph(GenerateRequest.LAST_1_YEAR);
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				return;
			}
		});

		chart = (LineChart) findViewById(R.id.chart1);
		chart.setOnChartGestureListener(this);
		chart.setOnChartValueSelectedListener(this);
		chart.setDrawGridBackground(false);

		// no description text
		chart.getDescription().setEnabled(false);

		// enable touch gestures
		chart.setTouchEnabled(true);

		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);

		chart.setPinchZoom(true);

		// Empty while the first request is in flight, so the chart area shows nothing instead of
		// the library's default text. showNoData sets the real message once a request yields no
		// points.
		chart.setNoDataText("");

		ValueMarker mv = new ValueMarker(this, R.layout.custom_marker_view);
		mv.setChartView(chart);
		chart.setMarker(mv); // Set the marker to the chart

		XAxis xAxis = chart.getXAxis();
		xAxis.enableGridDashedLine(10f, 10f, 0f);
		// X values are epoch timestamps, so the formatter turns them into dates. Three labels are
		// requested to leave each date label room.
		xAxis.setValueFormatter(new DateValueFormatter());
		xAxis.setLabelCount(3);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		// Replaces the default X axis renderer. It reuses the chart's own view port, X axis and
		// left-axis transformer, so labels are placed with the same mapping as the plotted data.
		chart.setXAxisRenderer(new MultiLineLabelRenderer(
				chart.getViewPortHandler(), chart.getXAxis(), chart
						.getTransformer(YAxis.AxisDependency.LEFT)));

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawZeroLine(false);

		leftAxis.setDrawLimitLinesBehindData(true);

		YAxis rightAxis = chart.getAxisRight();
		// Only the left axis shows values, and the single data set is bound to the left axis by
		// default.
		rightAxis.setEnabled(false);

		Legend l = chart.getLegend();

		l.setDrawInside(false);
		l.setForm(Legend.LegendForm.LINE);

	}

	/**
	 * Requests the graph data for the given time period (1 to 5, following
	 * the spinner position).
	 * 
	 * **/
	private void requestGraph(int timePeriod) {
		try {
			// The network is checked before anything visible changes, so an offline selection
			// shows only the error dialog and leaves any drawn chart in place.
			boolean isNetworkConnected = CommonUtils.isNetworkConnected(getApplicationContext());
			if (isNetworkConnected && CommonUtils.isEnabled()) {

				if (progressBar != null)
					progressBar.setVisibility(View.VISIBLE);

				// The point name is escaped before GenerateRequest puts it into the request body
				// together with the range, index and folder.
				String escapedPointName = CommonUtils.escapeSpecialChars(pointName);
				String body = GenerateRequest.getInstance().getPointDataForGraph(
						LineChartActivity.this, timePeriod, escapedPointName, kibanaIndex,folderName);
				FileLogger.debug("Request for graph " + body);
				// This activity is passed as the callback, so the result arrives in onSuccess
				// or onError.
				APIRequestManager.StringRequestPOSTForGraphs(
						LineChartActivity.this,
						getResources().getString(R.string.graph_url),
						body.getBytes(), LineChartActivity.this, 1);
			} else {
				CommonUtils.showErrorDialog(
						getResources().getString(R.string.no_internet),
						LineChartActivity.this);
			}
		} catch (Exception error) {
			// Any exception here is only logged; no dialog is shown.
			error.printStackTrace();
			FileLogger.debug("Exception while getting the response "
					+ error.getMessage());
		}
	}

	/**
	 * Runs on a new thread for each response. The response text is stored in ResponseModel under
	 * CMD_POINT_GRAPH_POINTS before the list is taken from the PointParser singleton, so that step
	 * comes first.
	 */
	private void parseGraphResponse(final Object response, int id) {
		Runnable runnable = new Runnable() {
			public void run() {

				ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS,
						response.toString());

				PointParser parser = PointParser.getInstance();
				final ArrayList<PlotGraphFromExtractedPoints> plotArrayList = parser
						.getArrayListForGraph();

				if (plotArrayList != null && plotArrayList.size() != 0) {
					// New arrays are made each time, so a later response never mixes with an
					// earlier one's points. A null or empty list leaves the previous arrays in
					// place.
					timestamps = new long[plotArrayList.size()];
					values = new float[plotArrayList.size()];

					// A failing entry is logged and keeps its slot, with its value set to NaN so
					// that drawChart leaves it out. For example, a timestamp of "abc" is not drawn.
					for (int i = 0; i < plotArrayList.size(); i++) {
						try {
							PlotGraphFromExtractedPoints plotPoint = plotArrayList
									.get(i);

							timestamps[i] = Long.parseLong((plotPoint
									.getTimestamp()));

							String value = CommonUtils
									.normalizeFloatString(plotPoint
											.getValuePoint());

							values[i] = Float.parseFloat(value);

							FileLogger.debug("Combined values are "
									+ timestamps[i] + "  "
									+ value);

						} catch (Exception e) {

							values[i] = Float.NaN;
							FileLogger
									.debug("Exception Some numberformat exception "
											+ e.getMessage());
						}
					}
				}

				// UI work is handed back to the main thread, and the progress bar is hidden in
				// both branches.
				handler.post(new Runnable() {
					public void run() {
						// An empty list shows the no-data message. A list in which every entry
						// failed to parse still goes to drawChart, which then has no entries to
						// add.
						if (plotArrayList.size() != 0) {
							drawChart();
						} else {
							showNoData();
						}

						if (progressBar != null)
							progressBar.setVisibility(View.GONE);

					}
				});
			}
		};

		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * chart.clear() drops the chart's data, so the next drawChart finds getData() null and builds
	 * a newly styled data set.
	 */
	private void showNoData() {
		if (chart != null) {
			chart.clear();
			chart.setNoDataText(getResources().getString(
					R.string.no_chart_data));
			chart.invalidate();
		}
	}

	/**
	 * The chart's only data set. drawChart creates it once and reuses it on later calls while the
	 * chart still holds data.
	 */
	LineDataSet dataSet;

	/**
	 * Must run on the main thread. It builds one point per array index, with the timestamp as X,
	 * which DateValueFormatter formats on the axis, and as the entry's data, which ValueMarker
	 * shows to the millisecond that a float X can't hold. A NaN value marks a point that failed
	 * to parse and is left out.
	 */
	private void drawChart() {
		ArrayList<Entry> valuelist = new ArrayList<Entry>();

		for (int j = 0; j < values.length; j++) {
			if (Float.isNaN(values[j])) continue;
			FileLogger.debug("Adding values for the graph " + timestamps[j]
					+ "  " + values[j]);
			valuelist.add(new Entry(timestamps[j], values[j], timestamps[j]));
		}

		// On a reload the existing data set keeps its styling and label, and only its entries are
		// swapped. notifyDataChanged and notifyDataSetChanged make the data and the chart
		// recompute their minimum, maximum and axes for the new entries; without them the view
		// would keep the old range.
		if (chart.getData() != null
				&& chart.getData().getDataSetCount() > 0) {
			dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
			dataSet.setValues(valuelist);
			chart.getData().notifyDataChanged();
			chart.notifyDataSetChanged();
			chart.invalidate();
		} else {
			// create a lineValueset DataSet
			dataSet = new LineDataSet(valuelist, pointName);
			dataSet.setDrawIcons(false);
			dataSet.setDrawValues(false);
			dataSet.setColor(getResources().getColor(R.color.colorPrimary));

			dataSet.setLineWidth(1f);
			// A zero radius with no hole leaves individual points undrawn, so only the line shows;
			// value labels are off as well.
			dataSet.setCircleRadius(0f);
			dataSet.setDrawCircleHole(false);

			dataSet.setValueTextSize(0f);
			dataSet.setFormLineWidth(1f);

			dataSet.setFormSize(15f);

			ArrayList<ILineDataSet> dataSets = new ArrayList<>();
			dataSets.add(dataSet); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(
					dataSets);

			// set data
			chart.setData(data);
			chart.invalidate();
		}

	}

	@Override
	public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
		Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
		FileLogger.debug("onChartGestureStart ");

	}

	@Override
	public void onChartGestureEnd(MotionEvent me,
			ChartTouchListener.ChartGesture lastPerformedGesture) {
		Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);
		FileLogger.debug("onChartGestureEnd ");
		// un-highlight values after the gesture is finished and no
		// single-tap
		if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
			chart.highlightValues(null);
		}
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		Log.i("Entry selected", e.toString());
		Log.i("LOWHIGH", "low: " + chart.getLowestVisibleX() + ", high: "
				+ chart.getHighestVisibleX());
		Log.i("MIN MAX",
				"xmin: " + chart.getXChartMin() + ", xmax: "
						+ chart.getXChartMax() + ", ymin: "
						+ chart.getYChartMin() + ", ymax: "
						+ chart.getYChartMax());
	}

	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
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
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
		FileLogger.debug("onChartScale " + (int) scaleY);
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onSuccess(Object response, int requestNumber) {
		// The response goes straight to parseGraphResponse, which parses it off the main thread.
		parseGraphResponse(response, requestNumber);
		FileLogger.debug("GRAPH response success ==" + response.toString());
	}

	@Override
	public void onError(final String error, int requestNumber) {

		// Posted through handler so that the progress bar and chart are touched on the main
		// thread, after 200 ms. Any chart drawn for an earlier range is cleared and replaced by
		// the no-data message.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
				showNoData();
			}
		}, 200);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Landscape hides the top include, the device name row and the spinner row so the chart
		// gets the screen, and any other orientation shows them again. The null checks cover a
		// call that arrives before onCreate has looked these views up.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (topLayout != null)
				topLayout.setVisibility(View.GONE);
			if (deviceNameLayout != null)
				deviceNameLayout.setVisibility(View.GONE);
			if (spinnerLayout != null)
				spinnerLayout.setVisibility(View.GONE);

		} else {
			if (topLayout != null)
				topLayout.setVisibility(View.VISIBLE);
			if (deviceNameLayout != null)
				deviceNameLayout.setVisibility(View.VISIBLE);
			if (spinnerLayout != null)
				spinnerLayout.setVisibility(View.VISIBLE);
		}

	}
}
