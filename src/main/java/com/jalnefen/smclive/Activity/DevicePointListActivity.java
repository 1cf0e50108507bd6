/*
 * Shows a device's points in a searchable, pull-to-refresh list and lets the user check one point
 * to open in a line chart. onCreate reads the kibana index and device name from the intent, binds
 * the views and calls loadPointList, which posts a request whose result returns through onSuccess
 * or onError on the activity. onSuccess stores the raw response, takes the values from the
 * PointParser singleton and builds a new PointListAdapter. Search text goes to the adapter's
 * filterPoints, and a row checkbox writes the chosen point into activity fields that the footer
 * tap later reads.
 */
package com.jalnefen.smclive.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnefen.smclive.Model.ExtractedPointDetails;
import com.jalnefen.smclive.Model.ResponseModel;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.RestAPI.APIRequestManager;
import com.jalnefen.smclive.Utils.AppConfig;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.FileLogger;
import com.jalnefen.smclive.Utils.SMCTextView;
import com.jalnefen.smclive.listener.ParseCallback;
import com.jalnefen.smclive.parsevalues.PointParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own swipe-refresh listener, as the click listener for the refresh image and the
 * footer, and as the parse callback for the point request.
 */
public class DevicePointListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ParseCallback {
	private TextView toolbarTitle;
	public SMCTextView deviceNameText,footerStopButton,noDataText;
	private TextView appNameText;
	private RelativeLayout deviceNameLayout;
	private RelativeLayout noDataLayout;
	private RelativeLayout listViewLayout;
	private RelativeLayout titleLayout;


	private LinearLayout footerLayout;
	

	private ImageView refreshIcon;//imageview_refresh
	private ImageView refreshImage;//image_logout
	private String kibanaIndex;
	private String deviceName;
	/**
	 * Minus one means no point is checked; the footer tap refuses to open the chart in that state.
	 * Otherwise it holds the row's position in the displayed (possibly filtered) list at the time
	 * it was checked.
	 */
	Integer selectedIndex=-1;

	/**
	 * getView compares each row's id to this value, ignoring case, to decide the checkbox state,
	 * so the check follows the point even when filtering moves it to another position. Empty means
	 * none.
	 */
	private String selectedPointId ="";

	/**
	 * pointName and folderName are sent as extras to LineChartActivity when the footer is tapped.
	 */
	String pointName ="";
	String folderName ="";

	private boolean initialFlag=false;

	private ListView pointListView;
	private SwipeRefreshLayout swipeRefresh;

	private PointListAdapter pointAdapter;
	int unusedCounter = 0;
	/**
	 * Created during construction, so it posts to the main thread's looper; the request callbacks
	 * use it to update views there.
	 */
	final Handler uiHandler = new Handler();

	/**
	 * True shows the no-data text in place of the list; the title layout is hidden in both cases.
	 */
	private void setNoDataVisible(boolean val){
		if (val){
			noDataText.setVisibility(View.VISIBLE);
			pointListView.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
		}else {
			noDataText.setVisibility(View.GONE);
			pointListView.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
		}
	}

	private void setDeviceNameVisible(boolean val){
		if (val){
			deviceNameLayout.setVisibility(View.VISIBLE);
		}else {
			deviceNameLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only when CommonUtils reports a network and isEnabled; otherwise an error dialog is
	 * shown. Any exception is printed and dropped.
	 */
	private void loadPointList(){
		try {
			if (CommonUtils.isNetworkConnected(getApplicationContext()) && CommonUtils.isEnabled()) {
				if (swipeRefresh != null) {
					swipeRefresh.setRefreshing(true);
				}
				// The request body is the url_for_point string formatted with kibanaIndex, sent as
				// bytes. The final argument 1 is the request number passed back to the callback.
				String str = getResources().getString(R.string.url_for_point, kibanaIndex);
				// The test point-list URL is used when the log level is verbose, the normal one
				// otherwise.
				APIRequestManager.StringRequestPOSTForPoint(this,AppConfig.logLevel ==AppConfig.levelVerbose?getResources().getString(R.string.test_pointlist_url):getResources().getString(R.string.pointlist_url),str.getBytes(),this,1);
			} else {
				CommonUtils.showErrorDialog(getResources().getString(R.string.no_internet), this);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Work is posted 200 ms later through uiHandler, so views are touched on the main thread.
	 */
	@Override
	public void onSuccess(final Object result, int requestNumber) {
		uiHandler.postDelayed(new Runnable() {

			public void run() {
				// The raw response is stored under CMD_POINT_LIST before the parser's values are
				// read.
				ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_POINT_LIST, result.toString());
				ArrayList<ExtractedPointDetails> values = PointParser.getInstance().getExtractedValues();
				// Each response builds a new adapter. Its snapshot is the list returned by the
				// parser, and the previous adapter's search text filters it again.
				String query = pointAdapter != null ? pointAdapter.filterText : "";
				pointAdapter = new PointListAdapter(DevicePointListActivity.this, R.layout.list_of_point_row, values);
				pointListView.setAdapter(pointAdapter);
				pointAdapter.notifyDataSetChanged();

				if (swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
				// The no-data choice is made on the unfiltered list: a search that matches nothing
				// leaves an empty list on screen rather than the no-data text.
				if (values != null && values.size() == 0) {
					setNoDataVisible(true);
				} else {
					setNoDataVisible(false);
				}
				// Reapplies the previous adapter's search text so a refresh keeps the current
				// filter, e.g. "flow" stays applied after a pull to refresh.
				pointAdapter.filterPoints(query);
			}
		}, 200);
	}

	/**
	 * Stops the spinner and shows the error text, or a fixed message when the error is empty.
	 */
	@Override
	public void onError(final String error, final int requestNumber) {
		FileLogger.debug("Error response "+error.toString());
		uiHandler.postDelayed(new Runnable() {

			public void run() {
				if (swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
				if (TextUtils.isEmpty(error)) {
					Toast.makeText(getApplicationContext(), "Failed to get device list", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
				}
			}
		}, 200);
	}

	/**
	 * Called by the swipe gesture and the menu refresh item; when offline it stops the spinner the
	 * swipe already started before showing the dialog.
	 */
	@Override
	public void onRefresh() {
		if (CommonUtils.isNetworkConnected(getApplicationContext()) && CommonUtils.isEnabled()) {
			if(swipeRefresh!=null){
				swipeRefresh.setRefreshing(true);
			}
			loadPointList();
		}else {
			if(swipeRefresh!=null){
				swipeRefresh.setRefreshing(false);
			}
			CommonUtils.showErrorDialog(getResources().getString(R.string.no_internet), this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.searchable_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayShowTitleEnabled(false);


		// Both extras are read only when INTENT_KIBANAINDEX is present; otherwise kibanaIndex and
		// deviceName stay null.
		if (getIntent() != null) {
			if (getIntent().hasExtra("INTENT_KIBANAINDEX")) {
				kibanaIndex = getIntent().getStringExtra("INTENT_KIBANAINDEX");
				deviceName = getIntent().getStringExtra("INTENT_DEVICE_NAME");
			}
		}
		deviceNameLayout=(RelativeLayout)findViewById(R.id.relativeDeviceName);
		noDataLayout=(RelativeLayout)findViewById(R.id.relative_no_data);
		listViewLayout=(RelativeLayout)findViewById(R.id.relative_listview);
		titleLayout=(RelativeLayout)findViewById(R.id.relativetitle);
		toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
		pointListView = (ListView)findViewById(R.id.listview_devices);
		footerLayout =(LinearLayout)findViewById(R.id.footer_linear);
		footerLayout.setOnClickListener(this);
		deviceNameText=(SMCTextView)findViewById(R.id.txtDeviceName);
		footerStopButton=(SMCTextView)findViewById(R.id.btnFooterStop);

		noDataText=(SMCTextView)findViewById(R.id.textview_no_datasample);

		appNameText=(TextView)findViewById(R.id.textviewAppName);
		appNameText.setText("");

		deviceNameText.setText(deviceName);

		// The view with the image_logout id is given the refresh drawable and handled in onClick
		// as the refresh button, while imageview_refresh is hidden.
		refreshImage=(ImageView)findViewById(R.id.image_logout);
		refreshIcon=(ImageView)findViewById(R.id.imageview_refresh);
		refreshIcon.setVisibility(View.GONE);

		refreshImage.setImageResource(R.drawable.refresh);
		refreshImage.setOnClickListener(this);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.holo_blue_dark, R.color.holo_green_light,R.color.holo_orange_dark, R.color.holo_purple);
		// The first load starts as soon as the views and the spinner are wired.
		loadPointList();


	}

	/**
	 * Wires the refresh menu item to onRefresh and connects the search view to the adapter's
	 * filter and the title and device-name visibility.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		MenuItem refreshItem = menu.findItem(R.id.action_refresh);
		refreshItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				onRefresh();
				// Returning false does not consume the click, so the normal menu item handling
				// still runs.
				return false;
			}
		});

		final SearchView searchView = (SearchView) searchItem.getActionView();
		// Failures while recoloring the search text field are ignored; the search still works with
		// default colors.
		try {
			EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
			searchEditText.setTextColor(getResources().getColor(R.color.white));
			searchEditText.setHintTextColor(getResources().getColor(R.color.white));
		}catch (Exception ex){

		}
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileLogger.debug("clicked on search");
				// The toolbar title is hidden 5 ms after the search box opens, through the
				// main-thread handler.
				uiHandler.postDelayed(new Runnable() {

					public void run() {
						if (toolbarTitle != null) {
							toolbarTitle.setVisibility(View.INVISIBLE);
						}
					}
				}, 5);

			}
		});

		// Detect SearchView close
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			// Restores the title and the device name; returning false lets the search view close
			// normally.
			@Override
			public boolean onClose() {
				FileLogger.debug("clicked on onClose");

				if (toolbarTitle != null) {
					toolbarTitle.setVisibility(View.VISIBLE);
				}
				setDeviceNameVisible(true);
				return false;
			}
		});

		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String searchQuery) {
				FileLogger.debug("Query text submit");
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Empty text restores the full list. The device name is shown again only when the
				// search view closes.
				if (TextUtils.isEmpty(newText)) {
					if (pointAdapter != null) {
						pointAdapter.filterPoints("");
					}
					if (pointListView != null) {
						pointListView.clearTextFilter();
					}
				} else {
					setDeviceNameVisible(false);
					if (pointAdapter != null) {
						pointAdapter.filterPoints(newText);
					}
				}
				// Returning true marks the change as handled by this listener.
				return true;
			}

		});

		return true;
	}


	/**
	 * Refresh reloads the list under the same connectivity checks; a footer tap opens the chart
	 * for the checked point, passing the index, device, point and folder names.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == refreshImage.getId()) {
			if (CommonUtils.isNetworkConnected(getApplicationContext()) && CommonUtils.isEnabled()) {
				if(swipeRefresh!=null){
					swipeRefresh.setRefreshing(true);
				}
				loadPointList();
			} else {
				CommonUtils.showErrorDialog(getResources().getString(R.string.no_internet), this);
			}
		} else if (v.getId() == footerLayout.getId()) {
			if(selectedIndex!=-1) {
				Intent lineChart = new Intent(this, LineChartActivity.class);
				lineChart.putExtra("INTENT_KIBANAINDEX", kibanaIndex);
				lineChart.putExtra("INTENT_DEVICE_NAME", deviceName);
				lineChart.putExtra("INTENT_POINT_NAME", pointName);
				lineChart.putExtra("INTENT_FOLDER_NAME", folderName);

				startActivity(lineChart);
				FileLogger.debug("Pointname "+pointName);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Select atleast one point", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * displayedPoints is the same list object given to the ArrayAdapter superclass, so clearing
	 * and refilling it changes what the list shows. originalPoints is a private copy that every
	 * filter rebuilds from.
	 */
	class PointListAdapter extends ArrayAdapter<ExtractedPointDetails> {
		Context context;
		int rowLayout;
		ArrayList<ExtractedPointDetails> displayedPoints = null;
		private List<ExtractedPointDetails> originalPoints;
		String filterText = "";
		public PointListAdapter(Activity mainActivity, int layout, ArrayList<ExtractedPointDetails> values) {
			super(mainActivity, layout, values);
			this.rowLayout = layout;
			this.context = mainActivity;
			displayedPoints = values;
			originalPoints = new ArrayList<ExtractedPointDetails>();
			// The copy is taken before any filtering, so filterPoints can always restore every
			// point.
			originalPoints.addAll(values);
		}

		class ViewHolder {
			SMCTextView titleText;
			SMCTextView valueText;
			SMCTextView timeText;
			CheckBox  checkBox;
			SMCTextView valueTextView;
			SMCTextView extraText;

		}

		/**
		 * Checking a box records that row's point in the activity and shows the footer; unchecking
		 * clears the selection and grays the footer button. notifyDataSetChanged rebinds every
		 * row, and getView checks only the row whose id equals selectedPointId. So checking row 2
		 * and then row 5 leaves only row 5 checked.
		 */
		private View.OnClickListener createCheckClickListener(final CheckBox checkBox, final int position) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (checkBox.isChecked()) {
						footerStopButton.setTextColor(getResources().getColor(R.color.white));
						selectedIndex = position;
						try {

							// position indexes displayedPoints as bound, so the point read here
							// matches the row the user saw.
							ExtractedPointDetails extractedPointDetails = displayedPoints.get(position);
							selectedPointId = extractedPointDetails.getId();
							pointName = extractedPointDetails.getExtractedPoint();
							folderName = extractedPointDetails.getFolderPath();
						}catch (Exception ex){
							pointName ="";
							selectedPointId ="";
						}
						footerLayout.setVisibility(View.VISIBLE);
					}else {
						pointName ="";
						folderName ="";
						selectedPointId ="";
						footerStopButton.setTextColor(getResources().getColor(R.color.gray_light));
						selectedIndex=-1;
					}
					notifyDataSetChanged();


				}
			};
		}
		private String getTextSuffix(){
			return "";
		}
		/**
		 * Filtering ignores case but this replacement does not: the filter "temp" keeps "Temp1",
		 * yet nothing in it is highlighted.
		 */
		protected Spanned highlightMatch(String baseString, String matchString) {
			// replace matches matchString literally. Only exact-case occurrences are wrapped in the
			// blue font tag.
			baseString = baseString.replace(matchString, "<font color='blue'>" + matchString + "</font>");
			// The result is parsed as HTML so the font tag renders as color.
			return Html.fromHtml(baseString);
		}
		/**
		 * Stores the raw text for highlighting and for the next adapter, then lowercases it with
		 * the default locale. Points whose name contains it are copied back into displayedPoints.
		 * For example, "TEMP" over Temp1, Flow and temp2 keeps Temp1 and temp2. Any exception is
		 * swallowed.
		 */
		public void filterPoints(String text) {
			try {
				filterText = text;
				text = text.toLowerCase(Locale.getDefault());
				displayedPoints.clear();
				if (text.length() == 0) {
					displayedPoints.addAll(originalPoints);
				} else {

					for (ExtractedPointDetails wp : originalPoints) {
						if (wp.getExtractedPoint().toLowerCase(Locale.getDefault()).contains(text)) {
							displayedPoints.add(wp);
						}
					}
				}
				notifyDataSetChanged();
			} catch (Exception ex) {

			}
		}

		class RowClickListener implements View.OnClickListener {
			public Context context;
			public ExtractedPointDetails details;
			public int position = -1;
			CheckBox checkBox;

			public RowClickListener(Context context, ExtractedPointDetails id, int position,CheckBox checkBox) {
				this.context = context;
				details = id;
				this.position = position;
				this.checkBox = checkBox;
			}

			@Override
			public void onClick(View view) {
			}
		}

		/**
		 * Reuses recycled row views through the ViewHolder kept in the view's tag and binds the
		 * point at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				LayoutInflater li = ((Activity) this.context).getLayoutInflater();
				convertView = li.inflate(rowLayout, parent, false);
				vh = new ViewHolder();
				vh.titleText = (SMCTextView) convertView.findViewById(R.id.txtTitle);
				vh.valueText = (SMCTextView) convertView.findViewById(R.id.txtvalue);
				vh.timeText = (SMCTextView) convertView.findViewById(R.id.txtTimeAgeOfValue);
				vh.valueTextView = (SMCTextView) convertView.findViewById(R.id.textview_value_text);
				vh.extraText = (SMCTextView) convertView.findViewById(R.id.textView2);
				vh.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox_point);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			ExtractedPointDetails rowDetails = displayedPoints.get(position);
			if (!TextUtils.isEmpty(filterText)) {
				// The name is highlighted only while a filter is active.
				vh.titleText.setText(TextUtils.concat(highlightMatch(rowDetails.getExtractedPoint(), filterText), getTextSuffix()));
			} else {
				vh.titleText.setText(rowDetails.getExtractedPoint() + getTextSuffix());
			}

			// The value is formatted to two decimals; it fills valueText and serves as the
			// fallback for the text display.
			String value = CommonUtils.formatFloatTwoDecimals(rowDetails.getExtractedPointValue());
			vh.valueText.setText("" + value);
			String originalTimeStr=rowDetails.getExtractedValueTimestamp();
			// The timestamp string is parsed as epoch milliseconds; a non-numeric value makes
			// parseLong throw while the row is being bound.
			String dateString= CommonUtils.timeAgo(new Date(Long.parseLong(originalTimeStr)), this.context);
			vh.timeText.setText(dateString);

			vh.checkBox.setTag(position);
			convertView.setOnClickListener(new RowClickListener(this.context, rowDetails, position,vh.checkBox));

			// The checked state is set on every bind, because a recycled view may still carry
			// another row's check.
			if (rowDetails.getId().equalsIgnoreCase(selectedPointId)){
				vh.checkBox.setChecked(true);
			}else {
				vh.checkBox.setChecked(false);
			}

			FileLogger.debug("Text version value ="+rowDetails.getText_value_display());
			// A text display that is empty or the literal "null" in any case falls back to the
			// formatted number.
			if (!TextUtils.isEmpty(rowDetails.getText_value_display())) {
				if (!rowDetails.getText_value_display().equalsIgnoreCase("null")) {
					vh.valueTextView.setText(rowDetails.getText_value_display());
				} else {
					vh.valueTextView.setText("" + value);
				}
			}else {
				vh.valueTextView.setText(""+value);
			}
			vh.extraText.setText(""+dateString);

			// A new listener is made on each bind so it captures this row's current position
			// rather than that of the recycled view's earlier row.
			vh.checkBox.setOnClickListener(createCheckClickListener(vh.checkBox, position));

			return convertView;
		}
	}



}
