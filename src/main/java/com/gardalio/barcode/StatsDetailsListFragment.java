/*
 * Lists the detail rows passed from StatsDetailsFragment and filters them with a search field in
 * the toolbar. The rows and the performance map arrive as serializable arguments and go into a
 * StatsDetailsListAdapter. Tapping a row with a non-empty SIGILLO opens
 * StatsDetailsListInfoFragment for that row and the same performance map, on the back stack. The
 * adapter and the last query live in fields that outlast the view. When Back rebuilds the view,
 * the same adapter is reattached and the search box reopens with the earlier query.
 */
package com.gardalio.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardalio.barcode.adapter.StatsDetailsListAdapter;
import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Map;

public class StatsDetailsListFragment extends Fragment {
    private SharedPreferences sharedPref;
    private ArrayList<Map<String, Object>> array;
    private Map<String, Object> performance;
    /**
     * Created once per fragment instance. It outlives the view while the fragment sits on the back
     * stack, so its click listener is attached only once.
     */
    private StatsDetailsListAdapter<Map<String, Object>> adapter = null;
    private ListView listView;
    /**
     * False when the view is built with a new adapter, true when it is rebuilt around an existing
     * one.
     */
    private boolean loaded = false;
    /**
     * The last query typed. onCreateOptionsMenu uses it to reopen the search box after the menu is
     * rebuilt.
     */
    private String searchText = "";
    private DataManager dataManager;
    private MyStateManager stateManager;

    public StatsDetailsListFragment() {
    }

    /**
     * Both values go into the argument Bundle with putSerializable, so they survive recreation of
     * the fragment.
     */
    public static StatsDetailsListFragment newInstance(ArrayList<LinkedTreeMap<String, Object>> details, LinkedTreeMap<String, Object> perf) {
        StatsDetailsListFragment fragment = new StatsDetailsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("details", details);
        args.putSerializable("performance", perf);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            sharedPref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        }

        // The application object must be a DataManager, or these casts throw.
        dataManager = ((DataManager) getActivity().getApplication());
        stateManager = ((DataManager) getActivity().getApplicationContext()).getStateManager();

        try {
            // If this fails, the title stays unchanged.
            getActivity().setTitle(getString(R.string.action_stats));
        } catch (Exception e) {
        }


        View view = inflater.inflate(R.layout.fragment_stats_details_list, container, false);

        if (getArguments() != null) {
            // Read as Map: once the arguments have been through a parcel, the maps come back as
            // another Map class.
            array = (ArrayList<Map<String, Object>>) getArguments().getSerializable("details");
            performance = (Map<String, Object>) getArguments().getSerializable("performance");
        }

        // listview
        listView = view.findViewById(R.id.stats_details_ListView);
        // Only the first creation builds the adapter; later view rebuilds reuse it together with
        // its current filter state.
        if (adapter == null) {
            adapter = new StatsDetailsListAdapter<>(getActivity());
            adapter.setFParent(this);
            adapter.setItemActionClickListener(new StatsDetailsListAdapter.OnItemActionClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is closed first so it does not stay open over the next screen.
                    hideKeyb();
                    // The adapter stores a PointsHolder as the tag of each row view. Its position
                    // indexes the adapter's current, possibly filtered, items, which is why the
                    // item is read back through adapter.getItem.
                    int position = ((StatsDetailsListAdapter.PointsHolder) v.getTag()).position;
                    if (adapter.getItem(position) != null) {
                        Map<String, Object> item = (Map<String, Object>) adapter.getItem(position);
                        // Rows without a non-empty SIGILLO do nothing beyond closing the keyboard.
                        if (item.containsKey("SIGILLO") && item.get("SIGILLO") != null && !item.get("SIGILLO").toString().equals("")) {
                            StatsDetailsListInfoFragment f = StatsDetailsListInfoFragment.newInstance(item, performance);
                            try {
                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction trans = fm.beginTransaction();
                                trans.addToBackStack(null);
                                trans.replace(R.id.stats_container, f);
                                trans.commitAllowingStateLoss();
                                getChildFragmentManager().executePendingTransactions();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
            loaded = false;
        } else {
            loaded = true;
        }

        listView.setAdapter(adapter);

        // Runs on every view creation. array is null when the fragment has no arguments.
        adapter.setItem(array);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search action comes from R.menu.history and must have the id action_search with a
        // SearchView as its action view.
        inflater.inflate(R.menu.history, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.Search));
        // Without this the SearchView keeps its default maximum width and does not stretch across
        // the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Both submit and each keystroke refilter the list. Returning false leaves the
                // SearchView's default handling in place.
                searchText = s;
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchText = s;
                adapter.getFilter().filter(s);
                return false;
            }
        });
        // While the search box is open the Up arrow is hidden; the close listener below shows it
        // again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open
                try {
                    if (getActivity() != null) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                } catch (Exception e) {
                }
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Close
                try {
                    if (getActivity() != null) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
        if (MyStateManager.DEBUG) Log.d("StatsDetailsList", "SEARCH: " + searchText);
        // After the menu is rebuilt, the box is reopened with the earlier query without submitting
        // it. Setting the text fires onQueryTextChange, which applies the filter again.
        if (searchText != null && !searchText.equals("")) {
            searchView.setQuery(searchText, false);
            searchView.setIconified(false);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Closes the soft keyboard opened from the currently focused view. If nothing has focus or
     * there is no window token, it does nothing, and any exception is ignored.
     */
    private void hideKeyb() {
        try {
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

}
