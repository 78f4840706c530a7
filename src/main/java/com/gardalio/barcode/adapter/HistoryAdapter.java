/*
 * Feeds scanned-barcode records held in a Gson JsonArray into a list view, one row per record with
 * its barcode text and a reformatted date. setItem installs one array as both the shown list and
 * the full list. The filter builds a new array from the full list holding the records whose
 * barcode contains the query, ignoring case, and publishes it as the shown list, so the full list
 * stays intact for the next query. getView recycles row views through a PointsHolder stored in the
 * view tag and alternates row backgrounds. Row clicks go to the listener set with
 * setItemActionClickListener.
 */
package com.gardalio.barcode.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.gardalio.barcode.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryAdapter<T> extends BaseAdapter implements Filterable {

    public interface OnItemActionClickListener {
        public void onClick(View v);
    }

    protected Context context;
    /**
     * Rows currently displayed; each filter result replaces this array.
     */
    protected JsonArray items;
    /**
     * Unfiltered source that every filter run reads from.
     */
    protected JsonArray itemsFull;
    protected OnItemActionClickListener itemActionClickListener;
    protected OnItemActionClickListener infoActionClickListener;
    /**
     * Holder of the row handled by the latest getView call only; each call overwrites it.
     */
    private PointsHolder holder;
    private Fragment fParent;

    /**
     * Leaves context and both arrays null; getCount then reports 0.
     */
    public HistoryAdapter() { }

    public HistoryAdapter(Context context) {
        this.context = context;
        this.items = new JsonArray();
        this.itemsFull = new JsonArray();
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class PointsHolder {
        public JsonElement item;
        public int position;
        public ConstraintLayout mainview;
        public TextView title;
        public TextView data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each record is expected to be a JsonObject, since getAsJsonObject is called on it below.
        JsonElement item = items.get(position);
        // A new row is inflated and its views looked up once. A recycled row reuses the holder
        // from its tag and only gets the new item and position.
        if (convertView == null)
        {
            convertView = View.inflate(context,
                    R.layout.fragment_history_cell, null);

            holder = new PointsHolder();
            holder.item = item;
            holder.position = position;
            holder.mainview = convertView.findViewById(R.id.history_cell_mainview);
            holder.title = convertView.findViewById(R.id.history_cell_title);
            holder.data = convertView.findViewById(R.id.history_cell_data);
            convertView.setTag(holder);

            // The click listener is attached only when the row is first inflated and stays on the
            // view through recycling.
            convertView.setOnClickListener(onClickListener);
            convertView.setClickable(true);
        }
        else
        {
            holder = (PointsHolder) convertView.getTag();
            holder.item = item;
            holder.position = position;
        }

        JsonObject it = holder.item.getAsJsonObject();

        // Even positions get white and odd ones gray_color5, so rows alternate by displayed
        // position, including after filtering.
        if (position % 2 == 0){
            holder.mainview.setBackgroundColor(context.getColor(R.color.white_color));
        } else{
            holder.mainview.setBackgroundColor(context.getColor(R.color.gray_color5));
        }

        // A missing, JSON null or empty barcode shows a blank title, which also clears text left
        // over from a recycled row.
        if (it.has("barcode") && it.get("barcode") != null && !it.get("barcode").isJsonNull() && !it.get("barcode").getAsString().equals(""))
            holder.title.setText(it.get("barcode").getAsString());
        else
            holder.title.setText("");

        if (it.has("date") && it.get("date") != null && !it.get("date").isJsonNull() && !it.get("date").getAsString().equals("")) {
            // Input must match yyyy-MM-dd'T'HH:mm:ss. Output keeps day, month, two-digit year,
            // hours and minutes and drops the seconds. A parse failure is logged and leaves the
            // date cell blank.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat f2 = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
            try {
                Date d = f.parse(it.get("date").getAsString());
                holder.data.setText(f2.format(d));
            } catch (Exception e) {
                Log.e("HistoryAdapter", e.getLocalizedMessage());
                holder.data.setText("");
            }
        } else
            holder.data.setText("");

        return convertView;
    }

    public void setItem(JsonArray items)
    {
        this.items = items;
        // Both fields point to the same array, so the full list starts as exactly what is shown,
        // and filtering later swaps only items.
        this.itemsFull = items;
        notifyDataSetChanged();
    }

    /**
     * Forwards row clicks to itemActionClickListener when one is set; getView attaches it to each
     * inflated row.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemActionClickListener != null){
                itemActionClickListener.onClick(v);
            }
        }
    };

    protected View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(infoActionClickListener != null){
                infoActionClickListener.onClick(v);
            }
        }
    };

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {
                FilterResults results = new FilterResults();
                JsonArray listFiltered = new JsonArray();

                if (items == null)
                    items = new JsonArray();

                // A null query sets no values, so publishResults stores null and getCount returns
                // 0. An empty query matches every record with a readable barcode, since every
                // string contains "".
                if (charString != null) {
                    if (itemsFull != null && itemsFull.size() > 0) {
                        for (int i = 0; i < itemsFull.size(); i++) {
                            try {
                                JsonElement je = itemsFull.get(i);
                                if (je != null) {
                                    JsonObject jobject = je.getAsJsonObject();
                                    // Case-insensitive substring match: query "AB" matches barcode
                                    // "xabc". Elements that are not objects, or whose barcode
                                    // cannot be read as a string, throw and are skipped by the
                                    // empty catch.
                                    if (jobject != null && jobject.has("barcode") &&
                                            jobject.get("barcode") != null &&
                                            jobject.get("barcode").getAsString().toLowerCase()
                                                    .contains(charString.toString().toLowerCase())) {
                                        listFiltered.add(itemsFull.get(i));
                                    }
                                }
                            } catch (Exception ee) { }
                        }
                    }
                    results.values = listFiltered;
                }
                return results;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list becomes the filtered array; itemsFull is left unchanged.
                items = (JsonArray) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setItemActionClickListener(OnItemActionClickListener listener){
        this.itemActionClickListener = listener;
    }

    public void setInfoActionClickListener(OnItemActionClickListener listener){
        this.infoActionClickListener = listener;
    }

    public void setFParent(Fragment fParent) {
        this.fParent = fParent;
    }

}
