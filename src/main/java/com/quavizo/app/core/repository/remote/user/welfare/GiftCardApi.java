package com.quavizo.app.core.repository.remote.user.welfare;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.welfare.MyGiftCardListVo;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The gift codes the logged-in user got, a page at a time (user_card_list); the reply is a
 * MyGiftCardListVo.
 */
public class GiftCardApi extends UserRequest {

    /**
     * There is no default page size here; the caller always picks pagecount. The token fields go
     * in first.
     */
    public void getGiftCardList(int page, int pagecount, DataCallback2 callback) {
        Map<String, String> params = fields("user_card_list", "page", page, "pagecount", pagecount);
        addTokenParams(params);
        post(params, MyGiftCardListVo.class, callback);
    }
}
