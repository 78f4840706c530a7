package com.gardalio.barcode;

import androidx.fragment.app.Fragment;

/**
 * Hosts StatsMenuFragment, and the stats screens it opens, in stats_container.
 */
public class StatsActivity extends FragmentHostActivity {

    public StatsActivity() {
        super(R.layout.activity_stats, R.id.stats_container);
    }

    @Override
    protected Fragment firstFragment() {
        return StatsMenuFragment.newInstance();
    }
}
