/*
 * Exposes question-and-answer operations by forwarding each call to the QaPresenter in mRepository
 * with its arguments in the same order. These cover listing, tag-filtered listing, detail,
 * answers, accepting an answer, liking, posting and deleting. Nothing is checked or changed here,
 * and no state is kept besides mRepository. When mRepository is null every method returns without
 * invoking the callback, so a caller waiting on it gets no reply.
 */
package com.quavizo.app.core.vm.community.qa;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.mvp.presenter.community.qa.QaPresenter;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.vm.BaseViewModel;

public class QaViewModel extends BaseViewModel<QaPresenter> {
    public QaViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadQuestions(int gameType, int sortType, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadQuestions(gameType, sortType, page, callback);
        }
    }


    /**
     * isAdmin is passed as the int it is given, not converted to a boolean.
     */
    public void loadAnswers(int questionId, int isAdmin, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadAnswers(questionId, isAdmin, page, callback);
        }
    }

    public void acceptAnswer(int replyId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.acceptAnswer(replyId, callback);
        }
    }

    public void deleteQuestion(int questionId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.deleteQuestion(questionId, callback);
        }
    }

    /**
     * content goes to the presenter as given, with no Base64 step here as in
     * CommentViewModel.submitComment.
     */
    public void submitQuestion(int type, String content, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.submitQuestion(type, content, callback);
        }
    }

    public void submitAnswer(int questionId, String content, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.submitAnswer(questionId, content, callback);
        }
    }

    /**
     * The order is tagId, gameId, sortType, page; all are int, so a swapped argument is not caught
     * at compile time.
     */
    public void loadQuestionsByTag(int tagId, int gameId, int sortType, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadQuestionsByTag(tagId, gameId, sortType, page, callback);
        }
    }

    public void likeQuestion(int questionId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.likeQuestion(questionId, callback);
        }
    }

    public void loadQuestionDetail(int questionId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadQuestionDetail(questionId, callback);
        }
    }
}
