/*
 * Hands the caller's BannerCallback, which declares start, success-with-list and error-message
 * methods, to a BannerRequest held by each presenter.
 */
package com.quavizo.app.core.vm.banner;

import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.network.request.BannerRequest;

import java.util.List;

public class BannerPresenter {

    private BannerRequest request = new BannerRequest();


    public void loadBanners(BannerCallback callback){
        request.getBannerList(callback);
    }


    public interface BannerCallback{
        void onStart();

        void onSuccess(List<BannerVo> list);

        void onError(String msg);
    }
}
