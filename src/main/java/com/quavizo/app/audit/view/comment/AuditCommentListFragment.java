/*
 * Shows a paged list of audit comments from AuditCommentRepository. getData(0) clears the list and
 * loads page 1, and any other page is loaded and appended. Tapping a comment opens its detail for
 * a result, and an OK result, a login change or a successful like reloads from the start. The
 * `page` field is shared by load-more, error rollback and setData, which uses it to decide between
 * appending and replacing.
 */
package com.quavizo.app.audit.view.comment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;

import common.log.core.Logger;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.view.comment.adapter.AuditCommentAdapter;
import com.quavizo.app.audit.vm.AuditCommentRepository;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentListFragment extends BaseFragment {
    private CustomRecyclerView customRecyclerView;
    /**
     * Backs the adapter. A first-page load replaces this list with the returned one.
     */
    private List<AuditComment> gameList = new ArrayList<>();
    private AuditCommentAdapter adapter;
    /**
     * Number of the most recently requested page. It is 1 after a reset.
     */
    private int page = 1;

    private AuditCommentRepository request;

    public static AuditCommentListFragment newInstance() {
        return new AuditCommentListFragment();
    }

    private FloatingActionButton actionButton;

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        request = new AuditCommentRepository();
        init();
        getData(0);

    }

    private void init() {
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        actionButton = (FloatingActionButton) findViewById(R.id.add);
        LinearLayoutManager ms = new LinearLayoutManager(activity);
        adapter = new AuditCommentAdapter(activity, gameList, new AuditCommentAdapter.CommentActionListener() {
            @Override
            public void onItemClick(String commentId) {
                // Request code 10086. onFragmentResult checks only the result code, not this
                // value.
                startFragmentForResult(AuditCommentNewDetailFragment.newInstance(commentId), 10086 );
            }

            @Override
            public void onCommentClick(String commentId) {
                startFragmentForResult(AuditCommentNewDetailFragment.newInstance(commentId), 10086);
            }

            @Override
            public void onLikeClick(String commentId) {
                doLike(commentId);
            }
        });
        actionButton.setOnClickListener(v -> {
            startFragment(SubmitCommentNewFragment.newInstance());
        });
        customRecyclerView.setAdapter(adapter, ms);
        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the load and rolled back on error, so a failed page is
                // requested again.
                page++;
                getData(page);
            }

            @Override
            public void onLoadState(int loadingType) {

            }

            @Override
            public void reload() {
                getData(0);
            }
        });
    }

    private void getData(int page) {
        // Page 0 means a full reset. The list is emptied and the adapter notified before page 1 is
        // requested.
        if (page == 0) {
            gameList.clear();
            adapter.notifyDataSetChanged();
            this.page = 1;
            loadData(1);
        }else{
            loadData(page);
        }
    }

    private void loadData(int page){
        request.loadComments(page, new AuditCommentRepository.CommentListCallback() {
            @Override
            public void onStart() {
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
            }

            @Override
            public void onError(String error) {
                // The rollback only happens when the field still equals this request's page. For
                // example, if page 3 fails while the field is 3, it drops to 2, so the next
                // load-more asks for 3 again.
                if (page > 1 && AuditCommentListFragment.this.page == page) {
                    AuditCommentListFragment.this.page--;
                }
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<AuditComment> list) {
                // The empty view shows only when nothing is listed and an empty list came back. A
                // null list with nothing listed shows success instead.
                if (gameList.size() == 0 && list != null && list.size() == 0) {
                    showEmptyData();
                } else {
                    showSuccess();
                }
                if (list != null && list.size() != 0) {
                    setData(list);
                }
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
            }
        });
    }

    private void setData(List<AuditComment> list) {
        // Later pages are appended. For example, 10 existing plus 10 new rows notify an insertion
        // at index 10 with a count of 10.
        if (page > 1) {
            int i = gameList.size();
            gameList.addAll(list);
            int p = gameList.size();
            adapter.notifyItemRangeInserted(i, p - i);
        } else {
            // The first page replaces the list. init() then rebuilds the adapter and listeners
            // around the new list.
            this.gameList = list;
            init();
        }
    }


    @Override
    public void onEvent(EventMessage messageEvent) {
        super.onEvent(messageEvent);
        onAuditUserLoginOrLogoutListener(messageEvent);
    }

    /**
     * 审核用户登录or登出监听事件
     */
    private void onAuditUserLoginOrLogoutListener(EventMessage event) {
        // A login or logout reloads from page 1.
        if (event.getCode() == EventMessage.AUDIT_USER_LOGIN_CHANGED) {
            Logger.debug("Audit用户重新登录了2");
            getData(0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_info_new2;
    }

    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK.
        if (resultCode == -1) {
            getData(0);
        }
    }

    // 评论点赞
    private void doLike(String cid){
        // Liking requires a login. A successful like reloads the whole list from page 1.
        if(!checkAuditLogin()){
            return;
        }
       request.likeComment(cid, new AuditCommentRepository.CommentLikeCallback() {
           @Override
           public void onStart() {

           }

           @Override
           public void onLiked() {
            getData(0);
           }

           @Override
           public void onError(String error) {
               ToastUtil.error(error);
           }
       });
    }
}
