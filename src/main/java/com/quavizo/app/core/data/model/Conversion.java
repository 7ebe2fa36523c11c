package com.quavizo.app.core.data.model;

import c.f.a.f_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Conversion<T> {
    public T convert(BaseResponseVo baseVo) {
        String json = new Gson().toJson(baseVo);
        f_2.b("convert:" + json);
        return new Gson().fromJson(json, new TypeToken<T>() {
        }.getType());
    }

}
