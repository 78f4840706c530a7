/*
 * Shows the details of one barcode fetched from the server, laid out as a flat list of header rows
 * and key/value rows. The barcode comes from the fragment arguments, and the request runs on an
 * AsyncTask executor thread, with its callbacks moved back to the UI thread before they touch any
 * view. A successful response has its "ticket" map flattened into the `list` field, which is
 * handed to the adapter. The adapter and `list` are fields, so when only the view is rebuilt the
 * loaded rows are reused and nothing is fetched again. Failures either show an error state with a
 * retry button or, for error code "620", show a session-expired dialog that leads to
 * LoginActivity.
 */
package com.gardalio.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardalio.barcode.adapter.HistoryDetailsAdapter;
import com.gardalio.barcode.helper.Api;
import com.gardalio.barcode.helper.DataManager;
import com.gardalio.barcode.helper.MyStateManager;
import com.gardalio.barcode.helper.NetworkLoading;
import com.google.gson.internal.LinkedTreeMap;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HistoryDetailsFragment extends Fragment {
    /**
     * Cast from the application object; `stateManager` below comes from the same object and
     * supplies the current login sent with each request.
     */
    private DataManager dataManager;
    private MyStateManager stateManager;
    /**
     * Non-null only after the first onCreateView, which is how later view rebuilds tell that data
     * was already requested.
     */
    private HistoryDetailsAdapter<HashMap<String,String>> adapter = null;
    private SwipeRefreshLayout swipeView;
    private NetworkLoading netLoading;
    private ListView listView;
    /**
     * Replaced by the "barcode" argument in onCreateView; stays empty if the fragment was built
     * without arguments.
     */
    private String barcode="";
    private boolean loaded=false;
    /**
     * Each row map holds either a "header" entry or a "key" and "value" pair; the same list
     * instance is cleared and refilled on every successful load.
     */
    private ArrayList<HashMap<String,String>> list = new ArrayList<>();

    /**
     * Stores the barcode under "barcode" in the arguments bundle, which is the key onCreateView
     * reads back.
     */
    public static HistoryDetailsFragment newInstance(String barcode) {
        HistoryDetailsFragment fragment = new HistoryDetailsFragment();
        Bundle args = new Bundle();
        args.putString("barcode", barcode);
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

        // Exceptions here, such as an activity that has no support action bar, are ignored so the
        // view still gets inflated.
        try {
            if(getActivity()!=null)
                ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}

        View v=inflater.inflate(R.layout.fragment_history_details, container, false);

        if (getArguments() != null) {
            barcode = getArguments().getString("barcode");
            try {
                getActivity().setTitle(barcode);
            } catch (Exception e) {

            }

        }

        // Both casts require the application class to be DataManager, otherwise a
        // ClassCastException is thrown here.
        dataManager=( ( DataManager ) getActivity().getApplication() );
        stateManager = ( ( DataManager ) getActivity().getApplicationContext() ).getStateManager();
        swipeView=v.findViewById(R.id.history_details_swipe);
        listView=v.findViewById(R.id.history_details_ListView);

        //set ProgressBar
        netLoading=v.findViewById(R.id.history_details_loading);
        // Retry re-runs the whole fetch, including the loading state.
        netLoading.setRetryClickListener(new NetworkLoading.OnRetryClickListener() {
            @Override
            public void onClick(View v) {
                refreshAction();
            }
        });

        // A new adapter marks the first creation; an adapter that already exists means this is a
        // view rebuild that should reuse its rows.
        if(adapter==null){
            adapter= new HistoryDetailsAdapter<HashMap<String,String>>(getActivity());
            loaded=false;
        }else
            loaded=true;
        listView.setAdapter(adapter);

        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true); //esegue il caricamento
                refreshAction();
            }

        });


        // The network request is made only on first creation; later rebuilds show what the adapter
        // already holds.
        if(!loaded)
            refreshAction();

        else{
            if(adapter.getCount()==0){
                netLoading.setVisibility(View.VISIBLE);
                netLoading.showEmpty(getString(R.string.ErrorNoEvents));
                listView.setVisibility(View.GONE);
            }else{
                netLoading.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            netLoading.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }


        return v;
    }


    /**
     * Shows the loading state, then calls the API off the UI thread; every view change in the
     * callbacks is posted with runOnUiThread, and any result arriving after the fragment has left
     * its activity is dropped.
     */
    private void refreshAction(){

        netLoading.setVisibility(View.VISIBLE);
        netLoading.showLoading(getString(R.string.Loading));

        // taken here: once the fragment has left its activity, getActivity() is null on the worker
        final Context context = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                Api.barcode.view(context,barcode, stateManager.getCurLogin(), new Api.ApiListener() {
                    @Override
                    public void OnSuccess(final Map<String, Object> result) {

                        // Once detached, getActivity() is null and the result is discarded with no
                        // UI update.
                        if(getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeView.setRefreshing(false);
                                    // A missing "ticket" entry, or one that maps to null, is shown
                                    // as the empty state.
                                    if (result.containsKey("ticket") && result.get("ticket") != null) {

                                        try {
                                            // The ticket must be a Gson LinkedTreeMap; any other
                                            // type throws a ClassCastException, which the catch
                                            // below turns into the empty state.
                                            LinkedTreeMap ticket = (LinkedTreeMap) result.get("ticket");
                                            // Cleared first so that repeated refreshes replace the
                                            // rows instead of adding to them.
                                            list.clear();
                                            // Example: ticket
                                            // {"code":"X1","owner":{"name":"n1","mail":null}}
                                            // becomes the rows [header Ticket], [code = X1],
                                            // [header owner], [name = n1], [mail = -].
                                            HashMap hm = new HashMap();
                                            hm.put("header", "Ticket");
                                            list.add(hm);
                                            for (Map.Entry<String, Object> entry : ((Set<Map.Entry<String, Object>>) ticket.entrySet())) {
                                                hm = new HashMap();

                                                // Only one level of nesting is expanded; a map
                                                // inside a nested map is shown through its toString
                                                // as a single value.
                                                if (entry.getValue() != null && entry.getValue() instanceof LinkedTreeMap) {
                                                    hm.put("header", entry.getKey());
                                                    list.add(hm);
                                                    for (Map.Entry<String, Object> field : ((Set<Map.Entry<String, Object>>) ((LinkedTreeMap) entry.getValue()).entrySet())) {
                                                        hm = new HashMap();
                                                        hm.put("key", field.getKey());
                                                        if (field.getValue() != null)
                                                            hm.put("value", field.getValue().toString());
                                                        else
                                                            hm.put("value", "-");
                                                        list.add(hm);

                                                    }
                                                } else {
                                                    hm.put("key", entry.getKey());
                                                    if (entry.getValue() != null)
                                                        hm.put("value", entry.getValue().toString());
                                                    else
                                                        hm.put("value", "-");
                                                    list.add(hm);
                                                }
                                            }
                                            if (list != null && list.size() > 0) {

                                                // The adapter is given the shared `list` instance
                                                // itself.
                                                adapter.setItem(list);

                                                netLoading.setVisibility(View.GONE);

                                                swipeView.setVisibility(View.VISIBLE);

                                                listView.setVisibility(View.VISIBLE);
                                            } else {
                                                netLoading.showEmpty(null);
                                            }
                                        } catch (Exception e) {
                                            // A failure while parsing is logged and shown as empty
                                            // content instead of crashing the callback.
                                            Log.e("MainActivity", e.getLocalizedMessage());
                                            netLoading.showEmpty(null);

                                        }


                                    } else {
                                        netLoading.showEmpty(null);
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void OnFailure(final Map<String, Object> result) {
                        // A failure arriving after detachment is ignored, as in OnSuccess.
                        if(getActivity()!=null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            swipeView.setRefreshing(false);
                            // The error code is compared as text, so the session-expired path runs
                            // only when its toString is exactly "620"; a null result or any other
                            // code falls through to the generic error view.
                            if(result!=null && result.containsKey("errorCode") && result.get("errorCode")!=null && result.get("errorCode").toString().equals("620")){
                                //SESSIONE SCADUTA
                                if(getActivity()!=null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The builder fills the dialog_text layout with the
                                            // session-expired message. Its only button is the
                                            // negative action labelled "ok", and that handler is
                                            // the one that opens LoginActivity.
                                            SimpleDialog.Builder builder = new SimpleDialog.Builder() {
                                                @Override
                                                public Dialog build(Context context) {
                                                    Dialog d = super.build(context);
                                                    ((TextView)d.findViewById(R.id.dialog_text)).setText(getString(R.string.SessionExpired));
                                                    return d;
                                                }

                                                @Override
                                                public void onPositiveActionClicked(DialogFragment fragment) {
                                                    super.onPositiveActionClicked(fragment);
                                                }

                                                @Override
                                                public void onNegativeActionClicked(DialogFragment fragment) {
                                                    super.onNegativeActionClicked(fragment);

                                                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                                                    // With CLEAR_TOP, if LoginActivity is already in the
                                                    // task, the activities above it are finished rather
                                                    // than a second copy being stacked.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    getActivity().startActivity(intent);
                                                }
                                            };

                                            builder.title(getString(R.string.Errore))
                                                    .negativeAction(getString(R.string.ok))
                                                    .contentView(R.layout.dialog_text);

                                            DialogFragment fragment = DialogFragment.newInstance(builder);
                                            // Shown through the child fragment manager, so the
                                            // dialog belongs to this fragment.
                                            fragment.show(getChildFragmentManager(), null);
                                        }
                                    });
                            }else{
                                //ALTRO ERRORE
                                netLoading.showError(null);

                            }
                        }});
                    }
                });

            }
        });
    }


}
