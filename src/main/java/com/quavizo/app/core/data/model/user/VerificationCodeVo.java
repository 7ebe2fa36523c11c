package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The reply to a request for an SMS verification code: only its state and message are read.
 */
public class VerificationCodeVo extends BaseVo {
}
