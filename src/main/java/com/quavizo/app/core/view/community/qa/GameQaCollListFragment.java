/*
 * Reuses the paged question list of UserQaCollapsingListFragment but swaps its source: loadPage
 * asks for one game's questions, and questionsOf reads them out of that reply's game object.
 * initView adds an ask bar under the list. A question is trimmed, checked for text and login, then
 * submitted; a successful submit clears the box and reloads the list. The game id lives only in
 * the arguments set by newInstance, and loadPage and ask each read it from there every time.
 */
package com.quavizo.app.core.view.community.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.yqsy.yuanqi.R;

import java.util.List;

/** The questions about one game (问答), with a bar to ask one. */
public class GameQaCollListFragment extends UserQaCollapsingListFragment {

    public static GameQaCollListFragment newInstance(int gameid) {
        GameQaCollListFragment fragment = new GameQaCollListFragment();
        Bundle args = new Bundle();
        args.putInt("gameid", gameid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The bar is inflated with mFlListBottom as parent but not attached, so it gets that
        // container's layout params before addView. The container is then shown.
        View bar = LayoutInflater.from(_mActivity).inflate(R.layout.layout_qa_ask_bar, mFlListBottom, false);
        EditText question = bar.findViewById(R.id.et_question);
        bar.findViewById(R.id.tv_ask).setOnClickListener(v -> ask(question));
        mFlListBottom.addView(bar);
        mFlListBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitle() {
        return "游戏问答";
    }

    @Override
    protected void loadPage(int page, DataCallback<BaseVo> callback) {
        mViewModel.loadQuestions(getArguments().getInt("gameid"), 0, page, callback);
    }

    @Override
    protected List<UserQaCenterInfoVo.QaCenterQuestionVo> questionsOf(BaseVo reply) {
        // The cast relies on loadQuestions delivering a GameQaVo. A reply without game data yields
        // null rather than a list.
        UserQaCenterInfoVo.GameBean game = ((UserQaCenterInfoVo.GameQaVo) reply).getData();
        return game == null ? null : game.getQuestion_list();
    }

    private void ask(EditText question) {
        String content = question.getText().toString().trim();
        // Emptiness is checked before login. Whitespace-only input trims to "", so it only warns
        // and never reaches checkLogin.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showWarning("请输入问题");
            return;
        }
        if (!checkLogin()) {
            return;
        }
        mViewModel.submitQuestion(getArguments().getInt("gameid"), content, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    ToastUtil.showSuccess("提问成功");
                    question.getText().clear();
                    // setRefresh is the same call the parent's initView uses to start the list;
                    // here it reloads the list after the question is accepted.
                    setRefresh();
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }
        });
    }
}
