/*
 * Fills the recommended tab's three market sections from one MainData: list_rm goes into hotData,
 * list_zs into newData and list_ys into sellData. Each good becomes an inflated
 * item_audit_main_data row. A tap starts the good's detail for a result through the fragment given
 * to the constructor.
 */
package com.quavizo.app.audit.view.main.next;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.glide.GlideUtils;

import java.util.List;

/**
 * Fills the market index's three sections of the recommended tab with one row a good (picture,
 * title, game, price); a row opens the good's detail, whose result (1382) reloads the tab.
 */
public class MainDataBinder {

    /**
     * Package-visible so code in this package can match the detail screen's result against it.
     */
    static final int ACTION_TRANSACTION_GOOD_DETAIL = 1382;

    /**
     * Starts the detail screens, so the result comes back to this fragment.
     */
    private final BaseFragment fragment;

    public MainDataBinder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * data must not be null, but any of its three lists may be.
     */
    public void bindData(MainData data, LinearLayout hotData, LinearLayout newData, LinearLayout sellData) {
        bindSection(hotData, data.list_rm);
        bindSection(newData, data.list_zs);
        bindSection(sellData, data.list_ys);
    }

    private void bindSection(LinearLayout section, List<MainData.BuyData> goods) {
        // Rebinding replaces a section's rows instead of adding to them.
        section.removeAllViews();
        if (goods == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(section.getContext());
        for (MainData.BuyData good : goods) {
            // Inflated without attaching; addView then uses the params from the layout file.
            View row = inflater.inflate(R.layout.item_audit_main_data, section, false);
            GlideUtils.loadRoundedImage(section.getContext(), good.goods_pic, (ImageView) row.findViewById(R.id.iv_goods_pic), R.mipmap.ic_placeholder);
            ((TextView) row.findViewById(R.id.tv_goods_title)).setText(good.goods_title);
            ((TextView) row.findViewById(R.id.tv_game_name)).setText(good.gamename);
            ((TextView) row.findViewById(R.id.tv_goods_price)).setText(good.goods_price);
            row.setOnClickListener(v -> fragment.startFragmentForResult(
                    AuditTransactionGoodDetailFragment.newInstance(good.gid, good.gameid, good.goods_pic),
                    ACTION_TRANSACTION_GOOD_DETAIL));
            section.addView(row);
        }
    }
}
