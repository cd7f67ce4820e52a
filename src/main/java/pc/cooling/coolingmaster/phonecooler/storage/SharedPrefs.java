/*
 * Wraps the private MY_DATA preferences file with float and long getters and setters, shared
 * through a static instance that is created on first use. Missing keys read as 0. The setters use
 * apply, so a value is visible in memory at once and written to disk in the background.
 */
package pc.cooling.coolingmaster.phonecooler.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static SharedPrefs instance;
    private SharedPreferences preferences;
    private Context context;

    public SharedPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("MY_DATA", Context.MODE_PRIVATE);
    }

    /**
     * Later calls ignore their context argument and return the instance built with the first
     * caller's context.
     */
    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefs(context);
        }
        return instance;
    }

    public long getLong(String key) {
        // A missing latest_cooling_time reads as 0, which hasCooledRecently treats as a cooling
        // long ago.
        return preferences.getLong(key, 0);
    }

    public void setFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void setLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

}
