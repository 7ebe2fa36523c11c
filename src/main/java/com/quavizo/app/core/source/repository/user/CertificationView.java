package com.quavizo.app.core.source.repository.user;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The real-name call of CertificationViewModel: the logged-in user's real name and ID number.
 */
public class CertificationView extends UserRequest {

    public void submitCertification(String realName, String cardNo, DataCallback2 callback) {
        // The ID number goes as "idcard". The token fields set the name on the logged-in user.
        Map<String, String> params = fields("user_certification", "real_name", realName, "idcard", cardNo);
        addTokenParams(params);
        post(params, BaseVo.class, callback);
    }
}
