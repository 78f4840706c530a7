/*
 * Settings screen: a platform PreferenceFragment inflated from pref_general fills the whole
 * content area, and the up arrow closes the screen.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings (R.xml.pref_general), kept in the default shared preferences that Api reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The platform fragment manager is used because PreferenceFragment is a framework
        // fragment. On recreation that manager restores the fragment, so the fragment is added
        // only on a fresh start.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(android.R.id.content, new GeneralPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
        }
    }
}
