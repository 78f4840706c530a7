/*
 * Feeds a list view with rows parsed into Gson's LinkedTreeMap, showing TITOLO, DATA_ORA and SALA
 * of each row in a recycled cell with alternating background colours. setItem takes the list as
 * given, with no sorting or filtering, and triggers a redraw. getView fills one cell at a time,
 * reusing the holder kept in the cell's tag. Taps on any cell are passed on, as the tapped view,
 * to the registered item listener.
 */
package com.gardalio.barcode.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.gardalio.barcode.R;
import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StatsListAdapter<T extends LinkedTreeMap<String, Object>> extends BaseAdapter {

    protected Context context;
    /**
     * Rows in the order given to setItem; null counts as zero rows.
     */
    protected ArrayList<T> items;
    private PointsHolder holder;

    public StatsListAdapter(){}

    public StatsListAdapter(Context context){
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * View references for one cell, kept as the cell's tag so reuse skips the findViewById
     * lookups; item and position are refreshed each time.
     */
    public class PointsHolder{
        public T item;
        public ConstraintLayout mainview;
        public TextView title;
        public TextView data;
        public TextView sala;
        public int position;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow a row if the list changes.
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
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        T i = items.get(position);

        View v;
        // Without a cell to reuse, inflate one and look up its children once; a reused cell brings
        // its holder from the tag, and only item and position change.
        if(convertView == null){
            v = View.inflate(context, R.layout.fragment_stats_list_cell, null);
            holder = new PointsHolder();
            holder.item = i;
            holder.position = position;
            holder.mainview = v.findViewById(R.id.stats_list_mainview);
            holder.title = v.findViewById(R.id.stats_list_title);
            holder.data = v.findViewById(R.id.stats_list_data);
            holder.sala = v.findViewById(R.id.stats_list_sala);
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

        // Background alternates by parity, white for 0, 2, 4 and gray for 1, 3, 5; it is set every
        // call because recycled cells may come from the other parity.
        if(position%2 == 0){
            this.holder.mainview.setBackgroundColor(context.getColor(R.color.white_color));
        }
        else{
            this.holder.mainview.setBackgroundColor(context.getColor(R.color.gray_color5));
        }

        // Every field is written on each call, blank when missing, null or empty, so recycled
        // cells do not show text from a previous row.
        if(i.containsKey("TITOLO") && i.get("TITOLO") != null && !i.get("TITOLO").toString().equals("")) {

            this.holder.title.setText(i.get("TITOLO").toString());

        }
        else {

            this.holder.title.setText("");

        }

        if(i.containsKey("DATA_ORA") && i.get("DATA_ORA") != null && !i.get("DATA_ORA").toString().equals("")) {

            SimpleDateFormat formatter, formatter2;
            // DATA_ORA is read with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as dd/MM/yy HH:mm,
            // dropping the seconds and century; both formatters use the device's default locale
            // and time zone. parse reads from the start and ignores any text after the seconds,
            // such as a fractional part.
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            formatter2 = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());

            try {

                Date date = formatter.parse(i.get("DATA_ORA").toString());
                this.holder.data.setText(formatter2.format(date));

            } catch (Exception e) {

                Log.e("StatsListAdapter", e.getLocalizedMessage());
                this.holder.data.setText("");

            }

        }
        else {

            this.holder.data.setText("");

        }

        if(i.containsKey("SALA") && i.get("SALA") != null && !i.get("SALA").toString().equals("")) {

            this.holder.sala.setText(i.get("SALA").toString());

        }
        else {

            this.holder.sala.setText("");

        }

        return v;

    }

    /**
     * Shared by all cells; forwards the tapped view to the item listener, or does nothing when
     * none is set.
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
     * Keeps the caller's list object itself, so later changes the caller makes to it show after
     * the next notifyDataSetChanged.
     */
    public void setItem(ArrayList<T> items) {

        this.items = items;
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

}
