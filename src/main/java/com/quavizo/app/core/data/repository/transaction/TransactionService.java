/*
 * Each order call names its api and its fields, then goes through post to be read as a
 * BaseResponseVo. Calls whose fields come from the caller as a map go through withMap, which adds
 * only the api name. The picture upload does not use post: it sorts the fields, adds the user's
 * token fields itself, and sends them with the files through BaseApiRequest as multipart, parsing
 * the answer text with Gson. No state is kept between calls.
 */
package com.quavizo.app.core.data.repository.transaction;

import com.google.gson.Gson;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.module.network.request.BaseApiRequest;
import com.quavizo.app.network.request.UserRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/**
 * The account-trading calls of TransactionViewModel: orders (create, submit, query, confirm,
 * refund, change, remove, review), the trading home, the balance, and an order's pictures
 * (multipart). Replies come back as BaseResponseVo.
 */
public class TransactionService {

    /** A map's fields under the api name. */
    private static Map<String, String> withMap(String api, Map<String, String> map) {
        // The caller's map is copied over the api entry, so a key api in map replaces the api
        // name; a null map sends the api field alone.
        Map<String, String> params = fields(api);
        if (map != null) {
            params.putAll(map);
        }
        return params;
    }

    /**
     * The order's fields come from the caller unchanged; only the api name is added.
     */
    public void submitOrder(Map<String, String> map, DataCallback2 callback) {
        post(withMap("trade_order_submit", map), BaseResponseVo.class, callback);
    }

    public void createOrder(Map<String, String> map, DataCallback2 callback) {
        post(withMap("trade_order_create", map), BaseResponseVo.class, callback);
    }

    /**
     * The order number is sent as out_trade_no, whereas the other order calls identify the order
     * by order_id.
     */
    public void queryOrder(String orderNum, DataCallback2 callback) {
        post(fields("trade_order_query", "out_trade_no", orderNum), BaseResponseVo.class, callback);
    }

    public void confirmOrder(String order_id, DataCallback2 callback) {
        post(fields("trade_order_confirm", "order_id", order_id), BaseResponseVo.class, callback);
    }

    public void refundOrder(String order_id, DataCallback2 callback) {
        post(fields("trade_order_refund", "order_id", order_id), BaseResponseVo.class, callback);
    }

    public void loadTransactions(DataCallback2 callback) {
        post(fields("trade_index"), BaseResponseVo.class, callback);
    }

    public void loadBalance(DataCallback2 callback) {
        post(fields("trade_balance"), BaseResponseVo.class, callback);
    }

    public void loadOrderDetail(String orderId, DataCallback2 callback) {
        post(fields("trade_order_info", "order_id", orderId), BaseResponseVo.class, callback);
    }

    public void updateOrder(String order_id, String type, DataCallback2 callback) {
        post(fields("trade_order_update", "order_id", order_id, "type", type), BaseResponseVo.class, callback);
    }

    public void loadOrderList(Map<String, String> map, DataCallback2 callback) {
        post(withMap("trade_order_list", map), BaseResponseVo.class, callback);
    }

    public void loadOrderStatus(String orderId, DataCallback2 callback) {
        post(fields("trade_order_status", "order_id", orderId), BaseResponseVo.class, callback);
    }

    public void requestRefund(String orderId, int reason, DataCallback2 callback) {
        post(fields("trade_order_refund_apply", "order_id", orderId, "reason", reason), BaseResponseVo.class, callback);
    }

    /** callback may be null: nobody waits for the reply then. */
    public void removeOrder(String orderId, DataCallback2 callback) {
        // post always receives a callback: when none is passed, a lambda that does nothing takes
        // its place, so the delete is still sent and its reply is dropped.
        post(fields("trade_order_delete", "order_id", orderId), BaseResponseVo.class, callback != null ? callback : data -> {
        });
    }

    public void submitReview(String orderId, int score, String content, DataCallback2 callback) {
        post(fields("trade_order_review", "order_id", orderId, "score", score, "content", content), BaseResponseVo.class, callback);
    }

    /** The fields and each picture (a part named by its key). */
    public void uploadOrderImage(Map<String, String> map, Map<String, File> files, DataCallback2 callback) {
        // The fields are copied into a TreeMap, so they are ordered by key before the token fields
        // are added and the upload is made.
        Map<String, String> params = new TreeMap<>(withMap("trade_order_image", map));
        // Because this call does not go through post, it adds the user's token fields to params
        // itself.
        new UserRequest().addTokenParams(params);
        // A null files map becomes an empty one, so the upload then carries the fields alone; the
        // caller's callback is passed on along with the ApiCallback that reads the answer.
        new BaseApiRequest().uploadRequest(params, files == null ? new HashMap<>() : files, callback, new BaseApiRequest.ApiCallback() {
            @Override
            protected void onResponse(String response) {
                // The raw answer text is parsed into a BaseResponseVo and handed to onData; here
                // only onData is called on the callback.
                callback.onData(new Gson().fromJson(response, BaseResponseVo.class));
            }
        });
    }
}
