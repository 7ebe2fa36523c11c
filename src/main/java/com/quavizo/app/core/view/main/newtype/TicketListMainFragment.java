/*
 * Shows a paged list of ticket games in a RecyclerView and opens a game's detail page on tap.
 * initView creates the loader and calls refreshData. On the first load or a reload, its success
 * callback replaces the list and rebuilds the adapter through initData; on a load-more it appends
 * the next page to the same list. The load-more listener and the callbacks share the page, pageEnd
 * and lock fields, so only one page request runs at a time.
 */
package com.quavizo.app.core.view.main.newtype;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.community.integral.CommunityIntegralMallFragment;
import com.quavizo.app.core.view.main.newtype.adapter.TicketGameAdapter;
import com.quavizo.app.core.vm.main.home.MainPageLoader;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.core.vm.main.data.TicketGame;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class TicketListMainFragment extends BaseFragment {

    private CustomRecyclerView customRecyclerView;
    private TicketGameAdapter adapter;
    private MainPageLoader presenter;
    /**
     * Next page to request. It starts at 1, load-more raises it before each request, and
     * reloadData resets it.
     */
    private int page = 1;

    /**
     * Set only when a success callback delivers a null list; an empty non-null list does not end
     * paging.
     */
    private boolean pageEnd = false;
    /**
     * True when no page request is pending; load-more clears it, and both onSuccess and onError
     * set it back.
     */
    private boolean lock = true;

    /**
     * The list the adapter was built on. Appending to it in place lets notifyDataSetChanged show a
     * new page without a new adapter.
     */
    private List<TicketGame> tempData;

    private View jumpArea;

    /**
     * Looks up the views and builds a new adapter on the current tempData, so it runs again
     * whenever tempData is replaced. On the first call from initView, tempData is still null.
     */
    private void initData() {
        TextView title_bottom_line = (TextView) findViewById(R.id.title_bottom_line);
        title_bottom_line.setVisibility(View.GONE);
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        jumpArea = findViewById(R.id.jump_area);
        jumpArea.setOnClickListener(v->{
            start(new CommunityIntegralMallFragment());
        });

        adapter = new TicketGameAdapter(tempData);
        customRecyclerView.setAdapter(adapter,new LinearLayoutManager(activity));
        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while one is pending or after the end was reached. Example:
                // from page 1, the first load-more requests page 2.
                if (!pageEnd && lock) {
                    page += 1;
                    lock = false;
                    refreshData(false);
                }
            }

            @Override
            public void reload() {
                reloadData();
            }

            @Override
            public void onItemClick(int position) {

                // Guards against a -1 position before indexing tempData.
                if(position>-1){
                    MainPageData.GameItemData gameItemData = tempData.get(position);

                    goGameDetail(gameItemData.gameid,gameItemData.game_type);
                }
            }
        });
    }

    public static TicketListMainFragment newInstance() {
        Bundle args = new Bundle();
        TicketListMainFragment fragment = new TicketListMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * refresh is true only from reloadData; false means the first load or a load-more page.
     */
    private void refreshData(boolean refresh) {

        presenter.loadTicketGames(page, new MainPageLoader.TicketCallback() {
            @Override
            public void onSuccess(List<TicketGame> data) {

                // An empty current list means this is the first result, so it replaces the list
                // and picks the empty or success state.
                if (tempData==null||tempData.size() == 0) {
                    tempData = data;
                    if (tempData==null||tempData.size()==0){
                        showEmptyData("2");
                    }else {
                        showSuccess();
                    }
                    initData();
                } else {
                    if (refresh) {
                        tempData = data;
                        if (tempData==null||tempData.size()==0){
                            showEmptyData("2");
                        }else {
                            showSuccess();
                        }
                        initData();
                    } else {
                        // A load-more page is appended only if it has items; a null page still
                        // marks the end below.
                        if (data != null && data.size() > 0) {
                            tempData.addAll(data);
                        }
                    }
                }
                if (data==null){
                    pageEnd = true;
                }

                customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                adapter.notifyDataSetChanged();

                // Reopens load-more only after the adapter has been notified.
                lock = true;

            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                showErrorTag1();
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
                lock = true;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Restarts paging from page 1 and replaces the result rather than appending it.
     */
    private void reloadData(){
        page = 1;
        pageEnd = false;
        refreshData(true);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("免费领券");

        presenter = new MainPageLoader();
        // initData must run before refreshData because the callbacks use customRecyclerView and
        // adapter.
        initData();
        refreshData(false);
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        reloadData();
    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        reloadData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.recycler_view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ticket_list;
    }
}
