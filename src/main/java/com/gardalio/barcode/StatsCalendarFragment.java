/*
 * Stats calendar: tapping a day formats it as a day string and replaces this calendar in
 * stats_container with StatsListFragment for that day. The calendar stays on the back stack.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gardalio.barcode.databinding.FragmentStatsCalendarBinding;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Calendar of the stats: a picked day opens StatsListFragment for that day.
 */
public class StatsCalendarFragment extends Fragment {

    public static StatsCalendarFragment newInstance() {
        return new StatsCalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentStatsCalendarBinding binding = FragmentStatsCalendarBinding.inflate(inflater, container, false);

        binding.calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // same day format as StatsMenuFragment ("yyyy-MM-dd")
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                StatsListFragment newFragment = StatsListFragment.newInstance(sdf.format(date.getDate()));
                // The parent fragment manager belongs to the hosting activity, which owns
                // stats_container.
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                // Because the switch is on the back stack, back or FragmentHostActivity's up arrow
                // pops the list and shows the calendar again.
                transaction.addToBackStack(null);
                // stats_container is the container that StatsActivity passes to
                // FragmentHostActivity.
                transaction.replace(R.id.stats_container, newFragment);
                // commitAllowingStateLoss lets the switch go ahead even after the activity's state
                // was saved, at the cost of the switch being lost on restore.
                transaction.commitAllowingStateLoss();
            }
        });

        return binding.getRoot();
    }
}
