/*
 * Loads and shows the statistics for one calendar entry, and lets the user mark that entry as the
 * single stored favorite. The entry's key arrives through newInstance, and onCreateView starts
 * refreshAction, which calls Api.stats.details on a background thread. Back on the UI thread, the
 * response's "performance" map fills the title, date, room and seat labels, and
 * "accessListGrouped" fills the totals label. The rows of "accessListDetail" are kept with perf,
 * and the list button passes both to StatsDetailsListFragment. An error code of 620 shows a
 * session-expired dialog that leads to LoginActivity, and any other failure shows the retry view.
 */
package com.gardalio.barcode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardalio.barcode.helper.Api;
import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;
import com.gardalio.barcode.helper.NetworkLoading;
import com.google.gson.internal.LinkedTreeMap;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class StatsDetailsFragment extends Fragment {
    private SharedPreferences sharedPref;
    private NetworkLoading netLoading;
    /**
     * Stays "" when the fragment has no arguments. It is sent with each request and compared with
     * the stored favorite.
     */
    private String idcalend = "";
    /**
     * Rows from the last successful load that had any. They are typed as ArrayList of
     * LinkedTreeMap because StatsDetailsListFragment.newInstance takes exactly these types and
     * stores them with putSerializable.
     */
    private ArrayList<LinkedTreeMap<String, Object>> details = new ArrayList<>();
    /**
     * The "performance" map of the last successful response. The list button passes it on; before
     * any load succeeds it is this empty map.
     */
    private LinkedTreeMap<String, Object> perf = new LinkedTreeMap<>();
    private boolean loaded = false;
    private TextView titoloTxt, dataTxt, salaTxt, postiTxt, totTxt;
    private Button elencoBtn;
    private DataManager dataManager;
    private MyStateManager stateManager;

    /**
     * The framework recreates the fragment through this empty constructor, so all input must come
     * through the arguments set in newInstance.
     */
    public StatsDetailsFragment() {
    }

    /**
     * Keeping idcalend in the argument Bundle, not only in a field, lets it survive when the
     * system destroys and recreates the fragment.
     */
    public static StatsDetailsFragment newInstance(String idcalend) {
        StatsDetailsFragment fragment = new StatsDetailsFragment();
        Bundle args = new Bundle();
        args.putString("idcalend", idcalend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are never called for
        // this fragment's star item.
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            // If there is no activity, sharedPref stays null; both menu methods check for that
            // before using it.
            sharedPref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        }

        // The application object must be a DataManager or these casts throw. stateManager supplies
        // the current login sent with every request.
        dataManager = ((DataManager) getActivity().getApplication());
        stateManager = ((DataManager) getActivity().getApplicationContext()).getStateManager();

        View view = inflater.inflate(R.layout.fragment_stats_details, container, false);

        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, so idcalend can become null here
            // even though its default is "".
            idcalend = getArguments().getString("idcalend");
        }

        netLoading = view.findViewById(R.id.stats_details_loading);
        // Retry repeats the whole load, including the loading overlay.
        netLoading.setRetryClickListener(new NetworkLoading.OnRetryClickListener() {
            @Override
            public void onClick(View v) {
                refreshAction();
            }
        });
        titoloTxt = view.findViewById(R.id.stats_details_title);
        dataTxt = view.findViewById(R.id.stats_details_data);
        salaTxt = view.findViewById(R.id.stats_details_sala);
        postiTxt = view.findViewById(R.id.stats_details_posti);
        totTxt = view.findViewById(R.id.stats_details_tot);
        elencoBtn = view.findViewById(R.id.stats_details_btn);
        elencoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The list is built from details and perf as they are at click time, so it
                    // always reflects the most recent successful load.
                    StatsDetailsListFragment f = StatsDetailsListFragment.newInstance(details, perf);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction trans = fm.beginTransaction();
                    // With the back-stack entry, Back pops the list and restores this screen;
                    // replace swaps whatever currently fills stats_container.
                    trans.addToBackStack(null);
                    trans.replace(R.id.stats_container, f);
                    // commitAllowingStateLoss lets the switch go through even after the activity
                    // has saved its state, but the transaction can then be lost on restore. If any
                    // exception is thrown, the user stays on this screen.
                    trans.commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                } catch (Exception e) {
                }
            }
        });

        // Runs each time the view is created, so returning here with Back also reloads the data.
        refreshAction();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The code assumes the first item of R.menu.event is the favorite star.
        inflater.inflate(R.menu.event, menu);
        if (sharedPref != null) {
            if (sharedPref.contains("favoriteIdcalend")) {
                String favoriteIdcalend = sharedPref.getString("favoriteIdcalend", null);
                // The star is checked only when the stored favorite is this entry. Otherwise it
                // keeps the state and icon that the menu resource defines.
                if (favoriteIdcalend != null && favoriteIdcalend.equals(idcalend)) {
                    MenuItem mi = menu.getItem(0);
                    mi.setChecked(true);
                    // Right after setChecked(true), this always picks ic_star_selected.
                    mi.setIcon(mi.isChecked() ? R.drawable.ic_star_selected : R.drawable.ic_star_clean);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow acts the same as Back.
        if (id == android.R.id.home) {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
            }
        } else if (id == R.id.action_preferito) {
            // The check state and icon change first, and the new state is then written to
            // preferences.
            item.setChecked(!item.isChecked());
            item.setIcon(item.isChecked() ? R.drawable.ic_star_selected : R.drawable.ic_star_clean);
            if (sharedPref != null) {
                SharedPreferences.Editor editor = sharedPref.edit();
                if (editor != null) {
                    if (item.isChecked()) {
                        // Same pattern that refreshAction uses to parse DATA_ORA.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                        Date currentTime = new Date();
                        // Only one favorite key exists, so marking this entry overwrites any
                        // earlier favorite. The removal is applied at once, and the new value is
                        // applied by the final apply below.
                        if (sharedPref.contains("favoriteIdcalend")) editor.remove("favoriteIdcalend").apply();
                        editor.putString("favoriteIdcalend", idcalend);
                        if (sharedPref.contains("favoriteDate")) editor.remove("favoriteDate").apply();
                        editor.putString("favoriteDate", sdf.format(currentTime));
                    } else {
                        // Unchecking deletes both keys, leaving no favorite stored.
                        editor.remove("favoriteIdcalend");
                        editor.remove("favoriteDate");
                    }
                    editor.apply();
                }
            }
        }

        // Returns true for every item, including those not handled above.
        return true;
    }

    private void refreshAction() {
        // The overlay covers the content until a result arrives; only a successful response with a
        // performance map hides it.
        netLoading.setVisibility(View.VISIBLE);
        netLoading.showLoading(getString(R.string.Loading));
        // taken here: once the fragment has left its activity, getActivity() is null on the worker
        final Context context = getActivity();
        // AsyncTask.execute runs the Runnable off the main thread, so the network call does not
        // block the UI.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The request carries this entry's key and the current login from stateManager.
                // The listener is called on whatever thread Api uses, which is why each branch
                // moves back to the UI thread.
                Api.stats.details(context, idcalend, "1", stateManager.getCurLogin(),
                        new Api.ApiListener() {
                            @Override
                            public void OnSuccess(final Map<String, Object> result) {
                                // If the fragment has left its activity by the time the response
                                // comes back, the result is dropped.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Without a non-null "performance" map the empty view
                                            // is shown, and no label or button is touched.
                                            if (result.containsKey("performance") && result.get("performance") != null) {
                                                perf = (LinkedTreeMap<String, Object>) result.get("performance");
                                                // Each label is set only when its value is present
                                                // and non-empty. Otherwise it keeps its earlier
                                                // text, which is the layout's text on the first
                                                // load.
                                                if (perf.containsKey("TITOLO") && perf.get("TITOLO") != null && !perf.get("TITOLO").toString().equals("")) {
                                                    String s = "<b>" + getString(R.string.titolo) + ":</b> " + perf.get("TITOLO").toString();
                                                    titoloTxt.setText(Html.fromHtml(s));
                                                }
                                                if (perf.containsKey("DATA_ORA") && perf.get("DATA_ORA") != null && !perf.get("DATA_ORA").toString().equals("")) {
                                                    // A DATA_ORA such as yyyy-MM-ddTHH:mm:ss is shown as
                                                    // dd/MM/yy HH:mm, which drops the seconds and
                                                    // shortens the year to two digits. A value in any
                                                    // other shape makes parse throw; the error is logged
                                                    // and the date label is left unchanged.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                                    SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
                                                    try {
                                                        Date date = sdf.parse(perf.get("DATA_ORA").toString());
                                                        String s = "<b>" + getString(R.string.dataeora) + ":</b> " + dtf.format(date);
                                                        dataTxt.setText(Html.fromHtml(s));
                                                    } catch (Exception e) {
                                                        Log.e("StatsDetailsFragment", e.getLocalizedMessage());
                                                    }
                                                }
                                                if (perf.containsKey("SALA") && perf.get("SALA") != null && !perf.get("SALA").toString().equals("")) {
                                                    String s = "<b>" + getString(R.string.sala) + ":</b> " + perf.get("SALA").toString();
                                                    salaTxt.setText(Html.fromHtml(s));
                                                }
                                                if (perf.containsKey("POSTI_SALA") && perf.get("POSTI_SALA") != null && !perf.get("POSTI_SALA").toString().equals("")) {
                                                    String s = "<b>" + getString(R.string.posti) + ":</b> " + perf.get("POSTI_SALA").toString();
                                                    postiTxt.setText(Html.fromHtml(s));
                                                }
                                                // Each entry with both DESCRIZIONE and QUANTITA
                                                // non-empty adds one bold "DESCRIZIONE: QUANTITA"
                                                // line. If no entry qualifies, totTxt keeps its
                                                // earlier text.
                                                if (result.containsKey("accessListGrouped") && result.get("accessListGrouped") != null) {
                                                    ArrayList<LinkedTreeMap<String, Object>> grouped = (ArrayList<LinkedTreeMap<String, Object>>) result.get("accessListGrouped");
                                                    if (grouped != null && grouped.size() > 0) {
                                                        String s = "";
                                                        for (int i=0; i<grouped.size(); i++) {
                                                           LinkedTreeMap<String, Object> group = grouped.get(i);
                                                           if (group != null) {
                                                               if (group.containsKey("QUANTITA") && group.get("QUANTITA") != null && !group.get("QUANTITA").toString().equals("")
                                                                   &&  group.containsKey("DESCRIZIONE") && group.get("DESCRIZIONE") != null && !group.get("DESCRIZIONE").toString().equals("")){
                                                                   // Two qualifying groups A with 3 and B with 5 give
                                                                   // "<b>A:</b> 3<br><b>B:</b> 5<br>", which shows as
                                                                   // two bold-labelled lines.
                                                                   s += "<b>"+group.get("DESCRIZIONE").toString()+":</b> "+group.get("QUANTITA").toString()+"<br>";
                                                               }
                                                           }
                                                        }
                                                        if (!s.equals(""))
                                                            totTxt.setText(Html.fromHtml(s));
                                                    }
                                                }
                                                // The list button is visible only when the response
                                                // has a non-empty detail list. An empty or missing
                                                // list hides the button but leaves details holding
                                                // the previous rows.
                                                if (result.containsKey("accessListDetail") && result.get("accessListDetail") != null) {
                                                    ArrayList<LinkedTreeMap<String, Object>> accessList = (ArrayList<LinkedTreeMap<String, Object>>) result.get("accessListDetail");
                                                    if (accessList != null && accessList.size() > 0) {
                                                        details = accessList;
                                                        elencoBtn.setVisibility(View.VISIBLE);
                                                    } else {
                                                        elencoBtn.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    elencoBtn.setVisibility(View.GONE);
                                                }
                                                // The overlay is hidden only on this path; the other
                                                // paths replace it with the empty or error view.
                                                netLoading.setVisibility(View.GONE);
                                            } else {
                                                // Nothing else changes here, so labels from an
                                                // earlier load stay under the empty view.
                                                netLoading.showEmpty(null);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void OnFailure(final Map<String, Object> result) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only an errorCode whose text is exactly "620" leads
                                            // to the session-expired dialog. A null result or any
                                            // other code shows the retry view.
                                            if (result != null && result.containsKey("errorCode") && result.get("errorCode") != null && result.get("errorCode").toString().equals("620")) {
                                                if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            SimpleDialog.Builder builder = new SimpleDialog.Builder() {
                                                                @Override
                                                                public Dialog build(Context context) {
                                                                    final Dialog dialog = super.build(context);
                                                                    TextView t = dialog.findViewById(R.id.dialog_text);
                                                                    t.setText(getString(R.string.SessionExpired));
                                                                    return dialog;
                                                                }

                                                                @Override
                                                                public void onPositiveActionClicked(DialogFragment fragment) {
                                                                    super.onPositiveActionClicked(fragment);
                                                                }

                                                                @Override
                                                                public void onNegativeActionClicked(DialogFragment fragment) {
                                                                    super.onNegativeActionClicked(fragment);
                                                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                                                    // If LoginActivity is already in the task,
                                                                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities
                                                                    // above it and brings it forward instead of stacking
                                                                    // a new one.
                                                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    getActivity().startActivity(i);
                                                                }
                                                            };
                                                            builder.title(getString(R.string.Errore))
                                                                    .negativeAction(getString(R.string.ok))
                                                                    .contentView(R.layout.dialog_text);
                                                            DialogFragment fragment = DialogFragment.newInstance(builder);
                                                            // Using the child fragment manager ties the dialog
                                                            // to this fragment rather than to the activity.
                                                            fragment.show(getChildFragmentManager(), null);
                                                        }
                                                    });
                                                }
                                            } else
                                                netLoading.showError(null);
                                        }
                                    });
                                }
                            }
                        });
            }
        });

    }

}
