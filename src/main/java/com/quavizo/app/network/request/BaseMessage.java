package com.quavizo.app.network.request;

import com.google.gson.annotations.SerializedName;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * One reply of the backend as HttpClient hands it on: state, message (sent as "message" or
 * "msg") and the typed data. A transport failure arrives here too, its code as the state.
 */
public class BaseMessage<T> {

    /** The state the backend answers when the token is missing or expired. */
    public static final String STATE_NO_LOGIN = "401";

    public String state;
    /**
     * Gson accepts either key. When a reply has both, the one read last wins.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    public String message;
    public T data;

    /** Success by the one rule BaseVo.isStateOK holds. */
    public boolean isSuccess() {
        // Delegating to BaseVo keeps both reply models on the same success rule.
        return new BaseVo(state, message).isStateOK();
    }

    /**
     * This compares the state text. A transport failure code in state never equals "401" unless it
     * is that status.
     */
    public boolean noLogin() {
        return STATE_NO_LOGIN.equals(state);
    }
}
