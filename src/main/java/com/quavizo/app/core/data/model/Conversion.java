package com.quavizo.app.core.data.model;

import common.log.core.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Conversion<T> {
    public T convert(BaseResponseVo baseVo) {
        String json = new Gson().toJson(baseVo);
        Logger.debug("convert:" + json);
        return new Gson().fromJson(json, new TypeToken<T>() {
        }.getType());
    }

}
