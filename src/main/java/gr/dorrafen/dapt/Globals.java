package gr.dorrafen.dapt;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * App-wide state and helpers: the application context, the running MainActivity, the save root
 * and the conversions that the views use.
 */
public class Globals {

    /**
     * Every helper below reads context or mainActivity, so both must be set before any of them
     * runs.
     */
    public static Context context;
    public static MainActivity mainActivity;
    // Ends with a separator, so file names are appended directly
    public static String appSaveRoot;
    public static Locale locale;
    public static boolean login = false;
    public static boolean notificationRequestFromActivity = false;
    public static boolean casesFragmentResumed = false;

    /**
     * Locale.US keeps the digits ASCII whatever the device language. SimpleDateFormat is not
     * thread-safe, so these shared instances belong on one thread.
     */
    public static final SimpleDateFormat yearf = new SimpleDateFormat("yyyy", Locale.US);
    public static final SimpleDateFormat monthf = new SimpleDateFormat("MM", Locale.US);
    public static final SimpleDateFormat dayf = new SimpleDateFormat("dd", Locale.US);

    // Tag key of an image button's normal image id
    public static final int toggleableImgResource = R.id.toggleable_img_resource;
    // Normal image id to its pressed image id
    public static final SparseIntArray imgInverseIdReferences = new SparseIntArray();

    private static final String TAG = "DAPT";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debugError(String message) {
        Log.e(TAG, message);
    }

    /**
     * The pixel sizes follow the current orientation, so they are current only after this runs
     * again.
     */
    public static void updateScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Constants.screenWidth = metrics.widthPixels;
        Constants.screenHeight = metrics.heightPixels;
        Constants.density = metrics.density;
    }

    public static int getColor(int id) {
        return context.getResources().getColor(id);
    }

    public static String getTextFromID(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A text that is not a number gives 0.
     */
    public static float stringToFloat(String text) {
        // A null text also gives 0, since the exception from trim is caught too; " 2.5 " gives
        // 2.5.
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static void hideLoadingIndicator() {
        mainActivity.hideLoadingPanel();
    }

    /**
     * Tells the server which device, app version and language the request comes from.
     */
    public static void updateHeaderRequest(HttpURLConnection connection, String body) {
        // These must be set before the connection is opened, since setRequestProperty throws once
        // it is connected.
        connection.setRequestProperty("X-Device-Id", mainActivity.android_id);
        connection.setRequestProperty("X-App-Version", mainActivity.app_ver);
        connection.setRequestProperty("Accept-Language", locale.getLanguage());
    }
}
