/*
 * Feeds a list view with rows built from string-keyed maps, showing the SIGILLO, DESCRIZIONE and
 * POSTO values of each row in a recycled cell with alternating background colours. setItem sorts
 * the incoming list by POSTO and stores it both as the displayed list and as the unfiltered
 * source. The filter rebuilds the displayed list from that source by matching the typed text
 * against SIGILLO or POSTO, then tells the list to redraw. Taps on a cell go to the registered
 * item listener as the tapped view, whose tag holds the cell's holder, so the receiver can read
 * the item and position from it.
 */
package com.gardalio.barcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.gardalio.barcode.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class StatsDetailsListAdapter<T extends Map<String, Object>> extends BaseAdapter implements Filterable {

    protected Context context;
    /**
     * Rows that getCount and getView read; the filter replaces this list with its result.
     */
    protected ArrayList<T> items;
    /**
     * Unfiltered source the filter scans; after setItem it is the same list object as items.
     */
    protected ArrayList<T> itemsFull;
    /**
     * Holder of the cell filled by the latest getView call only; it is overwritten on each call,
     * and each cell keeps its own holder in its view tag.
     */
    private PointsHolder holder;

    /**
     * Leaves context and items null; getCount then reports 0 rows until a list is supplied.
     */
    public StatsDetailsListAdapter(){}

    /**
     * Starts with an empty list; itemsFull stays null until setItem, so filtering before then
     * yields an empty list.
     */
    public StatsDetailsListAdapter(Context context){
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * View references for one cell, stored as the cell's tag so a recycled cell skips the
     * findViewById lookups; item and position are refreshed on every reuse.
     */
    public class PointsHolder{
        public T item;
        public ConstraintLayout mainview;
        public TextView sigillo;
        public TextView descrizione;
        public TextView posto;
        public int position;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the id of a given row changes after sorting or
        // filtering.
        return position;
    }

    @Override
    public int getCount() {
        if(items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; position must lie in 0..getCount()-1, or the ArrayList lookup throws.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        T i = items.get(position);

        View v;
        // A null convertView means no cell is free for reuse: inflate one, look up its children
        // once and attach the click listener. Otherwise the holder tagged at inflate time is
        // reused, with only item and position updated.
        if(convertView == null){
            v = View.inflate(context, R.layout.fragment_stats_details_list_cell, null);
            holder = new PointsHolder();
            holder.item = i;
            holder.position = position;
            holder.mainview = v.findViewById(R.id.stats_details_list_mainview);
            holder.sigillo = v.findViewById(R.id.stats_details_list_sigillo);
            holder.descrizione = v.findViewById(R.id.stats_details_list_descrizione);
            holder.posto = v.findViewById(R.id.stats_details_list_posto);
            v.setTag(holder);
            v.setOnClickListener(onClickListener);
            v.setClickable(true);
        }
        else{
            v = convertView;
            this.holder = (PointsHolder) convertView.getTag();
            this.holder.item = i;
            this.holder.position = position;
        }

        i = this.holder.item;

        // Even positions get white and odd ones gray, so position 3 is gray. The colour is set on
        // every call because a recycled cell may come from a row of the other parity.
        if(position%2 == 0){
            this.holder.mainview.setBackgroundColor(context.getColor(R.color.white_color));
        }
        else{
            this.holder.mainview.setBackgroundColor(context.getColor(R.color.gray_color5));
        }

        // Each field is set on every call, with an empty string when the key is missing, null or
        // empty, so a recycled cell never keeps text from the row it showed before.
        if(i.containsKey("SIGILLO") && i.get("SIGILLO") != null && !i.get("SIGILLO").toString().equals("")) {

            this.holder.sigillo.setText(i.get("SIGILLO").toString());

        }
        else {

            this.holder.sigillo.setText("");

        }

        if(i.containsKey("DESCRIZIONE") && i.get("DESCRIZIONE") != null && !i.get("DESCRIZIONE").toString().equals("")) {

            this.holder.descrizione.setText(i.get("DESCRIZIONE").toString());

        }
        else {

            this.holder.descrizione.setText("");

        }

        if(i.containsKey("POSTO") && i.get("POSTO") != null && !i.get("POSTO").toString().equals("")) {

            this.holder.posto.setText(i.get("POSTO").toString());

        }
        else {

            this.holder.posto.setText("");

        }

        return v;

    }

    /**
     * Shared by every cell; it hands the tapped cell view to the item listener and does nothing
     * while none is set.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemActionClickListener != null){
                itemActionClickListener.onClick(v);
            }
        }
    };

    /**
     * Orders rows by the text of POSTO, ignoring case: "a1" comes before "B2", and as strings "10"
     * comes before "9". It calls toString on POSTO directly, so each row passed to setItem needs a
     * non-null POSTO.
     */
    private class CustomComparator implements Comparator<Map<String, Object>>
    {
        @Override
        public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
            return lhs.get("POSTO").toString().compareToIgnoreCase(rhs.get("POSTO").toString());
        }
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too. A null list is stored
     * as is, which makes getCount return 0.
     */
    public void setItem(ArrayList<T> items) {

        if(items != null) {
            Collections.sort(items, new CustomComparator());
        }
        this.items = items;
        this.itemsFull = items;
        this.notifyDataSetChanged();

    }

    protected OnItemActionClickListener itemActionClickListener;
    public interface OnItemActionClickListener{
        public void onClick(View view);
    }
    public void setItemActionClickListener(OnItemActionClickListener itemActionClickListener) {
        this.itemActionClickListener = itemActionClickListener;
    }

    /**
     * Set through setInfoActionClickListener and called by infoClickListener when that listener is
     * attached to a view.
     */
    protected OnItemActionClickListener infoActionClickListener;
    protected View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(infoActionClickListener != null){
                infoActionClickListener.onClick(v);
            }
        }
    };
    public void setInfoActionClickListener(OnItemActionClickListener infoActionClickListener) {
        this.infoActionClickListener = infoActionClickListener;
    }

    private Fragment fParent;
    public void setFParent(Fragment fParent) {
        this.fParent = fParent;
    }

    /**
     * Returns a new Filter on each call; per the Android Filter contract performFiltering runs on
     * a worker thread and publishResults on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<T> filteredList = new ArrayList<>();
                if (items == null){
                    items = new ArrayList<>();
                }
                // Only a non-null constraint sets results.values. A row is kept when SIGILLO or
                // POSTO contains the text, ignoring case, so "a1" matches a POSTO of "Fila A12".
                // Rows missing either key, or holding null in either, are never kept, even when
                // the other field would match.
                if (constraint != null) {

                    if(itemsFull != null && itemsFull.size() > 0){
                        for (int i = 0; i < itemsFull.size(); i++) {
                            // An error while testing one row skips that row and the scan goes on.
                            try {
                                T row = itemsFull.get(i);
                                if (row != null && row.containsKey("SIGILLO") && row.containsKey("POSTO") && row.get("SIGILLO") != null && row.get("POSTO") != null && (row.get("SIGILLO").toString().toLowerCase().contains(constraint.toString().toLowerCase()) || row.get("POSTO").toString().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                    filteredList.add(itemsFull.get(i));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    results.values = filteredList;

                }
                return results;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Shows the filtered list; itemsFull is untouched, so the next filter starts again
                // from the full list.
                items = (ArrayList<T>)results.values;
                notifyDataSetChanged();
            }
        };
    }

}
