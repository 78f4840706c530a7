/*
 * Shows the performances returned by Api.stats.lista, either for one day or for a window around
 * the current time. Rows are grouped under first-letter headers, and a tappable letter index sits
 * beside the list. onCreateView builds the item adapter and the sectionizer, then either reuses a
 * list kept from an earlier view or calls refreshAction. refreshAction reads the stored locale
 * code on a worker thread and queries the API; back on the UI thread it fills fullList, adapter
 * and sectionAdapter and rebuilds the index through createIndexer. Tapping a row's action opens
 * StatsDetailsFragment for its IDCALEND, and error code 620 leads to LoginActivity through a
 * dialog.
 */
package com.gardalio.barcode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardalio.barcode.adapter.StatsListAdapter;
import com.gardalio.barcode.helper.Api;
import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;
import com.gardalio.barcode.helper.NetworkLoading;
import com.google.gson.internal.LinkedTreeMap;
import com.mobsandgeeks.adapters.Sectionizer;
import com.mobsandgeeks.adapters.SimpleSectionAdapter;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class StatsListFragment extends Fragment {
    /**
     * Item adapter. It and sectionAdapter are fields of the fragment instance, so when both are
     * already non-null onCreateView treats the data as loaded and makes no network call.
     */
    private StatsListAdapter<LinkedTreeMap<String, Object>> adapter = null;
    private Sectionizer<LinkedTreeMap<String, Object>> alphabetSectionizer = null;
    /**
     * Wraps adapter and adds header rows from alphabetSectionizer. It is the adapter the ListView
     * actually shows, and a new instance replaces it after each successful load.
     */
    private SimpleSectionAdapter<LinkedTreeMap<String, Object>> sectionAdapter = null;
    private DataManager dataManager;
    private MyStateManager stateManager;
    /**
     * Day from the "date" argument. It is null when the fragment was created without one, and that
     * switches refreshAction to a window of eight hours either side of now.
     */
    private String curDate;

    private SwipeRefreshLayout swipeView;
    private ListView listView;
    private LinearLayout mIndexerLayout;
    private NetworkLoading netLoading;

    /**
     * Set true after a successful load, and recomputed in onCreateView from whether adapter and
     * sectionAdapter already exist.
     */
    private boolean loaded = false;
    /**
     * Last successful result list, kept so createIndexer can rebuild the letter index when the
     * view is recreated.
     */
    private ArrayList<LinkedTreeMap<String, Object>> fullList;


    /**
     * Stores the day under the "date" key. StatsMenuFragment passes today formatted as yyyy-MM-dd,
     * and refreshAction appends the start and end times of that day to it.
     */
    public static StatsListFragment newInstance(String date) {
        StatsListFragment frag = new StatsListFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stats_list, container, false);

        // DataManager is the application object. Both casts use getActivity() without a null
        // check, so they rely on the fragment being attached while its view is created.
        dataManager = ((DataManager) getActivity().getApplication());
        stateManager = ((DataManager) getActivity().getApplicationContext()).getStateManager();

        if (getArguments() != null) {
            if (getArguments().containsKey("date"))
                curDate = getArguments().getString("date");
        }

        swipeView = view.findViewById(R.id.stats_list_swipe);
        listView = view.findViewById(R.id.stats_list_ListView);
        mIndexerLayout = view.findViewById(R.id.stats_list_indexer_layout);
        netLoading = view.findViewById(R.id.stats_list_loading);
        // Retry on the loading view runs the same refreshAction as a swipe.
        netLoading.setRetryClickListener(new NetworkLoading.OnRetryClickListener() {
            @Override
            public void onClick(View v) {
                refreshAction();
            }
        });

        // Returning to this fragment instance, for example by Back from the details screen, finds
        // both adapters set. They are then reused instead of fetching again.
        if (adapter != null && sectionAdapter != null) {
            loaded = true;
        } else {
            loaded = false;
            // The adapter gets a reference to this fragment and a listener for the action control
            // inside each row.
            adapter = new StatsListAdapter<>(getActivity());
            adapter.setFParent(this);
            adapter.setItemActionClickListener(new StatsListAdapter.OnItemActionClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the row's PointsHolder. Its position indexes the item adapter,
                    // not the section adapter with its extra header rows.
                    final StatsListAdapter.PointsHolder holder = (StatsListAdapter.PointsHolder) view.getTag();
                    int position = holder.position;
                    if (adapter.getItem(position) != null) {
                        LinkedTreeMap<String, Object> curData = (LinkedTreeMap<String, Object>) adapter.getItem(position);
                        // Only rows with a non-empty IDCALEND open details; a tap on any other row
                        // does nothing.
                        if (curData.containsKey("IDCALEND") && curData.get("IDCALEND") != null && !"".equals(curData.get("IDCALEND"))) {
                            StatsDetailsFragment newFragment = StatsDetailsFragment.newInstance(curData.get("IDCALEND").toString());
                            // Any exception thrown by the transaction is caught and dropped, so a
                            // failed navigation leaves the list on screen.
                            try {
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                // Added to the back stack so Back returns to this list, whose kept
                                // adapters onCreateView then reuses.
                                transaction.addToBackStack(null);
                                transaction.replace(R.id.stats_container, newFragment);
                                transaction.commitAllowingStateLoss();
                                getChildFragmentManager().executePendingTransactions();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });

        }

        // Header title for each row is the first character of TITOLO as written, when its
        // upper-case form is A to Z; otherwise it is "#". A missing, null or empty TITOLO also
        // gives "#". For example "aida" gets header "a", while "1812" and "Émile" get "#".
        alphabetSectionizer = new Sectionizer<LinkedTreeMap<String, Object>>() {
            @Override
            public String getSectionTitleForItem(LinkedTreeMap<String, Object> data) {
                if (data != null && data.containsKey("TITOLO") && data.get("TITOLO") != null && !data.get("TITOLO").toString().isEmpty()) {
                    if (!Pattern.compile("[A-Z]").matcher(data.get("TITOLO").toString().substring(0, 1).toUpperCase()).matches())
                        return "#";
                    else
                        return data.get("TITOLO").toString().substring(0, 1);
                }
                return "#";
            }
        };

        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                refreshAction();
            }
        });

        // With no kept data, a fetch starts. Otherwise the kept sectionAdapter is set on the new
        // ListView and the index is rebuilt from fullList.
        if (!loaded) {
            refreshAction();
        } else {
            listView.setAdapter(sectionAdapter);
            // fullList is non-null here, because refreshAction only assigns sectionAdapter right
            // after it assigns fullList.
            createIndexer(fullList);

            if(adapter.getCount() == 0) {
                netLoading.setVisibility(View.VISIBLE);
                netLoading.showEmpty(getString(R.string.ErrorNoEvents));
                listView.setVisibility(View.GONE);
                mIndexerLayout.setVisibility(View.GONE);
            } else {
                netLoading.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                mIndexerLayout.setVisibility(View.VISIBLE);
            }

            netLoading.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mIndexerLayout.setVisibility(View.VISIBLE);

        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Hides the list, the swipe layout and the index, shows the loading state, then runs the query
     * on an AsyncTask thread. Every result path posts its view work through
     * getActivity().runOnUiThread and is skipped when the fragment no longer has an activity.
     */
    private void refreshAction() {
        listView.setVisibility(View.GONE);
        swipeView.setVisibility(View.GONE);
        mIndexerLayout.setVisibility(View.GONE);
        netLoading.setVisibility(View.VISIBLE);
        netLoading.showLoading(getString(R.string.Loading));
        // taken here: once the fragment has left its activity, getActivity() is null on the worker
        final Context context = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Locale code from the default preferences. An empty string is passed on when none
                // is stored.
                String codLocale = appPref.getString("codice_locale", "");
                String dateFrom, dateTo;
                // With a day D the range is the whole day, from DT00:00:00 to DT23:59:59.
                if(curDate != null) {
                    dateFrom = curDate + "T00:00:00";
                    dateTo = curDate + "T23:59:59";
                } else {
                    // Without a day the range is sixteen hours centred on now in local time. At
                    // 14:00 it runs from 06:00 to 22:00, and at 03:00 it starts at 19:00 of the
                    // previous day.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    Date actualDate = new Date();
                    Calendar calendarFrom = Calendar.getInstance();
                    calendarFrom.setTime(actualDate);
                    calendarFrom.add(Calendar.HOUR, -8);
                    Calendar calendarTo = Calendar.getInstance();
                    calendarTo.setTime(actualDate);
                    calendarTo.add(Calendar.HOUR, 8);
                    dateFrom = dateFormat.format(calendarFrom.getTime());
                    dateTo = dateFormat.format(calendarTo.getTime());
                }
                // The login comes from the state manager at the moment the worker runs. Both
                // callbacks check getActivity() before touching any view.
                Api.stats.lista(context, codLocale, dateFrom, dateTo, stateManager.getCurLogin(), new Api.ApiListener() {
                    @Override
                    public void OnSuccess(final Map<String, Object> result) {

                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a non-empty performancesList whose first entry has a
                                    // TITOLO key is shown. Any other shape ends in the empty
                                    // message, with the swipe layout made visible again so the
                                    // user can pull to retry.
                                    if (result.containsKey("performancesList") && result.get("performancesList") != null && ((ArrayList) result.get("performancesList")).size() > 0) {
                                        ArrayList<LinkedTreeMap<String, Object>> list = (ArrayList) result.get("performancesList");
                                        if (list != null && list.size() > 0) {
                                            if (list.get(0).containsKey("TITOLO")) {
                                                // The server's list object itself becomes fullList
                                                // and the adapter's data.
                                                fullList = list;
                                                adapter.setItem(fullList);
                                                // A new section adapter is built on each load so the
                                                // headers are recomputed for the new list; the item
                                                // adapter is reused.
                                                sectionAdapter = new SimpleSectionAdapter<>(getActivity(), adapter, R.layout.fragment_stats_list_header, R.id.cell_section, alphabetSectionizer);
                                                listView.setAdapter(sectionAdapter);
                                                createIndexer(fullList);
                                                netLoading.setVisibility(View.GONE);
                                                swipeView.setVisibility(View.VISIBLE);
                                                // Stops the spinner started by a pull-to-refresh; it
                                                // has no effect after a first load or a retry.
                                                swipeView.setRefreshing(false);
                                                listView.setVisibility(View.VISIBLE);
                                                mIndexerLayout.setVisibility(View.VISIBLE);
                                                loaded = true;
                                            } else {
                                                swipeView.setVisibility(View.VISIBLE);
                                                swipeView.setRefreshing(false);
                                                // The list and index stay hidden from the start of
                                                // refreshAction, and the loading view switches to
                                                // the "no events" text.
                                                netLoading.showEmpty(getString(R.string.ErrorNoEvents));
                                            }
                                        } else {
                                            swipeView.setVisibility(View.VISIBLE);
                                            swipeView.setRefreshing(false);
                                            netLoading.showEmpty(getString(R.string.ErrorNoEvents));
                                        }
                                    } else {
                                        swipeView.setVisibility(View.VISIBLE);
                                        swipeView.setRefreshing(false);
                                        netLoading.showEmpty(getString(R.string.ErrorNoEvents));
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void OnFailure(final Map<String, Object> result) {

                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Error code 620 is treated as an expired session. A dialog
                                    // shows a single OK button, set up as the negative action.
                                    // Pressing it opens LoginActivity with
                                    // FLAG_ACTIVITY_CLEAR_TOP.
                                    if(result != null && result.containsKey("errorCode") && result.get("errorCode") != null && result.get("errorCode").toString().equals("620")) {
                                        if(getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SimpleDialog.Builder builder = new SimpleDialog.Builder() {
                                                        @Override
                                                        public Dialog build(Context context) {
                                                            Dialog dialog = super.build(context);
                                                            ((TextView)dialog.findViewById(R.id.dialog_text)).setText(getString(R.string.SessionExpired));
                                                            return dialog;
                                                        }

                                                        @Override
                                                        public void onPositiveActionClicked(DialogFragment fragment) {
                                                            super.onPositiveActionClicked(fragment);
                                                        }

                                                        @Override
                                                        public void onNegativeActionClicked(DialogFragment fragment) {
                                                            super.onNegativeActionClicked(fragment);
                                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            getActivity().startActivity(intent);
                                                        }
                                                    };
                                                    // contentView supplies the dialog_text layout, and
                                                    // build fills its TextView with the session-expired
                                                    // message.
                                                    builder.title(getString(R.string.Errore))
                                                            .negativeAction(getString(R.string.ok))
                                                            .contentView(R.layout.dialog_text);
                                                    // Shown through the child fragment manager, so the
                                                    // dialog belongs to this fragment.
                                                    DialogFragment.newInstance(builder).show(getChildFragmentManager(), null);
                                                }
                                            });
                                        }
                                    } else {
                                        // Any other failure shows the error state, whose retry
                                        // button calls refreshAction again.
                                        netLoading.showError(null);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds one index label for each distinct header, in the order the headers first appear in
     * listData, not sorted. It uses the same first-letter rule as alphabetSectionizer, so labels
     * match header titles. For titles "Bravo", "alfa", "Beta", "7x" it yields B, a, #.
     */
    private void createIndexer(ArrayList<LinkedTreeMap<String, Object>> listData) {
        ArrayList<String> letters = new ArrayList<>();
        for(int i=0; i<listData.size(); i++) {
            LinkedTreeMap<String, Object> tmpData = listData.get(i);
            if (tmpData != null && tmpData.containsKey("TITOLO") && tmpData.get("TITOLO") != null && !tmpData.get("TITOLO").toString().isEmpty()) {
                String curLetter;
                if (!Pattern.compile("[A-Z]").matcher(tmpData.get("TITOLO").toString().substring(0, 1).toUpperCase()).matches())
                    curLetter = "#";
                else
                    curLetter = tmpData.get("TITOLO").toString().substring(0, 1);
                // contains compares exact strings, so "a" and "A" become two separate labels.
                if (!letters.contains(curLetter))
                    letters.add(curLetter);
            }
        }

        // Old labels are removed first, so repeated loads or view recreation do not stack them.
        mIndexerLayout.removeAllViews();
        for (int i = 0; i < letters.size(); i++) {
            TextView indexTextView = new TextView(getActivity());
            indexTextView.setText(letters.get(i));
            indexTextView.setTextSize(12f);
            indexTextView.setTextColor(getResources().getColor(R.color.white_color));
            indexTextView.setGravity(Gravity.CENTER);
            indexTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String curLetter = ((TextView) v).getText().toString();
                    // The loop walks the list view's own adapter, which is the section adapter, so
                    // i is a list position that setSelection can use directly. The first row whose
                    // first character equals the label, ignoring case, wins. If nothing matches, the
                    // list does not move.
                    for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                        LinkedTreeMap<String, Object> curMapData = (LinkedTreeMap<String, Object>) listView.getAdapter().getItem(i);
                        if (curMapData != null && curMapData.containsKey("TITOLO") && curMapData.get("TITOLO") != null && !curMapData.get("TITOLO").toString().isEmpty()) {
                            String tmpLetter = curMapData.get("TITOLO").toString().substring(0, 1).toUpperCase();
                            if (curLetter.equalsIgnoreCase(tmpLetter)) {
                                listView.setSelection(i);
                                return;
                            }
                        }
                    }
                }
            });
            mIndexerLayout.addView(indexTextView);
        }

    }

}
