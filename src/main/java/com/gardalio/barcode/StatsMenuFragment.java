/*
 * Shows the statistics menu with three buttons. One opens StatsListFragment for today's date, one
 * opens StatsCalendarFragment, and one acts as the activity's Back. Both screens replace the
 * content of stats_container and go on the back stack, so Back returns here. When the host is an
 * AppCompatActivity, onCreateView also turns on the action bar's up arrow.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatsMenuFragment extends Fragment {
    private Button menuBtn;
    private Button odiernaBtn;
    private Button scegliBtn;
    private DataManager dataManager;
    private MyStateManager stateManager;


    public static StatsMenuFragment newInstance() {
        return new StatsMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_stats_menu, container,
                false);

        dataManager = ((DataManager) getActivity().getApplication());
        stateManager = ((DataManager) getActivity().getApplicationContext()).getStateManager();

        // Only an AppCompatActivity offers a support action bar, so other hosts skip the up-arrow
        // setup.
        if(getActivity() != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        odiernaBtn = myInflatedView.findViewById(R.id.menu_odierna_btn);
        odiernaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today in yyyy-MM-dd and the default locale. StatsListFragment expands it into a
                // range from 00:00:00 to 23:59:59 of that day.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date curDate = new Date();
                StatsListFragment newFragment = StatsListFragment.newInstance(sdf.format(curDate));
                // Exceptions from this transaction are caught and dropped, while the calendar
                // button below logs them instead.
                try {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Back-stack entry lets Back pop the list and show this menu again.
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.stats_container, newFragment);
                    transaction.commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                } catch (Exception e) {}
            }
        });

        scegliBtn = myInflatedView.findViewById(R.id.menu_scegli_btn);
        scegliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsCalendarFragment newFragment = StatsCalendarFragment.newInstance();
                try {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.stats_container, newFragment);
                    transaction.commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                } catch (Exception e) {
                    Log.e("StatsMenu", e.getLocalizedMessage());
                }
            }
        });

        menuBtn = myInflatedView.findViewById(R.id.menu_menu_btn);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as pressing Back: the activity pops its back stack or finishes.
                getActivity().onBackPressed();
            }
        });

        return myInflatedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
