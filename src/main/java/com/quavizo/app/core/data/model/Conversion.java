/*
 * Retypes a BaseResponseVo by round-tripping it through Gson JSON into the class passed to the
 * constructor, logging the intermediate JSON.
 */
package com.quavizo.app.core.data.model;

import common.log.core.Logger;

import com.google.gson.Gson;

public class Conversion<T> {
    private final Class<T> type;

    public Conversion(Class<T> type) {
        this.type = type;
    }

    public T convert(BaseResponseVo baseVo) {
        String json = new Gson().toJson(baseVo);
        Logger.debug("convert:" + json);
        return new Gson().fromJson(json, type);
    }

}
