/*
 * Pages through games matching a filter given as a TreeMap in the arguments. Each request copies
 * those filters and adds the current page and the page size, then hands them to the view model.
 * The page field holds the paging state: refresh and state retry set it to 1, and load-more raises
 * it before asking. onAfter steps it back when the request did not load, and -1 marks that no more
 * pages exist. The first page replaces the list and starts with an optional description header,
 * while later pages append. Tapping a game row opens its detail page.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.game.adapter.GameCollectionHeaderAdapter;
import com.quavizo.app.audit.view.game.adapter.GameItemAdapter;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;

import java.util.Map;
import java.util.TreeMap;

public class AuditGameItemListFragment extends BaseListFragment<AuditGameViewModel> {

    public static AuditGameItemListFragment newInstance(String title_name, TreeMap<String, String> param) {
        // This variant passes no description, so the list gets no header row.
        return newInstance(title_name, null, param);
    }

    public static AuditGameItemListFragment newInstance(String title_name, String description, TreeMap<String, String> param) {
        AuditGameItemListFragment fragment = new AuditGameItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title_name);
        // An empty description is not stored, so it reads back as null and addHeadView then adds
        // nothing.
        if (!TextUtils.isEmpty(description)) {
            bundle.putString("description", description);
        }

        if (param != null) {
            // The TreeMap goes into the bundle as a Serializable and is cast back to TreeMap in
            // initView.
            bundle.putSerializable("params", param);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    private String title_name;
    private String description;
    private TreeMap<String, String> params;
    private int page = 1;
    /**
     * The page size is sent as pagecount with each request and is also reported to the base list
     * through getPageCount.
     */
    private int pageCount = 12;

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            title_name = getArguments().getString("title_name");
            description = getArguments().getString("description");
            params = (TreeMap<String, String>) getArguments().getSerializable("params");
        }
        super.initView(state);
        // The content state is shown at once, before any request has answered.
        showSuccess();
        if (TextUtils.isEmpty(title_name)) {
            // A missing or empty title falls back to a fixed default text, so the bar is never
            // left without a title.
            title_name = "默认标题";
        }
        initActionBackBarAndTitle(title_name);
        setRefresh();

        setOnItemClickListener((v, position, data) -> {
            // Only game rows react to a tap. The header and empty-data rows are of other types and
            // are ignored.
            if (data != null && data instanceof AuditGameItemListVo.DataBean) {
                AuditGameItemListVo.DataBean bean = (AuditGameItemListVo.DataBean) data;
                goAuditGameDetail(bean.getGameid(), bean.getGame_type());
            }
        });
    }

    /**
     * 添加顶部描述信息，仅第一页添加
     */
    private void addHeadView() {
        // Only the first page calls this, so the description appears once, at the top of the list.
        if (!TextUtils.isEmpty(description)) {
            AuditGameCollectionHeaderVo gameCollectionHeaderVo = new AuditGameCollectionHeaderVo();
            gameCollectionHeaderVo.setDescription(description);
            addData(gameCollectionHeaderVo);
        }
    }


    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        //添加描述header
        builder.bind(AuditGameCollectionHeaderVo.class, new GameCollectionHeaderAdapter(_mActivity));
        builder.bind(AuditGameItemListVo.DataBean.class, new GameItemAdapter(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        return builder.build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_GAME_ITEM_LIST_STATE;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // The page is reset to 1 so that the next response clears the old rows instead of
        // appending to them.
        page = 1;
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A page of -1 means a later page came back without data. Further load-more calls then do
        // nothing until a refresh sets the page back to 1.
        if (page < 0) {
            return;
        }
        // The page is raised before the request. If that page fails to load, onAfter lowers it
        // again.
        page++;
        getNetWorkData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            // A fresh map is built for each request, so the page keys never end up in the stored
            // filters. With filters {type=1} on page 3, the request carries {page=3, pagecount=12,
            // type=1}, and a page key in the filters would be overwritten.
            Map<String, String> getParams = new TreeMap<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    getParams.put(key, params.get(key));
                }
            }
            getParams.put("page", String.valueOf(page));
            getParams.put("pagecount", String.valueOf(pageCount));
            mViewModel.loadGameFilter(getParams, new DataCallback<AuditGameItemListVo>() {
                // This flag belongs to this one request and is set only when the response state is
                // OK.
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Example: load-more raises the page from 2 to 3 and the response fails or is
                    // null, so loaded stays false and the page returns to 2. Page 1 is never
                    // lowered.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditGameItemListVo data) {
                    // A null response returns here with loaded still false, so onAfter rolls the
                    // page back.
                    if (data == null)
                        return;
                    if (data.isStateOK()) {
                        loaded = true;
                        if (data.getData() != null) {
                            // On page 1 the old rows are cleared and the header is added before
                            // the items. Later pages only append.
                            if (page == 1) {
                                clearData();
                                addHeadView();
                            }
                            addAllData(data.getData());
                        } else {
                            if (page == 1) {
                                // An OK first page with no data shows the header plus an
                                // empty-data row.
                                addHeadView();
                                addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            } else {
                                // An OK later page with no data marks the end: the page becomes -1
                                // and the list is set to no-more.
                                page = -1;
                                setListNoMore(true);
                            }
                        }
                    } else {
                        // A failed state only shows the server message; the list stays as it was
                        // and onAfter steps the page number back, so the same page can be asked for again.
                        ToastUtil.show(data.getMsg());
                    }
                }
            });
        }
    }
}
