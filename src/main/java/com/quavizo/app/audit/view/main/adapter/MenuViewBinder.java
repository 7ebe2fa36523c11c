/*
 * Renders one recommended-menu row as a flex box of icon-over-text entries, one for each data
 * item, and sends taps to list fragments. bindViewHolder empties the holder's flex box and calls
 * createItemView for each item. createItemView maps the item's icon key to a drawable, a group
 * number and a join-group text. It then wires a click handler that picks the destination fragment
 * from the item's api flag. Screen density is read once at construction and reused for sizing.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;

import java.util.TreeMap;

public class MenuViewBinder extends AuditBaseAdapter<RecommendedMenuVo, MenuViewBinder.MenuViewHolder> {

    /**
     * Display density cached from the constructor's context. It turns dp-style sizes into pixels,
     * e.g. 10 × 3.0 = 30 px of drawable padding.
     */
    private float density;

    public MenuViewBinder(Context context) {
        super(context);
        this.density = ScreenUtil.getDensity(mContext);
    }

    @Override
    protected void bindViewHolder(@NonNull MenuViewHolder holder, @NonNull RecommendedMenuVo itemData) {
        // Holders are reused across rows, so earlier entries are removed before this row's items
        // are added. Without this, entries would pile up on every bind.
        holder.flexBox.removeAllViews();
        for (RecommendedMenuVo.DataBean datum : itemData.getData()) {
            View view = createItemView(datum);
            holder.flexBox.addView(view);
        }
    }

    @Override
    public MenuViewHolder createViewHolder(View view) {
        return new MenuViewHolder(view);
    }

    private View createItemView(RecommendedMenuVo.DataBean data) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        textView.setCompoundDrawablePadding((int) (density * 10));
        textView.setGravity(Gravity.CENTER);
        textView.setText(data.getName());

        // These are the defaults when the icon key matches no case: the placeholder image, group 0
        // and an empty join-group text. Such an entry still opens a game list on api flag 2, with
        // no login check.
        int resDrawableId = R.mipmap.ic_placeholder;
        int groupType = 0;

        String groupInfo = "";
        switch (data.getIcon()) {
            case "navigation_icon_1": {
                resDrawableId = R.mipmap.ic_audit_recommended_1;
                groupType = 1;
                break;
            }
            case "navigation_icon_2": {
                resDrawableId = R.mipmap.ic_audit_recommended_2;
                groupType = 2;
                groupInfo = "为您搜罗知名大神独家犀利测评；新游神预测，玩游戏，再也不花冤枉钱！更有省钱秘笈，带你上线满V，领无限元宝，享GM特权！";

                break;
            }
            case "navigation_icon_3": {
                resDrawableId = R.mipmap.ic_audit_recommended_3;
                groupType = 3;
                groupInfo = "      游戏大佬云集，在线解答！从小白进化成大神，玩游戏随便上线满V，得无限元宝，享GM特权！\n      ——不怕你菜，就怕你不敢问！";
                break;
            }
            case "navigation_icon_4": {
                resDrawableId = R.mipmap.ic_audit_recommended_4;
                groupType = 4;
                break;
            }
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(resDrawableId), null, null);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("api",data.getApi());
        // The switch reassigns groupType and groupInfo, so the lambda needs effectively final
        // copies of them.
        final int finalClickType = groupType;
        final String finalJoinGroup = groupInfo;
        // Api flag 1 opens the information list. Flag 2 opens a game list carrying the item name,
        // the join-group text and the item's api under key "api". Any other flag does nothing.
        // Group 4 also needs isAuditLoggedIn to return true; otherwise the tap is dropped.
        textView.setOnClickListener(v -> {
            if(data.getApi_flag()==1){

                startFragment(new AuditInformationListFragment());
            }else if(data.getApi_flag()==2){
                if(finalClickType == 4){
                    if(!isAuditLoggedIn()) {
                        return;
                    }
                }
                startFragment(AuditGameItemListFragment.newInstance(data.getName(), finalJoinGroup, map));
            }
        });

        // Each entry gets a quarter of the screen width, e.g. a 1080 px screen gives 270 px per
        // entry.
        int width = ScreenUtil.getScreenWidth(mContext) / 4;

        textView.setLayoutParams(new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommended_menu;
    }

    public class MenuViewHolder extends BaseViewHolder {

        private FlexboxLayout flexBox;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item_recommended_menu layout is expected to hold a FlexboxLayout under
            // flex_box_layout, because the cast needs that type.
            flexBox = (FlexboxLayout) findView(R.id.flex_box_layout);
        }
    }

}
