/*
 * Thin view model passing question and answer requests to QAApi; each call goes through only when
 * the repository exists, otherwise it is dropped and the callback never runs.
 */
package com.quavizo.app.audit.vm.qa;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.qa.QAApi;

/**
 * A game's questions and a question's answers, for the audit and Aop Q&A screens.
 */
public class QAViewModel extends AbsViewModel<QAApi> {

    public QAViewModel(@NonNull Application application) {
        super(application);
    }

    public void getQAInfo(int gameid, int page, int pageCount, DataCallback2 callback) {
        // Same request as getQuestionList, under the name some screens call.
        getQuestionList(gameid, page, pageCount, callback);
    }

    public void getQuestionList(int gameid, int page, int pageCount, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadQuestions(gameid, page, pageCount, callback);
        }
    }

    public void postQuestion(int gameid, String content, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.addQuestion(gameid, content, callback);
        }
    }

    /**
     * A question is looked up by its string id and paged like the answer list, with the same page
     * and pageCount pair.
     */
    public void getQADetail(String qid, int page, int pageCount, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadQuestion(qid, page, pageCount, callback);
        }
    }

    public void getAnswerList(String qid, int page, int pageCount, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadAnswers(qid, page, pageCount, callback);
        }
    }
}
