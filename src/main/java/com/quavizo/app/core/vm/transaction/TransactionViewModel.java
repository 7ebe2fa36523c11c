/*
 * View model behind the trading and order screens; each public method forwards its arguments
 * unchanged to the TransactionService repository in mRepository. When mRepository is null, each
 * method returns before calling anything, so its callback never runs and no error reaches the
 * caller either. Orders go through separate submit, create, confirm, update, refund and remove
 * calls, plus queries for lists, details, status and balance. No ordering between these calls is
 * enforced here.
 */
package com.quavizo.app.core.vm.transaction;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.repository.transaction.TransactionService;
import com.quavizo.app.core.callback.DataCallback2;

import java.io.File;
import java.util.Map;

public class TransactionViewModel extends AbsViewModel<TransactionService> {
    public TransactionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 提交订单
     *
     * @param callback
     */
    public void submitOrder(Map<String,String> map, DataCallback2 callback ) {
        if (this.mRepository == null) {
            return;
        }
        // The map is handed on as the same instance, not copied, so every entry the service needs
        // must already be in it; nothing is added or checked here.
        this.mRepository.submitOrder(map,callback);
    }

    /**
     * 查询订单结果
     * @param orderNum
     * @param callback
     */
    public void queryOrder(String orderNum, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }
        this.mRepository.queryOrder(orderNum,callback);
    }

    /**
     * Same shape as submitOrder, taking a key-value map, but it goes to the repository's
     * createOrder instead.
     */
    public void createOrder(Map<String,String> map, DataCallback2 callback ) {
        if (this.mRepository == null) {
            return;
        }
        this.mRepository.createOrder(map,callback);
    }


    /**
     * 确认订单
     */
    public void confirmOrder(String order_id,DataCallback2 callback){
        if (this.mRepository == null) {
            return;
        }
        this.mRepository.confirmOrder(order_id,callback);
    }


    /**
     * 退款订单
     */
    public void refundOrder(String order_id,DataCallback2 callback){
        if (this.mRepository == null) {
            return;
        }
        this.mRepository.refundOrder(order_id,callback);
    }

    /**
     * 交易首页
     */
    public void loadTransactions(DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }

        this.mRepository.loadTransactions(callback);
    }

    /**
     * 交易余额
     */
    public void loadBalance(DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }

        this.mRepository.loadBalance(callback);
    }

    /**
     * 订单详情
     */
    public void loadOrderDetail(String orderId, DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }

        this.mRepository.loadOrderDetail(orderId,callback);
    }

    /**
     * 修改订单
     */
    public void updateOrder(String order_id, String type, DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }

        // type is passed as free text; this class does not limit it to any set of values.
        this.mRepository.updateOrder(order_id,type,callback);
    }

    /**
     * 订单列表
     */
    public void loadOrderList(Map<String,String> map, DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }

        this.mRepository.loadOrderList(map,callback);
    }


    /**
     *  订单流程状态
     */
    public void loadOrderStatus(String orderId, DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }
        this.mRepository.loadOrderStatus(orderId,callback);

    }

    /**
     *  申请退款
     */
    public void requestRefund(String orderId,int reason, DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }
        // reason is an int code passed through unchanged, with no range check here.
        this.mRepository.requestRefund(orderId,reason,callback);

    }

    /**
     *  删除订单
     */
    public void removeOrder(String orderId){
        if(this.mRepository == null){
            return;
        }
        // Unlike the other calls, removeOrder takes no callback and hands null to the repository,
        // so the caller cannot learn whether the removal succeeded.
        this.mRepository.removeOrder(orderId,null);

    }

    /**
     *  上传页面图片
     */
    public void uploadOrderImage(Map<String,String> map, Map<String, File> files,DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }
        // Form fields and files travel as two separate maps, so text parameters and File objects
        // are keyed independently.
        this.mRepository.uploadOrderImage(map,files,callback);

    }


    /**
     * 提交评论
     * @param orderId
     * @param score
     * @param content
     * @param callback
     */
    public void submitReview(String orderId,int score,String content,DataCallback2 callback){
        if(this.mRepository == null){
            return;
        }
        // score is forwarded as given, with no bounds check, along with the review text.
        this.mRepository.submitReview(orderId,score,content,callback);

    }
}
