package com.gardalio.barcode.helper;

import android.app.Application;
import android.preference.PreferenceManager;

import com.gardalio.barcode.R;

/**
 * Application class: holds the one MyStateManager shared by every screen.
 */
public class DataManager extends Application {

    private final MyStateManager stateManager = new MyStateManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // the settings start from the pref_default_* values
        PreferenceManager.setDefaultValues(this, R.xml.pref_general, false);
    }

    public MyStateManager getStateManager() {
        return stateManager;
    }
}
