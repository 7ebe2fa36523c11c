package com.quavizo.app.data.repository.audit.qa;

import com.quavizo.app.audit.data.model.qa.AuditAnswerListVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.data.repository.audit.AuditApi;

/**
 * A game's questions, a question with its answers, and asking a question.
 */
public class QAApi extends AuditApi {

    /** A game's Q&A page: its counts and a page of its questions. */
    public void loadQuestions(int gameid, int page, int pagecount, DataCallback2 callback) {
        // Here gameid is an int, while AuditTransactionApi sends it as a String.
        post(fields("comment_question_list", "gameid", gameid, "page", page, "pagecount", pagecount), AuditQAInfoVo.class, callback);
    }

    /** A question with the first page of its answers. */
    public void loadQuestion(String qid, int page, int pagecount, DataCallback2 callback) {
        // This carries only the first page of answers. Later pages come from loadAnswers with the
        // same qid.
        post(fields("comment_question_info", "qid", qid, "page", page, "pagecount", pagecount), AuditQADetailInfoVo.class, callback);
    }

    public void loadAnswers(String qid, int page, int pagecount, DataCallback2 callback) {
        // The page and pagecount keys match loadQuestion, so paging continues from where that call
        // left off.
        post(fields("comment_answer_list", "qid", qid, "page", page, "pagecount", pagecount), AuditAnswerListVo.class, callback);
    }

    public void addQuestion(int gameid, String content, DataCallback2 callback) {
        // The reply is a plain BaseVo. The new question is not returned and has to be loaded
        // again.
        post(fields("comment_question_add", "gameid", gameid, "content", content), BaseVo.class, callback);
    }
}
