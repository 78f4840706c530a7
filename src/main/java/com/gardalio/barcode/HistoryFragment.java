/*
 * Lists the scan history that MyStateManager keeps on the device and opens a
 * HistoryDetailsFragment for a tapped row. The history is read on the UI thread as a JsonArray and
 * handed to HistoryAdapter, which the search field in the options menu filters. The adapter is a
 * field that survives view rebuilds, so the history is read again only on first creation,
 * pull-to-refresh or retry. The last query is kept in `searchText`, so a rebuilt menu shows it
 * again.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardalio.barcode.adapter.HistoryAdapter;
import com.gardalio.barcode.helper.MyStateManager;
import com.gardalio.barcode.helper.NetworkLoading;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HistoryFragment extends Fragment{

    /**
     * Created in the first onCreateView and kept for later view rebuilds; a null value means that
     * the history has not been loaded yet.
     */
    private HistoryAdapter<JsonArray> adapter=null;
    private SwipeRefreshLayout swipeView;
    private NetworkLoading netLoading;
    private ListView listView;
    private boolean loaded=false;
    /**
     * Updated on every query change and read back in onCreateOptionsMenu to restore the search
     * field.
     */
    private String searchText="";

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_history, container, false);
        try {
            getActivity().setTitle(getString(R.string.action_history));
        } catch (Exception e) {

        }

        //recupero tutti i componenti già creati
        swipeView=v.findViewById(R.id.history_swipe);
        listView=v.findViewById(R.id.history_ListView);

        //set ProgressBar
        netLoading=v.findViewById(R.id.history_loading);
        netLoading.setRetryClickListener(new NetworkLoading.OnRetryClickListener() {
            @Override
            public void onClick(View v) {
                refreshAction();
            }
        });

        if(adapter==null){
            adapter= new HistoryAdapter<JsonArray>(getActivity());
            adapter.setFParent(HistoryFragment.this);
            adapter.setItemActionClickListener(new HistoryAdapter.OnItemActionClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must be a PointsHolder; its `position` field indexes the
                // adapter's current items.
                HistoryAdapter.PointsHolder holder = ( HistoryAdapter.PointsHolder ) v.getTag();
                int p = holder.position;
                if (adapter.getItem(p) != null) {
                    JsonElement item = ( JsonElement ) adapter.getItem(p);
                    if (item != null && item.isJsonObject()) {
                        JsonObject row = item.getAsJsonObject();
                        // The details screen opens only when the row is a JSON object with a
                        // non-null, non-empty "barcode"; otherwise the tap does nothing.
                        if (row.has("barcode") && row.get("barcode") != null && !row.get("barcode").isJsonNull() && !row.get("barcode").getAsString().equals("")) {
                            HistoryDetailsFragment details = HistoryDetailsFragment.newInstance(row.get("barcode").getAsString());
                            try {
                                FragmentManager fragmentManager = getFragmentManager();
                                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                // Added to the back stack, so pressing back pops the details and
                                // returns to this list.
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.replace(R.id.history_container, details);
                                // commitAllowingStateLoss does not throw when the activity state
                                // has already been saved; in that case the transaction may be lost
                                // if the activity is restored.
                                fragmentTransaction.commitAllowingStateLoss();
                                getChildFragmentManager().executePendingTransactions();
                            } catch (Exception e) {

                            }

                        }
                    }
                }
                }
            });
            loaded=false;
        }else
            loaded=true;

        listView.setAdapter(adapter);

        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            public void onRefresh() {
                swipeView.setRefreshing(true); //esegue il caricamento
                refreshAction();
            }
        });

        //false = cancellare tutto e ricaricare events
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search field never appears.
        setHasOptionsMenu(true);

    }

    /**
     * Runs on the UI thread and finishes before it returns. The list and swipe layout stay hidden
     * unless the stored history has at least one entry.
     */
    private void refreshAction(){

        listView.setVisibility(View.GONE);
        swipeView.setVisibility(View.GONE);
        netLoading.setVisibility(View.VISIBLE);

        netLoading.showLoading(getString(R.string.Loading));

        JsonArray array = MyStateManager.getHistory(getActivity());
        if(array!=null && array.size()>0){
            adapter.setItem(array);
            netLoading.setVisibility(View.GONE);

            swipeView.setVisibility(View.VISIBLE);
            // Stops the spinner that pull-to-refresh turned on.
            swipeView.setRefreshing(false);

            listView.setVisibility(View.VISIBLE);
        }else{
            // A null or empty history keeps the list hidden and shows the no-barcode message.
            netLoading.showEmpty(getString(R.string.ErrorNoBarcode));
        }

    }

    @Override
    public void onPrepareOptionsMenu( Menu menu) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)  {

        inflater.inflate(R.menu.history, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.Search));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Submitting and typing both filter the adapter; returning false keeps the SearchView's
        // default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String query) {
                searchText=query;
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange( String newText) {
                searchText=newText;
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        // While the search field is open the up arrow is hidden; the close listener below turns it
        // back on.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                try {
                    if(getActivity()!=null)
                        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }catch (Exception e){}
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                try {
                    if(getActivity()!=null)
                        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }catch (Exception e){}
                return false;
            }
        });
        if(MyStateManager.DEBUG)
            Log.d("HistoryFragment", "SEARCH: "+searchText);
        // Restores the last query into the rebuilt menu without submitting it; setIconified(false)
        // opens the field so that the query can be seen.
        if(searchText!=null && !searchText.equals("")){
            searchView.setQuery(searchText,false);
            searchView.setIconified(false);
        }
    }

}
