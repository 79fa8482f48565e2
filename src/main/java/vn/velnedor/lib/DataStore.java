/*
 * Process-wide singleton over one private preferences file: init builds it, and getInstance
 * returns it or null if init has not run. Reads return defValue when the key is absent, and
 * saveString only stages the change.
 */
package vn.velnedor.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store over the app's SharedPreferences; init runs in GameApplication.onCreate.
 */
public class DataStore {
    private static DataStore mInstance;
    private final SharedPreferences mPrefs;

    private DataStore(Context context) {
        // Uses the application context so that the instance never holds on to an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences("data_store", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        mInstance = new DataStore(context);
    }

    public static DataStore getInstance() {
        return mInstance;
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    /**
     * Returns the editor holding the value; the caller commits it.
     */
    public SharedPreferences.Editor saveString(String key, String value) {
        return mPrefs.edit().putString(key, value);
    }
}
