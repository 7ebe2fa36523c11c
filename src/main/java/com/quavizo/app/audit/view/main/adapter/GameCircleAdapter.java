/*
 * Binds a ReGameCircleVo row that shows a grid of category tiles and a "more" button.
 * bindViewHolder first sets the button's visibility and action from the hosting fragment. It then
 * rebuilds the FlexboxLayout with one tile per game-type entry, followed by one tile per genre
 * entry. Game-type tiles use a bundled icon picked by their icon key and open
 * AuditGameMainFragment. Genre tiles load their icon by URL and open AuditGameItemListFragment
 * with a gamelist query for that genre. Every tile is a quarter of the screen width wide, and
 * bindViewHolder null-checks each holder field before using it.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.audit.view.main.AuditGameListFragment;
import com.quavizo.app.audit.view.main.AuditMainFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

import java.util.TreeMap;

public class GameCircleAdapter
        extends BaseRecyclerAdapter<ReGameCircleVo, GameCircleAdapter.GameCircleViewHolder> {

    public GameCircleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameCircleViewHolder holder, @NonNull ReGameCircleVo vo) {

        // The more button is configured only when the host is an AuditMainFragment; for any other
        // host its visibility and listener are left as inflated.
        if (holder.moreButton != null) {
            if (fragment != null && fragment instanceof AuditMainFragment) {
                AuditGameListFragment auditGameListFragment = fragment.findChildFragment(AuditGameListFragment.class);
                // The button is visible only when findChildFragment returns an
                // AuditGameListFragment; otherwise it is GONE and takes no space.
                holder.moreButton.setVisibility(auditGameListFragment != null ? View.VISIBLE : View.GONE);
                holder.moreButton.setOnClickListener(v -> {
                    // The host check is repeated inside the listener because the fragment field is
                    // read when the tap happens, not when the listener was created.
                    if (fragment != null && fragment instanceof AuditMainFragment) {
                        ((AuditMainFragment) fragment).setViewPagerGameCircle();
                    }
                });
            }
        }

        if (holder.flexBox != null) {
            // Cleared first so that a recycled holder does not keep tiles from its earlier
            // binding.
            holder.flexBox.removeAllViews();
            if (vo.getGame_type_data() != null) {
                // Game-type tiles are added before genre tiles. A null list of either kind is
                // simply skipped.
                for (ReGameCircleVo.GameTypeDataBean bean : vo.getGame_type_data()) {
                    View itemView = createGameTypeView(bean);
                    holder.flexBox.addView(itemView);
                }
            }
            if (vo.getGenre_data() != null) {
                for (ReGameCircleVo.GenreDataBean bean : vo.getGenre_data()) {
                    View itemView = createGenreView(bean);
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

        // Maps the icon key to a bundled mipmap. The keys game_type_icon_1 to game_type_icon_4
        // pick the four category icons, and any other key gets the placeholder.
        int imageRes;
        String iconType = bean.getIcon();
        switch (iconType) {
            case "game_type_icon_1":
                imageRes = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                imageRes = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                imageRes = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                imageRes = R.mipmap.ic_audit_circle_single;
                break;
            default:
                imageRes = R.mipmap.ic_placeholder;
                break;
        }

        iv_game_icon.setImageResource(imageRes);

        //游戏分类的icon和名称为固定跳转
        itemView.setOnClickListener(v -> {
            // With no host fragment the tap does nothing; otherwise AuditGameMainFragment opens
            // for this entry's game type.
            if (fragment != null) {
                fragment.start(AuditGameMainFragment.newInstance(bean.getGame_type()));
            }
        });


        // Each tile is a quarter of the screen width, e.g. 270 px on a 1080 px screen, and as tall
        // as its content. FlexboxLayout params are used because the tile is added to the
        // FlexboxLayout.
        int space = ScreenUtil.getScreenWidth(context) / 4;
        ViewGroup.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(space, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    private View createGenreView(ReGameCircleVo.GenreDataBean bean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, null);
        ImageView iv_game_icon = itemView.findViewById(R.id.iv_game_icon);
        TextView tv_game_name = itemView.findViewById(R.id.tv_game_name);

        tv_game_name.setText(bean.getGenre_name());

        // Unlike game-type tiles, the genre icon comes from a URL. The loader is given the
        // placeholder, a corner value of 4 and a background colour resource.
        GlideUtils.loadRoundedImageWithColor(context, bean.getIcon(), iv_game_icon, R.mipmap.ic_placeholder, 4, R.color.color_f2f2f2);
        itemView.setOnClickListener(v -> {
            if (fragment != null) {
                // TreeMap keeps the keys sorted, so api comes before genre_id whenever the map is
                // iterated. The list fragment receives the genre name and this map.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("api", "gamelist");
                map.put("genre_id", bean.getGanere_id());
                fragment.start(AuditGameItemListFragment.newInstance(bean.getGenre_name(), map));
            }
        });
        // Uses the same quarter-screen width as game-type tiles so both kinds line up in the
        // flexbox.
        int space = ScreenUtil.getScreenWidth(context) / 4;
        ViewGroup.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(space, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////
    public class GameCircleViewHolder extends BaseViewHolder {

        /**
         * Host for the generated tiles; it may be null, so bindViewHolder checks it before use.
         */
        private FlexboxLayout flexBox;

        /**
         * Optional more button; it is null-checked in bindViewHolder before its visibility or
         * listener is touched.
         */
        private LinearLayout moreButton;

        public GameCircleViewHolder(View itemView) {
            super(itemView);
            flexBox = findView(R.id.flex_box_layout);
            moreButton = findView(R.id.ll_game_circle_more);

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public GameCircleViewHolder createViewHolder(View view) {
        return new GameCircleViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_circle;
    }
}
