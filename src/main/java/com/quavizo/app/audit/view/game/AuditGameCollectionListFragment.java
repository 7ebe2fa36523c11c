/*
 * Shows one game collection as a single, non-paged list: a refresh asks the view model for the
 * collection with the id from the fragment arguments, then rebuilds the rows. These are a
 * description header followed by the games, or one empty-data row when the response has no list or
 * a failed state. Both a pull refresh and a retry from the state page go through the same request.
 * The collection id also tags the state events, so each instance is keyed to its own collection.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.adapter.GameCollectionHeaderAdapter;
import com.quavizo.app.audit.view.game.holder.AuditGameInfoAdapter;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;

public class AuditGameCollectionListFragment extends BaseListFragment<AuditGameViewModel> {

    /**
     * Read from the arguments in initView, then sent with every request and used as the
     * state-event tag.
     */
    int container_id;

    public static AuditGameCollectionListFragment newInstance(int container_id) {
        AuditGameCollectionListFragment fragment = new AuditGameCollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", container_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            // Without arguments the id stays 0, and 0 is the id that gets requested.
            container_id = getArguments().getInt("container_id");
        }
        super.initView(state);
        initActionBackBarAndTitle("");
        // Load-more is switched off because the whole collection arrives in one response.
        setLoadingMoreEnabled(false);
        setRefresh();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.getGameCollectionList(container_id, new DataCallback<AuditGameCollectionVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // This runs in onAfter, so the content state is shown and the pending refresh
                    // is ended on this path, whether the response brought rows or the empty
                    // placeholder.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditGameCollectionVo data) {
                    // A null response leaves the current rows in place, because clearData is only
                    // reached when data is present.
                    if (data != null) {
                        clearData();
                        // Only a response with an OK state and a data body fills the list.
                        // Anything else replaces the rows with a single empty-data row.
                        if (data.isStateOK() && data.getData() != null) {
                            if (data.getData().getList() != null) {
                                setTitle(data.getData().getTitle());
                                // The header row carries only the description and is added first,
                                // so it sits above the games.
                                AuditGameCollectionHeaderVo gameCollectionHeaderVo = new AuditGameCollectionHeaderVo();
                                gameCollectionHeaderVo.setDescription(data.getData().getDescription());
                                addData(gameCollectionHeaderVo);
                                addAllData(data.getData().getList());
                            } else {
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }
                        } else {
                            addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        builder.bind(AuditGameInfoVo.class, new AuditGameInfoAdapter(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        builder.bind(AuditGameCollectionHeaderVo.class, new GameCollectionHeaderAdapter(_mActivity));
        MultiTypeAdapter adapter = builder.build();
        // The fragment is stored on the adapter under the tag_fragment key before the adapter is
        // handed to the base list.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_GAME_COLLECTION_LIST_STATE;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected void onStateRefresh() {
        // Retrying from the state page refetches the whole collection, just as a pull refresh
        // does.
        super.onStateRefresh();
        getNetWorkData();
    }

    @Override
    protected String getStateEventTag() {
        // The tag is the collection id as text. For example, id 12 gives "12", so state events for
        // different collections stay apart.
        return String.valueOf(container_id);
    }
}
