/*
 * Binds a GameTypeVo row as a FlexboxLayout of game-type tiles, one per GameTypeDataBean in its
 * data list. Each tile is inflated from item_sub_game_circle and shows the type name with a
 * bundled icon chosen by its icon key. Each tile is a quarter of the screen width wide and opens
 * AuditGameMainFragment for its game type when tapped. When the row is attached inside a
 * StaggeredGridLayoutManager, it is set to span every column.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.core.util.ScreenUtil;

public class GameTypeAdapter
        extends BaseRecyclerAdapter<GameTypeVo, GameTypeAdapter.GameTypeViewHolder> {

    public GameTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameTypeViewHolder holder, @NonNull GameTypeVo vo) {

        if (holder.flexBox != null) {
            // Recycled holders keep their earlier tiles, so the box is cleared first; a null data
            // list then leaves it empty.
            holder.flexBox.removeAllViews();
            if (vo.getData() != null) {
                for (ReGameCircleVo.GameTypeDataBean bean : vo.getData()) {
                    View itemView = createGameTypeView(bean);
                    holder.flexBox.addView(itemView);
                }
            }
        }

    }

    private View createGameTypeView(ReGameCircleVo.GameTypeDataBean bean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, null);
        ImageView iv_game_icon = itemView.findViewById(R.id.iv_game_icon);
        TextView tv_game_name = itemView.findViewById(R.id.tv_game_name);

        tv_game_name.setText(bean.getGame_type_name());

        int imageRes;
        // The keys game_type_1 to game_type_4 select the four bundled icons; any other key falls
        // back to the placeholder.
        switch (bean.getIcon()) {
            case "game_type_1":
                imageRes = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_2":
                imageRes = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_3":
                imageRes = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_4":
                imageRes = R.mipmap.ic_audit_circle_single;
                break;
            default:
                imageRes = R.mipmap.ic_placeholder;
                break;
        }

        iv_game_icon.setImageResource(imageRes);

        //游戏分类的icon和名称为固定跳转
        itemView.setOnClickListener(v -> {
            // The fragment is read when the tap happens; if there is no host, the tap does
            // nothing.
            if (fragment != null) {
                fragment.start(AuditGameMainFragment.newInstance(bean.getGame_type()));
            }
        });

        // Each tile takes a quarter of the screen width, e.g. 270 px on a 1080 px screen, and its
        // height wraps the content. FlexboxLayout params match the parent the tile is added to.
        int space = ScreenUtil.getScreenWidth(context) / 4;
        ViewGroup.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(space, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////
    public class GameTypeViewHolder extends com.quavizo.app.base.adapter.BaseViewHolder {

        /**
         * Holds the generated tiles; it may be null, which bindViewHolder checks before clearing
         * or adding.
         */
        private FlexboxLayout flexBox;

        public GameTypeViewHolder(View itemView) {
            super(itemView);
            flexBox = findView(R.id.flex_box_layout);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public GameTypeViewHolder createViewHolder(View view) {
        return new GameTypeViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_type;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GameTypeViewHolder holder) {
        // Runs on every attach, after the layout manager has given the view its LayoutParams. That
        // is the point where the staggered-grid type can be checked.
        super.onViewAttachedToWindow(holder);
        // 在瀑布流布局中占满整行
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Under any other layout manager this check fails, and the row is left with its normal
        // span.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }
}
