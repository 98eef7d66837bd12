/*
 * Wraps one private SharedPreferences file as a process-wide singleton for long values. init must
 * run with the application before getInstance is used, and later init calls keep the first store
 * whatever name they pass.
 */
package ads.fraud;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {

    public static PrefHelper instance;
    public final SharedPreferences prefs;

    public PrefHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefHelper getInstance() {
        if (instance == null) {
            throw new RuntimeException("You have to call PrefHelper.init(application, storeName) first!!!");
        }
        return instance;
    }

    public static void init(Application application, String storeName) {
        if (instance == null)
            instance = new PrefHelper(application, storeName);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getLong right after sees the new value.
        editor.apply();

    }

    /**
     * The given default value is returned when the key is absent.
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
