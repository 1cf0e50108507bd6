/*
 * Static helpers used across the app: date and relative-time text, raw resource reading, logcat
 * shortcuts, a progress overlay for ConstraintLayout screens, error dialogs, connectivity and
 * version checks, and string escaping and number normalization. The progress pair works together:
 * showProgress disables the layout's direct children and centers the bar over them, and
 * hideProgress removes the bar and re-enables the children only if the bar was attached. Both,
 * like setChildrenEnabled, cast the Context to Activity to reach the UI thread, so callers must
 * pass an Activity. The escaping and float helpers trace their steps through FileLogger.debug.
 */
package com.jalnefen.smclive.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalnefen.smclive.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CommonUtils {

    /**
     * Always returns true, so any caller gating on it always proceeds.
     */
    public static Boolean isEnabled(){
        return true;
    }

    /**
     * Uses the device's default locale and time zone; an invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDate(long timestamp, String dateFormatString) {
        DateFormat sdf = new SimpleDateFormat(dateFormatString);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        return sdf.format(calendar.getTime());
    }

    /**
     * Reads in 1024-byte chunks and decodes with the platform default charset. An IOException is
     * swallowed, so the result then holds only the bytes read before the failure; an empty
     * resource gives an empty string.
     */
    public static String readRawResource(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int i;
        try {
            byte[] buffer = new byte[1024];
            while ((i = inputStream.read(buffer)) != -1)
            {
                byteArrayOutputStream.write(buffer, 0, i);
            }
            byteArrayOutputStream.close();
            inputStream.close();
        } catch (IOException exception) {

        }

        return byteArrayOutputStream.toString();
    }

    /**
     * Both log helpers write straight to logcat with fixed tags and do not consult FileLogger's
     * flags or AppConfig.logLevel.
     */
    public static void logDebug(String msg) {
        Log.d("DEBUG MESSAGE >>", msg);
    }

    public static void logError(String msg) {
        Log.e("ERROR DEBUG >>", msg);
    }

    /**
     * Uses the absolute distance from now, so future dates get the same labels as past ones. The
     * largest fitting unit wins and every unit is truncated: 30 seconds gives "0 m ago", 90
     * minutes "1 h ago", 10 days "10 d ago", 45 days "1 M ago", 400 days "1 Y ago".
     */
    public static String timeAgo(Date date, Context context) {
        Date currDate = new Date();
        String agoString = "";

        long diff = currDate.getTime() - date.getTime();
        diff = Math.abs(diff);

        long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
        long diffMin = TimeUnit.MILLISECONDS.toMinutes(diff);
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);

        double year = 0.0;
        try {
            // Integer division happens before the cast, so year is always whole, e.g. 800 days
            // gives 2.0.
            year = (double) (diffDays / 365);
        }
        catch (Exception ex) {

        }

        if (diffDays == 0)
        {
            if (diffHours == 0)
            {
                if ((int) diffMin == 1) {
                    agoString = (int)diffMin + " m ago";
                } else {
                    agoString = (int)diffMin  + " m ago";
                }
            } else {
                if ((int) diffHours == 1) {
                    agoString = (int)diffHours  + " h ago";
                } else {
                    agoString = (int)diffHours  + " h ago";
                }
            }

        } else {
            // Months are 30-day blocks by integer division, so 29 days gives 0 and stays in days.
            double month = (double) (diffDays / 30);
            if (month == 0.0) {
                if ((int) diffDays == 1) {
                    agoString = (int)diffDays  + " d ago";
                } else {
                    agoString = (int)diffDays  + " d ago";
                }
            } else { // month greater than zero
                // Only more than 12 months switches to years: 360 to 389 days give "12 M ago", 390
                // days gives "1 Y ago".
                if (month > 12)
                {
                    if ((int) year == 1) {
                        agoString = (int)year  + " Y ago";
                    } else {
                        agoString = (int)year  + " Y ago";
                    }
                } else {
                    if ((int) month == 1) {
                        agoString = (int) month  + " M ago";
                    } else {
                        agoString = (int) month  + " M ago";
                    }
                }
            }
        }

        return agoString;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; a null context skips
     * everything. The bar is detached from any current parent first, so repeated calls do not add
     * it twice.
     */
    public static void showProgress(final Context context, final ConstraintLayout layout, final ProgressBar progressBar) {
//        Getting object of parent layout referance.
        final Activity activity = (Activity) context;

        if (activity != null) {
//            Show progress bar on UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
//                    Disable all child views in parent layout.
                    disableViews(layout, context);

//                    Create new object of ConstraintSet class.
                    ConstraintSet constraintSet = new ConstraintSet();

//                    Resetting previous loaded progress.
                    progressBar.setSecondaryProgress(0);

//                    Adding progress bar as child view of parent layout.
                    if (progressBar.getParent() != null) {
                        ((ViewGroup) progressBar.getParent()).removeView(progressBar);
                    }
                    // runOnUiThread runs at once when already on the UI thread, so the children
                    // were disabled above before this insert and a bar not already in the layout
                    // stays enabled. Index 0 draws it first, which bringToFront later undoes.
                    layout.addView(progressBar, 0);

//                    Creating clone of parent layout so that all previous views don't lose their current position/size.
                    constraintSet.clone(layout);

//                    Size of the progress bar.
                    int height = 170;
                    // ConstraintSet sizes and margins are in pixels; tying all four sides to the
                    // parent with equal 15-pixel margins centers the bar.
                    int width = 170;

//                    Tying progress bar to the TOP of view (parent layout).
                    constraintSet.connect(progressBar.getId(), ConstraintSet.TOP, layout.getId(), ConstraintSet.TOP, 15);

//                    Tying progress bar to the BOTTOM of view (parent layout).
                    constraintSet.connect(progressBar.getId(), ConstraintSet.BOTTOM, layout.getId(), ConstraintSet.BOTTOM, 15);

//                    Tying progress bar to the LEFT of view (parent layout).
                    constraintSet.connect(progressBar.getId(), ConstraintSet.LEFT, layout.getId(), ConstraintSet.LEFT, 15);

//                    Tying progress bar to the RIGHT of view (parent layout).
                    constraintSet.connect(progressBar.getId(), ConstraintSet.RIGHT, layout.getId(), ConstraintSet.RIGHT, 15);

//                    Constraining progress bar size.
                    constraintSet.constrainHeight(progressBar.getId(), height );
                    constraintSet.constrainWidth(progressBar.getId(), width );

//                    Setting constraints offered by ConstraintSet class to parent layout.
                    constraintSet.applyTo(layout);

                    // Make it visible
                    progressBar.bringToFront();
                }
            });
        }
    }

    /**
     * A hide with no attached bar leaves the children as they are, since re-enabling happens only
     * inside the removal branch. A null context does nothing.
     */
    public static void hideProgress(final ProgressBar progressBar, final ConstraintLayout layout, final Context context) {
//        Getting object of parent layout referance.
        final Activity activity = (Activity) context;

        if (activity != null) {
//            Hide progress bar on UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
//                    Removing progress bar only if it present in parent layout.
                    if (progressBar.getParent() != null) {
                        ((ViewGroup) progressBar.getParent()).removeView(progressBar);

//                        Enable all child views in parent layout.
                        enableViews(layout, context);
                    }
                }
            });
        }
    }

//    Disables all child views in parent layout.
    public static void disableViews(ConstraintLayout layout, Context context) {
//      false means disable
        setChildrenEnabled(layout, false, context);
    }

//    Enables all child views in parent layout.
    public static void enableViews(ConstraintLayout layout, Context context) {
//      true means enable
        setChildrenEnabled(layout, true, context);
    }

//    Set every child view's enabled state = boolean passed from its parent.
    private static void setChildrenEnabled(final ConstraintLayout layout, final boolean enabled, Context context) {
        // The context must be a non-null Activity.
        final Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only direct children change; views nested inside child groups keep their own
                // state, as setEnabled on a ViewGroup does not recurse.
                for (int i = 0; i < layout.getChildCount(); ++i) {
                    View child = layout.getChildAt(i);
                    child.setEnabled(enabled);
                }
            }
        });
    }

    /**
     * Back and outside touches cannot dismiss it; the Ok button still closes it through the
     * dialog's default button handling even though its listener is empty.
     */
    public static void showErrorDialog(String msg, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = "Error";
        if(context != null) {
            title = context.getResources().getString(R.string.error_str);
        }
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Two lines with labels from R.string.version and R.string.buildnumber, e.g. versionName 1.2
     * and versionCode 12 give "<version label>: 1.2" then "<build label>: 12". A failed package
     * lookup returns the empty string.
     */
    public static String getVersionInfo(Context context) {
        String versionInfo = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            String versionStr = "Version: ";
            String buildStr = "Build: ";
            if(context != null) {
                versionStr = context.getResources().getString(R.string.version)+": ";
                buildStr = context.getResources().getString(R.string.buildnumber)+": ";
            }
            versionInfo =versionStr+versionName+"\n"+buildStr+versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionInfo;
    }

    /**
     * Order matters: tildes are escaped first so the tildes added around backslash runs stay bare,
     * and spaces are replaced last so the * and : they bring in are not escaped.
     */
    public static String escapeSpecialChars(String path) {

        FileLogger.debug("handleSpecialChar ");
        path = path.replaceAll("\\~", "\\\\~");


        // Only the first matching branch runs, testing six, four, three, then two backslashes, and
        // it replaces each non-overlapping occurrence with tilde, two backslashes, tilde. A run of
        // four misses the first test and matches the second; a lone backslash matches none.
        if (path.contains("\\\\\\\\\\\\")) {
            FileLogger.debug("12 slash");
            path = path.replace("\\\\\\\\\\\\", "~\\\\~");

        }
        else if (path.contains("\\\\\\\\")) {
            FileLogger.debug("8 slash");
            path = path.replace("\\\\\\\\", "~\\\\~");


        }
        else if (path.contains("\\\\\\")) {
            FileLogger.debug("six slash");
            path = path.replace("\\\\\\", "~\\\\~");

        }else if (path.contains("\\\\")) {
            FileLogger.debug("four slash");
            path = path.replace("\\\\", "~\\\\~");
        }
        // Each step prefixes one character with a backslash, e.g. "a/b_c" becomes "a\/b\_c".
        path = path.replaceAll("\\/", "\\\\/");
        path = path.replaceAll("\\:", "\\\\:");
        path = path.replaceAll("\\_", "\\\\_");
        path = path.replaceAll("\\-", "\\\\-");
        path = path.replaceAll("\\+", "\\\\+");
        path = path.replaceAll("\\&", "\\\\&");
        path = path.replaceAll("\\|", "\\\\|");
        path = path.replaceAll("\\!", "\\\\!");
        path = path.replaceAll("\\(", "\\\\(");
        path = path.replaceAll("\\)", "\\\\)");
        path = path.replaceAll("\\{", "\\\\{");
        path = path.replaceAll("\\}", "\\\\}");
        path = path.replaceAll("\\[", "\\\\[");
        path = path.replaceAll("\\]", "\\\\]");
        path = path.replaceAll("\\^", "\\\\^");
        path = path.replaceAll("\\*", "\\\\*");
        path = path.replaceAll("\\?", "\\\\?");

        // "my file" becomes "my* AND path:*file"; input without spaces gets no wildcards.
        return path.replaceAll(" ", "* AND path:*");
    }


    /**
     * Always returns two decimals with a dot. The comma is turned into a dot first so parseFloat
     * accepts it; String.format uses the default locale and may print a comma again, hence the
     * second replace. E.g. "3,456" becomes "3.456", then "3.46" or "3,46", and ends as "3.46".
     * Empty or null input throws, as does "1,234.5", which becomes "1.234.5".
     */
    public static String normalizeFloatString(String floatString) {
        FileLogger.debug("before handleFloatValueForAfricaRegion "+floatString);

        if (!TextUtils.isEmpty(floatString) && floatString.contains(",")) {
            floatString = floatString.replace(",", ".");
        }
        FileLogger.debug("before handleFloatValueForAfricaRegion 1 "+floatString);

        floatString = String.format("%.2f", Float.parseFloat(floatString));
        FileLogger.debug("before handleFloatValueForAfricaRegion 2 "+floatString);


        if (!TextUtils.isEmpty(floatString) && floatString.contains(",")) {
            floatString = floatString.replace(",", ".");
        }
        FileLogger.debug("after handleFloatValueForAfricaRegion "+floatString);

        return floatString;
    }

    /**
     * Same as normalizeFloatString without the second replace, so in decimal-comma locales "3.456"
     * returns "3,46".
     */
    public static String formatFloatTwoDecimals(String floatString) {
        FileLogger.debug("before handleFloatValueForAfricaRegion "+floatString);

        if (!TextUtils.isEmpty(floatString) && floatString.contains(",")) {
            floatString = floatString.replace(",", ".");
        }
        FileLogger.debug("before handleFloatValueForAfricaRegion 1 "+floatString);

        floatString = String.format("%.2f", Float.parseFloat(floatString));
        FileLogger.debug("after handleFloatValueForAfricaRegion "+floatString);

        return floatString;
    }
}
