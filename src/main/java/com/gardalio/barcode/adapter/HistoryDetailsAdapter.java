/*
 * Shows a list of string maps as rows of a details table, where each map gives either a section
 * header or a key and value pair. A map with a non-empty "header" shows that text in bold, passed
 * through MyStateManager.splitCamelCase, with an empty value. Any other map shows its "key" entry,
 * also passed through splitCamelCase, and its "value" entry in normal weight. Rows are recycled
 * through a PointsHolder kept in the view tag and alternate white and gray backgrounds. setItem
 * replaces the whole list and refreshes the view.
 */
package com.gardalio.barcode.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.gardalio.barcode.R;
import com.gardalio.barcode.helper.MyStateManager;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryDetailsAdapter<T extends HashMap<String, String>> extends BaseAdapter {

    public interface OnItemActionClickListener {
        public void onClick(View v);
    }

    protected Context context;
    protected ArrayList<T> items;
    protected OnItemActionClickListener itemActionClickListener;
    protected OnItemActionClickListener infoActionClickListener;
    /**
     * Holder of the row handled by the latest getView call; each call overwrites it.
     */
    private PointsHolder holder;
    private Fragment fParent;

    /**
     * Leaves context and items null; getCount then returns 0.
     */
    public HistoryDetailsAdapter() { }

    public HistoryDetailsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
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
        public T item;
        public int position;
        public ConstraintLayout mainview;
        public TextView key;
        public TextView value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        T item = items.get(position);
        // Views are inflated and looked up only for a new row. A recycled row keeps its holder and
        // gets the new item and position.
        if (convertView == null)
        {
            convertView = View.inflate(context,
                    R.layout.fragment_history_details_cell, null);

            holder = new PointsHolder();
            holder.item = item;
            holder.position = position;
            holder.mainview = convertView.findViewById(R.id.history_details_mainview);
            holder.key = convertView.findViewById(R.id.history_details_key);
            holder.value = convertView.findViewById(R.id.history_details_value);
            convertView.setTag(holder);

            // The click listener is set once at inflation and kept through recycling; it forwards
            // to itemActionClickListener when one is set.
            convertView.setOnClickListener(onClickListener);
            convertView.setClickable(true);
        }
        else
        {
            holder = (PointsHolder) convertView.getTag();
            holder.item = item;
            holder.position = position;
        }

        T it = holder.item;

        // Even positions are white and odd ones gray_color5.
        if (position % 2 == 0){
            holder.mainview.setBackgroundColor(context.getColor(R.color.white_color));
        } else{
            holder.mainview.setBackgroundColor(context.getColor(R.color.gray_color5));
        }

        // "header" takes priority: when it is present and non-empty, the "key" and "value" entries
        // of the same map are ignored.
        if (it.containsKey("header") && it.get("header") != null && !it.get("header").equals("")) {
            holder.key.setText(MyStateManager.splitCamelCase(it.get("header")));
            holder.key.setTypeface(null, Typeface.BOLD);
            holder.value.setText("");
        } else {
            // The typeface is reset because a recycled row may still be bold from an earlier
            // header.
            holder.key.setTypeface(null, Typeface.NORMAL);

            if (it.containsKey("key") && it.get("key") != null && !it.get("key").equals(""))
                holder.key.setText(MyStateManager.splitCamelCase(it.get("key")));
            else
                holder.key.setText("");

            // The value is shown as stored, without splitCamelCase; a missing or empty value
            // clears the cell.
            if (it.containsKey("value") && it.get("value") != null && !it.get("value").equals(""))
                holder.value.setText(it.get("value"));
            else
                holder.value.setText("");
        }

        return convertView;
    }

    public void setItem(ArrayList<T> items)
    {
        // The given list itself is kept, so later changes to it appear after the next
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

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
