package com.quavizo.app.core.source.repository.kefu;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/** The feedback calls of FeedBackViewModel (the customer-service helper). */
public class FeedBackRepository {

    /**
     * Only the api name is sent; there is no text and no contact.
     */
    public void submitFeedback(DataCallback2 callBack) {
        post(fields("feedback_add"), BaseVo.class, callBack);
    }

    /** Leaves a contact (contactType: qq or phone) for the app bgkd_appid. */
    public void submitFeedbackWithContact(String contactType, String contact, String bgkd_appid, DataCallback2 callBack) {
        // All three strings go through String.valueOf, so a null one is sent as "null".
        post(fields("feedback_add", "contact_type", contactType, "contact", contact, "bgkd_appid", bgkd_appid), BaseVo.class, callBack);
    }
}
