package com.quavizo.app.aprajna.view.game.cards;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * Builds the Aop recommend, game-circle and server pages into their container, one section per
 * module, from ItemViewFactory's cells. As on the video page (ModuleViewBuilder), module.id picks
 * the data list, module.name ("a"/"b") the look, and the first section shows no title.
 */
public class NewTypeCreator {

    private final BaseActivity activity;
    private final ItemViewFactory cells = new ItemViewFactory();

    public NewTypeCreator(BaseFragment fragment, BaseActivity activity) {
        this.activity = activity;
    }

    /** The recommend page. */
    public void genMainView(LinearLayout content, MainPage page) {
        genModules(content, page, false);
    }

    /** The game-circle page: the same modules, with the circle's own cells for types and genres. */
    public void genGroupView(LinearLayout content, MainPage page) {
        genModules(content, page, true);
    }

    /** Servers opening today, then tomorrow, as rows with the day in their time. */
    public void genServerView(LinearLayout content, ServerPage page) {
        // The container is cleared first, so each call replaces the old sections, and a null page
        // leaves it empty.
        content.removeAllViews();
        if (page == null) {
            return;
        }
        if (notEmpty(page.today)) {
            // A day's section is added only when it has servers. Passing first as false means the
            // server pages always show their titles.
            LinearLayout list = addSection(content, R.layout.aop_common_vz, "今日开服", false);
            for (ServerPage.ServerItem item : page.today) {
                // The flag is true for today's rows and false for tomorrow's.
                list.addView(cells.createServerItem2View(activity, item, true));
            }
        }
        if (notEmpty(page.tomorrow)) {
            LinearLayout list = addSection(content, R.layout.aop_common_vz, "明日开服", false);
            for (ServerPage.ServerItem item : page.tomorrow) {
                list.addView(cells.createServerItem2View(activity, item, false));
            }
        }
    }

    /** Today's servers as rows with their time, then all of them as a grid with their day. */
    public void genServerView2(LinearLayout content, ServerPage page) {
        content.removeAllViews();
        if (page == null) {
            return;
        }
        if (notEmpty(page.today)) {
            LinearLayout list = addSection(content, R.layout.aop_common_vz, "今日开服", false);
            for (ServerPage.ServerItem item : page.today) {
                list.addView(cells.createServerItem1View(activity, item));
            }
        }
        if (notEmpty(page.tomorrow)) {
            // Only page.tomorrow fills this grid. The box is whatever addSection finds in
            // aop_common.
            ViewGroup grid = addSection(content, R.layout.aop_common, "即将开服", false);
            for (ServerPage.ServerItem item : page.tomorrow) {
                grid.addView(cells.createServerItem3View(activity, item));
            }
        }
    }

    private void genModules(LinearLayout content, MainPage page, boolean group) {
        content.removeAllViews();
        // A null page or null module list leaves the container empty.
        if (page == null || page.module == null) {
            return;
        }
        for (int i = 0; i < page.module.size(); i++) {
            MainPage.Module module = page.module.get(i);
            // first goes by the module's position, not by the sections added. If module 0 has no
            // data, every section that does appear shows its title.
            boolean first = i == 0;
            // Any other name, null included, takes the "a" look.
            boolean b = "b".equals(module.name);
            // An unknown id adds nothing. A repeated id adds its section again.
            switch (module.id) {
                case 1:
                    if (notEmpty(page.banner)) {
                        // Banners use the same layout and cells on both pages and in both looks.
                        ViewGroup grid = addSection(content, R.layout.aop_common, module.title, first);
                        for (MainPageData.BannerData item : page.banner) {
                            grid.addView(cells.createBannerView(activity, item));
                        }
                    }
                    break;
                case 2:
                    if (notEmpty(page.game_type_data)) {
                        // Group "b": full-width rows; group "a": half-width tiles; main "b": a
                        // grid of small tiles; main "a": one row of cards.
                        ViewGroup box = addSection(content, group && b ? R.layout.aop_common_vz
                                : group || b ? R.layout.aop_common : R.layout.aop_common_hz, module.title, first);
                        for (ReGameCircleVo.GameTypeDataBean item : page.game_type_data) {
                            box.addView(group ? (b ? cells.createGroupTypeFullView(activity, item) : cells.createGroupTypeHalfView(activity, item))
                                    : (b ? cells.createSubGameTypeView(activity, item) : cells.createAuditGameTypeView(activity, item)));
                        }
                    }
                    break;
                case 3:
                    if (notEmpty(page.genre_data)) {
                        // Genres use aop_common on the circle page or for "b", otherwise
                        // aop_common_hz.
                        ViewGroup box = addSection(content, group || b ? R.layout.aop_common : R.layout.aop_common_hz, module.title, first);
                        for (ReGameCircleVo.GenreDataBean item : page.genre_data) {
                            // "b" wins over the page kind, so both pages' "b" genres use the
                            // sub-genre cells.
                            box.addView(b ? cells.createSubGenreView(activity, item)
                                    : group ? cells.createGenreThirdView(activity, item) : cells.createGenreView(activity, item));
                        }
                    }
                    break;
                case 4:
                    if (notEmpty(page.news)) {
                        // "b" shows the news with big pictures.
                        LinearLayout list = addSection(content, R.layout.aop_common_vz, module.title, first);
                        for (MainPage.Info item : page.news) {
                            list.addView(cells.createNewsView(activity, item, b));
                        }
                    }
                    break;
                case 5:
                    if (notEmpty(page.comment)) {
                        LinearLayout list = addSection(content, R.layout.aop_common_vz, module.title, first);
                        for (AuditCommentVo item : page.comment) {
                            list.addView(cells.createCommentView(activity, item));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** Adds a section (its title hidden when first or empty) and returns the box its cells go in. */
    @SuppressWarnings("unchecked")
    private <V extends ViewGroup> V addSection(LinearLayout content, int layoutId, String title, boolean first) {
        // The section is inflated with attachToRoot false so it takes its layout params from
        // content. It is added below, after its title is set.
        View section = LayoutInflater.from(activity).inflate(layoutId, content, false);
        TextView titleView = section.findViewById(R.id.title);
        // An empty or null title also hides the row, so no blank title line is left.
        if (first || TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        content.addView(section);
        View box = section.findViewById(R.id.flex_box_layout);
        // flex_box_layout is preferred, with content_layout as the fallback. The cast is
        // unchecked: if the caller asks for a LinearLayout and gets another kind of box, the
        // caller's assignment throws ClassCastException.
        return (V) (box != null ? box : section.findViewById(R.id.content_layout));
    }

    private static boolean notEmpty(List<?> list) {
        // Null and empty are treated the same, so no section is added for either.
        return list != null && !list.isEmpty();
    }
}
