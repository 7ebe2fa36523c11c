/*
 * Forwards coupon list, coupon record and coupon-code redemption requests to the CouponApi
 * repository from AbsViewModel, passing the caller's callback straight through. When the
 * repository is null, each call returns without doing anything, and the callback is never invoked.
 */
package com.quavizo.app.core.vm.user.welfare;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.repository.remote.user.welfare.CouponApi;
import com.quavizo.app.core.callback.DataCallback2;

/**
 * @Description 我的优惠券列表
 */
public class MyCouponsListViewModel extends AbsViewModel<CouponApi> {

    public MyCouponsListViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * is_used is passed on unchanged as a string, and the repository decides what values it
     * accepts.
     */
    public void getCouponList(String is_used,DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getCouponList(is_used,callback);
        }
    }
    public void getCouponRecordList(String is_used,DataCallback2 callback){
        if (mRepository != null) {
            mRepository.getCouponRecordList(is_used,callback);
        }
    }

    /** Redeems a coupon code; same null guard. */
    public void exchangeCouponByCode(String code, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.exchangeCouponByCode(code, callback);
        }
    }
}
