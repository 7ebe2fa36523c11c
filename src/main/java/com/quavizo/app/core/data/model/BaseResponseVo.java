package com.quavizo.app.core.data.model;

import com.google.gson.JsonElement;

/**
 * A reply of the signed (Retrofit) calls kept loose: state and msg, and data as it came, so a
 * caller re-reads the whole reply as its own model.
 */
public class BaseResponseVo extends BaseVo {

    /**
     * It is left unparsed so that one response type serves every signed call.
     */
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
