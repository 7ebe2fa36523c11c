/*
 * Lists records under one head row, plus one more slot when the inherited isFootViewShow flag is
 * set. The head shows a placeholder when there are no records, along with a tip whose bracketed
 * part is coloured. Each record row shows its time, its signed point change and its game name.
 * Clicks go to the ItemClickListener given at construction, with the record index rather than the
 * adapter position.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.vm.transaction.data.ChangeList;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    private List<ChangeList> records;
    private boolean showHead = true;
    /**
     * Receives row clicks; it is called without a null check, so a non-null listener must be
     * passed in.
     */
    private ItemClickListener itemClickListener;

    public TransferRecordAdapter(ItemClickListener itemClickListener, List<ChangeList> records) {
        // A null list becomes an empty one; a non-null list is kept by reference.
        if (records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records = records;
        }
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            TransferRecordHeadViewHolder viewHolder = (TransferRecordHeadViewHolder) holder;
            if (records.size() == 0) {
                viewHolder.show.setVisibility(View.VISIBLE);
            } else {
                viewHolder.show.setVisibility(View.GONE);
            }

            StringBuilder tipStringBuilder = new StringBuilder();
            tipStringBuilder.append("① 如果你玩的某游戏停运了，将可按照实际充值1:1获得转游点");

            // startSpan and endSpan are taken around the bracketed append, so the span below
            // covers exactly that part and not the leading text or the trailing semicolon.
            int startSpan = tipStringBuilder.length();
            tipStringBuilder.append("(一周内发放至账号)");
            int endSpan = tipStringBuilder.length();

            tipStringBuilder.append(";");

            SpannableStringBuilder builder = new SpannableStringBuilder(tipStringBuilder);
            //设置样式
            TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, 0,
                    ResourceUtils.getColorStateList(R.color.color_ff5400), null);
            // The span only recolours the bracketed text; the null family and a size of 0 leave
            // the view's own font and size in place.
            builder.setSpan(span, startSpan, endSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            viewHolder.text.setText(builder);
        } else {
            if (showHead) {
                // Shifts past the head, so adapter position 1 reads records.get(0).
                position--;
            }

            TransferRecordViewHolder viewHolder = (TransferRecordViewHolder) holder;
            ChangeList item = records.get(position);
            // add_time is in seconds and is scaled to milliseconds for formatDate.
            viewHolder.timeText.setText(DateUtils.formatDate(item.add_time * 1000L, "yyyy-MM-dd HH:mm"));
            // Positive values get a leading plus sign and the 2c7ddc colour, while zero and
            // negative values print as they are in the ff5400 colour; for example, 50 shows "+50",
            // -20 shows "-20" and 0 shows "0".
            if (item.points > 0) {
                viewHolder.balanceText.setText("+" + item.points);
                viewHolder.balanceText.setTextColor(ResourceUtils.getColor(R.color.color_2c7ddc));
            } else {
                viewHolder.balanceText.setText(String.valueOf(item.points));
                viewHolder.balanceText.setTextColor(ResourceUtils.getColor(R.color.color_ff5400));
            }
            viewHolder.gameName.setText(item.gamename);

            // The index is copied into an effectively final local because position was reassigned
            // above and a lambda cannot capture it; the listener therefore receives the index into
            // records.
            int mPosition = position;
            viewHolder.itemRoot.setOnClickListener(v -> {
                itemClickListener.onItemClick(viewHolder.gameName, mPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the head and the optional footer on top of the records; for example, 4 records
        // with the footer shown give 6.
        int itemCount = isFootViewShow ? 1 : 0;
        itemCount = showHead ? itemCount + 1 : itemCount;
        return records.size() + itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the head while showHead is set, and nothing in this class changes that
        // flag.
        if (showHead && position == 0) {
            return 0;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View headCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_record_list, parent, false);
            headCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TransferRecordHeadViewHolder(headCard);
        } else {
            View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_record_list, parent, false);
            resultView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TransferRecordViewHolder(resultView);
        }
    }

    class TransferRecordHeadViewHolder extends RecyclerView.ViewHolder {

        public View show;
        public TextView text;

        public TransferRecordHeadViewHolder(View itemView) {
            super(itemView);

            show = itemView.findViewById(R.id.show);
            text = itemView.findViewById(R.id.text);
        }
    }

    class TransferRecordViewHolder extends RecyclerView.ViewHolder {

        public View itemRoot;
        private TextView timeText, balanceText, gameName;

        public TransferRecordViewHolder(View v) {
            super(v);
            itemRoot = v;
            timeText = itemView.findViewById(R.id.tv_time);
            balanceText = itemView.findViewById(R.id.tv_balance_payments);
            gameName = itemView.findViewById(R.id.tv_game_name);
        }
    }

    /**
     * view is the row's game name TextView, and position is the index into records, with the head
     * excluded.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
