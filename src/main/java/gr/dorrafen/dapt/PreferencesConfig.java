/*
 * Saves and reads one PIN string in the app's private shared preferences file, under a fixed key.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesConfig {

    private static final String MY_PREFERENCE_NAME = "gr.dorrafen.dapt";
    private static final String PREF_PIN_KEY = "pref_pin_key";

    public static void savePinInPref(final Context ctxt, final String mPin) {
        SharedPreferences prefs = ctxt.getSharedPreferences(MY_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(PREF_PIN_KEY, mPin);
        // apply writes to disk in the background, but the new value is visible to loadPinFromPref
        // at once.
        ed.apply();
    }

    public static String loadPinFromPref(final Context ctxt) {
        SharedPreferences prefs = ctxt.getSharedPreferences(MY_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no PIN has been saved.
        return prefs.getString(PREF_PIN_KEY, "");
    }
}
