/*
 * Shows a flat list of strings in one of two modes, picked by type. With type 2 each string is
 * shown as it is, and its button copies that string to the system clipboard and shows a toast.
 * With type 4 each string is read as seconds and shown as a redemption message, and its button
 * opens GameWelfareFragment through the held fragment. There is no head or footer row, so an
 * adapter position is used directly as the index into codes.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

public class TransferDataAdapter extends RecyclerView.Adapter {

    private List<String> codes;
    private int type;

    private BaseFragment fragment;

    public TransferDataAdapter(BaseFragment fragment, int type, List<String> codes) {
        this.codes = codes;
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // codes must be non-null, because size() is called on it with no fallback.
        return codes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransferDataViewHolder viewHolder = (TransferDataViewHolder) holder;

        if (type == 2) {//礼包码
            viewHolder.action.setText("复制");
            viewHolder.content.setText(codes.get(position));
        } else if (type == 4) {//兑换时间（秒）
            viewHolder.action.setText("查看");
            try {
                // The string holds seconds, and multiplying by 1000 gives the milliseconds that
                // formatDate takes; for example "90" becomes 90000.
                long mTime = Long.parseLong(codes.get(position));
                viewHolder.content.setText("于" + DateUtils.formatDate(mTime * 1000L, "yyyy-MM-d HH:mm") + "兑换成功");
            } catch (Exception e) {
                e.printStackTrace();

                viewHolder.content.setText("兑换成功");
            }
        }
        viewHolder.action.setOnClickListener(v -> {
            // type is read again at click time, so a type other than 2 or 4 gives a button that
            // does nothing.
            if (type == 2) {
                ClipboardManager cmb = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", codes.get(position));
                cmb.setPrimaryClip(mClipData);

                ToastUtil.showToast("已复制礼包码！");
            } else if (type == 4) {
                fragment.startFragment(GameWelfareFragment.newInstance(2));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View headCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_data, parent, false);
        // Replaces the inflated layout params with full-width, wrap-height LinearLayout params.
        headCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new TransferDataViewHolder(headCard);
    }

    class TransferDataViewHolder extends RecyclerView.ViewHolder {

        public TextView content, action;

        public TransferDataViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content);
            action = itemView.findViewById(R.id.action);
        }
    }
}
