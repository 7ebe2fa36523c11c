package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The reply to binding a phone number to the account: only its state and message are read.
 */
public class BindPhoneTempVo extends BaseVo {
}
