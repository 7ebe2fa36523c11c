package com.quavizo.app.core.source.repository.kefu;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.kefu.EvaluationVo;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;
import com.quavizo.app.core.data.model.kefu.KefuPersionListVo;
import com.quavizo.app.core.data.model.kefu.VipKefuInfoDataVo;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/** The customer-service calls of KefuViewModel. */
public class KefuRepository {

    /** The contacts: QQ, QQ group, phone, mail. */
    public void loadKefuInfo(DataCallback2 callBack) {
        // GameRepository.post adds the uid and token when the user is logged in.
        post(fields("kefu_info"), KefuInfoDataVo.class, callBack);
    }

    /** The staff members the user may rate. */
    public void loadKefuChat(DataCallback2 callBack) {
        post(fields("kefu_list"), KefuPersionListVo.class, callBack);
    }

    /** The user's VIP customer service. */
    public void loadKefuQuestions(DataCallback2 callBack) {
        post(fields("vip_kefu_info"), VipKefuInfoDataVo.class, callBack);
    }

    /** Rates staff member kid: type 1 satisfied, -1 not, with the reason. */
    public void sendKefuMessage(String kid, int type, String reason, DataCallback2 callBack) {
        // kid stays a string. type goes as its number, so -1 sends "-1". A null reason is sent as
        // "null".
        post(fields("kefu_evaluate", "kid", kid, "type", type, "reason", reason), EvaluationVo.class, callBack);
    }
}
