/*
 * Application subclass that opens the private preferences file "callscreen" at process start and
 * exposes static int save and load on it. Both helpers need onCreate to have run first, and
 * loadInt gives 0 for an absent key.
 */
package com.syriFen.Utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceMaster extends Application {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor  editor ;

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getSharedPreferences("callscreen", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void saveInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static int loadInt(String key) {
        return preferences.getInt(key, 0);
    }

}
