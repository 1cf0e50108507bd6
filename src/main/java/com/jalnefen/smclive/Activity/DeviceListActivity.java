/*
 * Fetches the account's device list, sorts it by name and shows it in a ListView with
 * pull-to-refresh, a toolbar search filter, an info toast and a logout dialog. onCreate wires the
 * views and calls loadDeviceList, which checks connectivity and sends a GET whose result comes
 * back through onSuccess or onError; both post their UI work to the shared handler. onSuccess
 * rebuilds DeviceAdapter from the parsed list and reapplies the previous adapter's filter text,
 * while the SearchView listeners feed typed text into that same adapter's filterItems.
 * showEmptyState swaps the list for a message, and each refresh path hides that message before
 * loading again.
 */
package com.jalnefen.smclive.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnefen.smclive.Model.DeviceList;
import com.jalnefen.smclive.Model.ResponseModel;
import com.jalnefen.smclive.Model.devieInfo;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.RestAPI.APIRequestManager;
import com.jalnefen.smclive.RestAPI.GenerateRequest;
import com.jalnefen.smclive.Utils.AppConfig;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.FileLogger;
import com.jalnefen.smclive.Utils.PrefsStore;
import com.jalnefen.smclive.Utils.SMCTextView;
import com.jalnefen.smclive.listener.ParseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Shows the account's devices in a searchable list.
 */
public class DeviceListActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,ParseCallback {

    /**
     * Message view shown in place of the list by showEmptyState; its text is replaced on every
     * call, including with "" when hiding it.
     */
    public SMCTextView noDataText;
    public SMCTextView deviceDescriptionText;
    /**
     * Replaced with a new instance on every successful load, so it is null until the first
     * onSuccess runs and search text typed before then is ignored.
     */
    private DeviceAdapter deviceAdapter;
    private ListView deviceList;
    private devieInfo devices[];
    private SwipeRefreshLayout swipeRefresh;
    private ImageView logoutIcon,refreshIcon,infoIcon;
    private TextView appNameView,toolbarTitle;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * the network callbacks and search listeners touch views on that thread.
     */
    final Handler handler = new Handler();
    /**
     * Action views of the info and logout menu items, captured in onCreateOptionsMenu; they stay
     * null until the menu exists, which is why the search listeners null-check them.
     */
    private View infoActionView = null;
    private View logoutActionView = null;

    /**
     * Yes clears the stored "token" preference to an empty string, closes this activity and opens
     * LoginActivity; No only dismisses the dialog. The context argument is used only for the
     * preference store, while the dialog itself is built on this activity.
     */
    private void showLogoutDialog(final Context context) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.logout));
        builder.setMessage(getResources().getString(R.string.are_you_sure_logout));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PrefsStore.getInstance(context).putString("token","");
                        finish();
                        Intent loginIntent = new Intent(DeviceListActivity.this,LoginActivity.class);
                        startActivity(loginIntent);
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Passing true shows the message and removes the list from layout with GONE; false does the
     * reverse. Only the refresh paths call it with false, so a message left by onError stays until
     * the user refreshes.
     */
    private void showEmptyState(boolean status, String noDataMessage){
        noDataText.setText(noDataMessage);
        if(status){
            noDataText.setVisibility(View.VISIBLE);
            deviceList.setVisibility(View.GONE);
        }
        else {
            noDataText.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_searchable_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        deviceList = (ListView) findViewById(R.id.listview_devices);
        logoutIcon = (ImageView) findViewById(R.id.image_logout);
        refreshIcon = (ImageView) findViewById(R.id.imageview_refresh);
        infoIcon = (ImageView) findViewById(R.id.image_information);

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toast as OnClickInfoIcon and the action_info menu item, built from
                // CommonUtils.getVersionInfo.
                Toast.makeText(getApplicationContext(),"" + CommonUtils.getVersionInfo(getApplicationContext()), Toast.LENGTH_LONG).show();
            }
        });

        noDataText = (SMCTextView) findViewById(R.id.textview_no_datasample);
        deviceDescriptionText = (SMCTextView) findViewById(R.id.txtTitle_device_description);
        appNameView = (TextView) findViewById(R.id.textviewAppName);

        appNameView.setText(getResources().getString(R.string.devicelist));

        logoutIcon.setOnClickListener(this);

        // The refresh icon starts hidden, so its click branch in onClick only runs if something
        // makes it visible.
        refreshIcon.setVisibility(View.GONE);
        refreshIcon.setOnClickListener(this);



        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_dark,
                R.color.holo_green_light,
                R.color.holo_orange_dark,
                R.color.holo_purple);


        // The first load starts as soon as the views are bound; the options menu and its search
        // view may not exist yet when the result arrives.
        loadDeviceList();

    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the toolbar, so the layout does not
     * shift while the user types a search.
     */
    private void setInfoIconVisible(boolean status){
        if(status==true){
            FileLogger.debug("makesomespaceIftheSearchisOn visible");
            infoIcon.setVisibility(View.VISIBLE);
        }
        else {
            FileLogger.debug("makesomespaceIftheSearchisOn invisible");
            infoIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only starts the request when both CommonUtils checks pass; otherwise it shows the
     * no-internet dialog and leaves the spinner as the caller set it. Any exception thrown while
     * preparing the request is printed and swallowed, so no callback follows in that case.
     */
    private void loadDeviceList(){
        try {

            if (CommonUtils.isNetworkConnected(getApplicationContext()) && CommonUtils.isEnabled()) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }

                String url = "";
                if (AppConfig.logLevel == AppConfig.levelVerbose) {
                    url = getResources().getText(R.string.test_fieldpop_base_url).toString();
                } else {
                    url = getResources().getText(R.string.fieldpop_base_url).toString();
                }


                // Passing this as the callback means the result arrives in onSuccess or
                // onError. The request is tagged 1.
                APIRequestManager.StringRequestGET(DeviceListActivity.this, GenerateRequest.getInstance().getDeviceListURL(getApplicationContext()), this, 1);

            } else {
                CommonUtils.showErrorDialog(getResources().getString(R.string.no_internet), DeviceListActivity.this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Public with a single View parameter, the form a layout's onClick attribute can call; shows
     * the version toast.
     */
    public void OnClickInfoIcon(View view){
        Toast.makeText(getApplicationContext(),"" + CommonUtils.getVersionInfo(getApplicationContext()), Toast.LENGTH_LONG).show();
    }


    /**
     * Public with a single View parameter like OnClickInfoIcon; opens the same logout confirmation
     * as the toolbar icon.
     */
    public void OnClickMenuLogout(View view){
        showLogoutDialog(this);
    }

    @Override
    public void onSuccess(final Object obj, int requestNumber) {

        // All list work runs 200 ms later on the main handler, so rebuilding the adapter and
        // touching views happen on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FileLogger.debug("Result is " + obj);
                // The raw body is stored under CMD_DEVICE_LIST and read back under it as a
                // DeviceList. A null result leaves the new list empty.
                ResponseModel.INSTANCE.putResponse(ResponseModel.CMD_DEVICE_LIST, obj.toString());
                // getResponse hands back the parsed DeviceList here; its getTrends list is the
                // source of every row.
                DeviceList devices = ResponseModel.INSTANCE.getResponse(ResponseModel.CMD_DEVICE_LIST);
                ArrayList<devieInfo> deviceArrayList = new ArrayList<devieInfo>();
                FileLogger.debug("Array device list size  1" + devices);
                if(devices != null){
                    List<devieInfo> deviceList = devices.getTrends();
                    FileLogger.debug("Array device list size  2" + deviceList.size());
                    // The devices field is reassigned only when a DeviceList came back. The
                    // empty-state check below reads deviceArrayList, which holds this load's rows.
                    DeviceListActivity.this.devices = new devieInfo[deviceList.size()];
                    for(int i= 0; i< deviceList.size(); i++) {
                        DeviceListActivity.this.devices[i] = deviceList.get(i);
                        deviceArrayList.add(deviceList.get(i));
                    }
                }

                FileLogger.debug("Array list size  before sort "+deviceArrayList.size());
                if(deviceArrayList != null && deviceArrayList.size() > 0){
                    // Sorts by String.compareTo on getName, which is case-sensitive by character
                    // code: "Zeta" sorts before "alpha" because 'Z' (90) is less than 'a' (97).
                    // Every device name must be non-null for this comparison.
                    Collections.sort(deviceArrayList, new Comparator<devieInfo>() {
                        @Override
                        public int compare(devieInfo lhs, devieInfo rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });
                }
                FileLogger.debug("Array list size "+deviceArrayList.size());
                // A new adapter is built on every load, and the search text typed earlier filters
                // the new rows again.
                String query = deviceAdapter != null ? deviceAdapter.filterText : "";
                deviceAdapter = new DeviceAdapter(DeviceListActivity.this, R.layout.list_of_device_row, deviceArrayList);
                deviceList.setAdapter(deviceAdapter);
                deviceAdapter.notifyDataSetChanged();

                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }

                // The check runs on the unfiltered list, so a non-empty list whose filter matches
                // nothing shows an empty ListView rather than this message. A successful non-empty
                // load does not hide the message itself; the refresh paths already did that before
                // loading.
                if(deviceArrayList.size() == 0){
                    showEmptyState(true,"No device found with this account.");
                }
                // Runs after setAdapter, so filtering mutates the list the ListView is already
                // bound to and notifyDataSetChanged redraws it.
                deviceAdapter.filterItems(query);

            }
        },200);

    }

    @Override
    public void onError(String error, int requestNumber) {
        FileLogger.debug("Error response " + error.toString());

        // Posted like onSuccess so the spinner and views change on the main thread; the message
        // replaces whatever list was shown before.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                showEmptyState(true,"Failed to get device list, pull down to refresh.");
            }
        },200);

    }

    /**
     * Called when the user pulls the list down; the swipe layout already shows its spinner at that
     * point.
     */
    @Override
    public void onRefresh() {

        if (CommonUtils.isNetworkConnected(getApplicationContext()) && CommonUtils.isEnabled()) {
            showEmptyState(false, "");
            loadDeviceList();
        } else {
            // The spinner started by the pull gaze must be stopped here because loadDeviceList is
            // not called on this branch.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            CommonUtils.showErrorDialog(getResources().getString(R.string.no_internet),this);
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id because both toolbar icons share this listener.
        if(view.getId()==logoutIcon.getId()){
            showLogoutDialog(DeviceListActivity.this);
        }else if(view.getId()==refreshIcon.getId()){
            if (CommonUtils.isNetworkConnected(getApplicationContext()) && CommonUtils.isEnabled()) {
                showEmptyState(false, "");
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
                loadDeviceList();
            } else {
                CommonUtils.showErrorDialog(getResources().getString(R.string.no_internet),this);
            }
        }
    }


    /**
     * Adapter for the device rows, filterable by device name.
     */
    class DeviceAdapter extends ArrayAdapter<devieInfo> {

        /**
         * Row layout resource, inflated in getView for each new row.
         */
        int layoutId;
        Context context;

        /**
         * The same list object passed to ArrayAdapter's constructor, which ArrayAdapter keeps as
         * its backing data, so clearing and refilling it here changes what getCount and getItem
         * report.
         */
        ArrayList<devieInfo> items = null;

        /**
         * Last text passed to filterItems, stored before lowercasing; onSuccess reads it to
         * reapply the search to the next adapter.
         */
        String filterText = "";

        /**
         * The constructor copies objects into allItems, so allItems keeps the full loaded list
         * while items is narrowed by filtering.
         */
        public DeviceAdapter(Activity context, int textViewResourceId, ArrayList<devieInfo> objects) {
            super(context, textViewResourceId, objects);
            this.layoutId = textViewResourceId;
            this.context = context;
            this.items = objects;

            this.allItems = new ArrayList<>();
            this.allItems.addAll(objects);
        }

        private List<devieInfo> allItems;

        /**
         * Rebuilds items from allItems on every call rather than narrowing the current items, so
         * deleting characters widens the result again. Matching is a case-insensitive substring
         * test in the default locale: with allItems "Pump A" and "Valve B", text "PUMP" becomes
         * "pump" and only "Pump A" stays. Empty text restores every item.
         */
        public void filterItems(String text) {

            this.filterText = text;

            text = text.toLowerCase(Locale.getDefault());

            items.clear();

            if(text.length() == 0) {
                items.addAll(allItems);
            }
            else
            {
                for(devieInfo object : allItems)
                {
                    if (object.getName().toLowerCase(
                            Locale.getDefault()).contains(text)){
                        items.add(object);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Holds a row's text views so recycled rows skip findViewById; it is stored with setTag
         * when the row is first inflated.
         */
        class ViewHolder{
            SMCTextView title, tunnelName;
            SMCTextView description;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View row = convertView;
            // A null convertView means the ListView has no row to recycle, so a new one is
            // inflated and its holder attached; otherwise the holder from setTag is reused.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.title = (SMCTextView) row.findViewById(R.id.txtTitle);
                viewHolder.tunnelName = (SMCTextView) row.findViewById(R.id.txtTitle_tunnel_name);
                viewHolder.description = (SMCTextView) row.findViewById(R.id.txtTitle_device_description);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) row.getTag();
            }

            // Reads from items, the filtered list, so position matches what the ListView currently
            // displays.
            final devieInfo searchableItem = items.get(position);

            viewHolder.title.setText(searchableItem.getName());
            viewHolder.tunnelName.setText(searchableItem.getTunnelName());
            if(!TextUtils.isEmpty(searchableItem.getDevicedescription())){
                viewHolder.description.setText(searchableItem.getDevicedescription());
            }
            else {
                // Clearing the text matters because rows are recycled; without it a device with no
                // description would show the previous device's description.
                viewHolder.description.setText("");
            }
            // A fresh listener is set on each bind so the recycled row opens the device it now
            // shows.
            row.setOnClickListener(new ItemClickListener(context,searchableItem, position));
            return row;
        }

        class ItemClickListener implements View.OnClickListener{

            public Context context;
            public devieInfo device;
            public int position = -1;

            public ItemClickListener(Context context, devieInfo device, int position) {
                this.context = context;
                this.device = device;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Opens DevicePointListActivity with the tapped device's getKibanaIndex value and
                // name under the two extra keys below.
                Intent pointListActivityIntent = new Intent(context, DevicePointListActivity.class);
                pointListActivityIntent.putExtra("INTENT_KIBANAINDEX", device.getKibanaIndex());
                pointListActivityIntent.putExtra("INTENT_DEVICE_NAME", device.getName());
                context.startActivity(pointListActivityIntent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.device_menu_main, menu);

        MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        MenuItem menuItemInfo = menu.findItem(R.id.action_info);
        MenuItem menuItemLogout = menu.findItem(R.id.action_logout);

        // Kept in fields so the search listeners can hide and show these action views while the
        // search field is open.
        infoActionView = menuItemInfo.getActionView();
        logoutActionView = menuItemLogout.getActionView();

        SearchView searchView = (SearchView) menuItemSearch.getActionView();
        // Recolors the search field's text and hint to white; if the view is not found under that
        // id the resulting exception is swallowed so the menu is still built.
        try {
            EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
            searchPlate.setTextColor(getResources().getColor(R.color.white));
            searchPlate.setHintTextColor(getResources().getColor(R.color.white));
        }catch (Exception e){

        }

        // When the search field opens, the toolbar title and the info and logout action views are
        // hidden 5 ms later on the main handler; the close listener undoes this the same way.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileLogger.debug("clicked on search");
                DeviceListActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toolbarTitle != null) {
                            toolbarTitle.setVisibility(View.INVISIBLE);
                        }
                        if (infoActionView != null) {
                            infoActionView.setVisibility(View.INVISIBLE);
                        }

                        if (logoutActionView != null) {
                            logoutActionView.setVisibility(View.INVISIBLE);
                        }
                    }
                },5);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                DeviceListActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toolbarTitle != null) {
                            toolbarTitle.setVisibility(View.VISIBLE);
                        }
                        if (infoActionView != null) {
                            infoActionView.setVisibility(View.VISIBLE);
                        }

                        if (logoutActionView != null) {
                            logoutActionView.setVisibility(View.VISIBLE);
                        }
                    }
                },5);
                // Returning false lets SearchView run its default close handling.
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
            public boolean onQueryTextSubmit(String s) {
                FileLogger.debug("Query text submit");
                // Shows the title again on submit; returning false leaves the submit to
                // SearchView's default handling.
                toolbarTitle.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing before the first successful load does nothing, because there is no
                // adapter to filter yet.
                if (deviceAdapter != null) {
                    toolbarTitle.setVisibility(View.INVISIBLE);
                    if(TextUtils.isEmpty(s)){
                        deviceAdapter.filterItems("");
                        // Empty text resets the adapter filter, clears any ListView text filter and
                        // shows the info icon again.
                        deviceList.clearTextFilter();
                        setInfoIconVisible(true);
                    }else {
                        setInfoIconVisible(false);
                        deviceAdapter.filterItems(s);
                    }
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            // The two ids here repeat the toolbar icons' actions; any other item falls through to
            // the superclass.
            case R.id.action_info:
                Toast.makeText(getApplicationContext(),"" + CommonUtils.getVersionInfo(getApplicationContext()), Toast.LENGTH_LONG).show();
                return true;
            case R.id.action_logout:
                showLogoutDialog(DeviceListActivity.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
