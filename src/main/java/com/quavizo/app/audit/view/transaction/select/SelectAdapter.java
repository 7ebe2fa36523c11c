/*
 * Shows a list of strings as text rows and tracks a single selected position. Each item is split
 * on "@" into the display text and a flag. The selected row gets the primary color, and flag "-1"
 * rows turn red and bold. Clicks on a row or its hidden checkbox update the selection, rebind
 * every row, and report to the listener.
 */
package com.quavizo.app.audit.view.transaction.select;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yqsy.yuanqi.R;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private OnItemClickListener listener;
    private Context context;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public SelectAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items have the form "text@flag"; a flag of "-1" marks a highlighted entry
        String[] itemsSplit = (items.get(position)).split("@");
        // For example, "Gold@-1" gives text "Gold" and flag "-1", while "Gold" alone leaves the
        // flag as an empty string.
        String text = "";
        String textColor = "";
        if (itemsSplit.length > 0) {
            text = itemsSplit[0];
        }
        if (itemsSplit.length > 1) {
            textColor = itemsSplit[1];
        }
        SelectViewHolder viewHolder = (SelectViewHolder) holder;
        // The checkbox id is set to the row position, and its checked state mirrors
        // selectedPosition.
        viewHolder.checkBox.setId(position);
        viewHolder.checkBox.setChecked(position == selectedPosition);
        // The checkbox is always hidden, so selection shows only through the text color.
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.textView.setText(text);

        if (viewHolder.checkBox.isChecked()) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.primary_text));
        }
        viewHolder.textView.getPaint().setFakeBoldText(false); //字体设置为不加粗

        // The red highlight is applied last, so it overrides the selection color even on the
        // selected row.
        if(textColor.equals("-1")){
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_red));
            viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    /**
     * Sets the selection from outside and redraws all rows; the listener is not called.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_text, parent, false);

        return new SelectViewHolder(view);
    }

    public String getItem(int position) {
        return items.get(position);
    }

    /**
     * The row view and the checkbox share one click listener, so a click on either selects the row
     * the same way.
     */
    class SelectViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public CheckBox checkBox;

        public SelectViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv);
            checkBox = v.findViewById(R.id.add_checkbox);

            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current adapter position at click time, so the value
                    // matches the row after any reordering.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(v, selectedPosition);
                    }
                }
            };

            v.setOnClickListener(mOnClickListener);

            checkBox.setOnClickListener(mOnClickListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
