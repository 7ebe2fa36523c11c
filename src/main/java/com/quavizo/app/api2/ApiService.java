package com.quavizo.app.api2;

import com.quavizo.app.core.data.model.BaseResponseVo;

import f.s.b_2;
import f.s.d_2;
import f.s.m;
import f.s.o;
import f.s.r;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ApiService {

    /**
     * The first two methods post form field data to the same endpoint; postApi also sends api as a
     * query parameter.
     */
    @d_2
    @m("index.php/App/index")
    d.a.f_2<BaseResponseVo> postData(@b_2("data") String data);

    @d_2
    @m("index.php/App/index")
    d.a.f_2<BaseResponseVo> postApi(@r("api") String api, @b_2("data") String data);

    /**
     * Multipart variant: data and the file parts travel as separate parts of one request.
     */
    @f.s.j
    @m("index.php/App/index")
    d.a.f_2<BaseResponseVo> postMultipart(@r("api") String api, @o("data") RequestBody data, @o() List<MultipartBody.Part> files);
    @d_2
    @m("index.php/App/index")
    d.a.m<BaseResponseVo> postObservable(@r("api") String api, @b_2("data") String data);

}
