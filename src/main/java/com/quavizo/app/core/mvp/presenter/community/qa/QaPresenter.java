/*
 * Each call builds its fields with fields and hands them to post. The game's question list is read
 * as UserQaCenterInfoVo.GameQaVo, the user's as UserQaCenterInfoVo.ListVo, and the question detail
 * and answer list as BaseResponseVo. The actions (asking, answering, accepting, deleting, liking)
 * only need a success flag, so their replies are read as BaseVo. Questions are identified by qid
 * and answers by rid.
 */
package com.quavizo.app.core.mvp.presenter.community.qa;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.repository.BaseRepository;

import java.util.Map;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/**
 * The Q&A calls of QaViewModel: a game's questions (loadQuestions) and a user's
 * (loadQuestionsByTag, the tag being the user), answers, and the actions on them.
 */
public class QaPresenter extends BaseRepository {

    /**
     * The page size sent as pagecount by both question lists; the answer list sends none.
     */
    private static final int PAGE_COUNT = 12;

    /** The questions about game gameid; sortType 0 newest first. */
    public void loadQuestions(int gameid, int sortType, int page, DataCallback2 callback) {
        // For example, gameid 5, sortType 0 and page 1 send gameid 5, sort 0, page 1 and pagecount
        // 12.
        post(fields("comment_question_list", "gameid", gameid, "sort", sortType, "page", page, "pagecount", PAGE_COUNT),
                UserQaCenterInfoVo.GameQaVo.class, callback);
    }

    /** The questions of user userId, about one game when gameId is not 0. */
    public void loadQuestionsByTag(int userId, int gameId, int sortType, int page, DataCallback2 callback) {
        Map<String, String> params = fields("comment_my_question_list", "user_id", userId, "sort", sortType, "page", page, "pagecount", PAGE_COUNT);
        // gameid is added only for a nonzero gameId: for example, userId 7, gameId 0 sends user_id
        // 7 with no gameid, while gameId 5 adds gameid 5.
        if (gameId != 0) {
            params.put("gameid", String.valueOf(gameId));
        }
        post(params, UserQaCenterInfoVo.ListVo.class, callback);
    }

    public void loadQuestionDetail(int questionId, DataCallback2 callback) {
        post(fields("comment_question_info", "qid", questionId), BaseResponseVo.class, callback);
    }

    public void loadAnswers(int questionId, int isAdmin, int page, DataCallback2 callback) {
        // isAdmin is passed on unchanged as is_admin; what its values select is up to the server.
        post(fields("comment_answer_list", "qid", questionId, "is_admin", isAdmin, "page", page), BaseResponseVo.class, callback);
    }

    /** Asks about game gameid. */
    public void submitQuestion(int gameid, String content, DataCallback2 callback) {
        post(fields("comment_question_add", "gameid", gameid, "content", content), BaseVo.class, callback);
    }

    public void submitAnswer(int questionId, String content, DataCallback2 callback) {
        post(fields("comment_answer_add", "qid", questionId, "content", content), BaseVo.class, callback);
    }

    public void acceptAnswer(int replyId, DataCallback2 callback) {
        // The answer being accepted is identified by its id, sent as rid.
        post(fields("comment_answer_accept", "rid", replyId), BaseVo.class, callback);
    }

    public void deleteQuestion(int questionId, DataCallback2 callback) {
        post(fields("comment_question_delete", "qid", questionId), BaseVo.class, callback);
    }

    public void likeQuestion(int questionId, DataCallback2 callback) {
        post(fields("comment_question_like", "qid", questionId), BaseVo.class, callback);
    }
}
