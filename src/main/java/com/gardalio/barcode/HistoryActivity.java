package com.gardalio.barcode;

import androidx.fragment.app.Fragment;

/**
 * Hosts HistoryFragment, and the details it opens, in history_container.
 */
public class HistoryActivity extends FragmentHostActivity {

    public HistoryActivity() {
        super(R.layout.activity_history, R.id.history_container);
    }

    @Override
    protected Fragment firstFragment() {
        return HistoryFragment.newInstance();
    }
}
