/*
 * Base for screens that show a stack of fragments in one container: the subclass passes its layout
 * and container ids and supplies the first fragment, which is added only on a fresh start. Later
 * screens push onto the back stack, and the up arrow pops them one at a time before it closes the
 * activity.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts a first fragment, and the screens it opens, in one container of its layout.
 */
public abstract class FragmentHostActivity extends AppCompatActivity {

    private final int layout;
    private final int container;

    protected FragmentHostActivity(int layout, int container) {
        this.layout = layout;
        this.container = container;
    }

    protected abstract Fragment firstFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragments itself, so adding the first
        // one again would stack a duplicate.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(container, firstFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // freccia indietro: torna al fragment precedente o chiude
        if (item.getItemId() == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                getSupportFragmentManager().popBackStack();
            else
                finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
