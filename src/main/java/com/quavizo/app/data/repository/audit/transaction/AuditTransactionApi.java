package com.quavizo.app.data.repository.audit.transaction;

import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.data.repository.audit.AuditApi;

import java.util.Map;

/**
 * The account-trading calls: the market's list, one item, the seller's actions on an item, buying
 * one (a payment order, cancelled again when the payment does not go through), the user's trades,
 * the game search, and offering a sub-account for sale.
 */
public class AuditTransactionApi extends AuditApi {

    public void getTradeGoodList(Map<String, String> params, DataCallback2 callback) {
        // This writes the api name into the caller's map. The map must be mutable, the caller sees
        // the change, and any api entry already in it is replaced.
        params.put("api", "trade_goods_list");
        post(params, AuditTradeGoodInfoListVo.class, callback);
    }

    public void getTradeGoodDetail(String gid, String type, DataCallback2 callback) {
        // type travels as a String, unchecked here.
        post(fields("trade_goods_detail", "gid", gid, "type", type), AuditTradeGoodDetailInfoVo.class, callback);
    }

    public void stopSellingTradeGood(String gid, DataCallback2 callback) {
        post(fields("trade_goods_offline", "gid", gid), BaseVo.class, callback);
    }

    public void deleteTradeGood(String gid, DataCallback2 callback) {
        post(fields("trade_goods_delete", "gid", gid), BaseVo.class, callback);
    }

    public void cancelTradeGood(String gid, DataCallback2 callback) {
        post(fields("trade_goods_cancel", "gid", gid), BaseVo.class, callback);
    }

    /** An order for the item, to be paid by pay_type (1 Alipay, 3 WeChat). */
    public void requestPayment(String gid, int payType, DataCallback2 callback) {
        // The reply (PayBeanVo) holds the order to pay. Its out_trade_no is what cancelOrder takes
        // when the payment does not go through.
        post(fields("trade_goods_buy", "gid", gid, "pay_type", payType), PayBeanVo.class, callback);
    }

    public void cancelOrder(String outTradeNo, DataCallback2 callback) {
        // outTradeNo must be the one from the requestPayment reply.
        post(fields("trade_order_cancel", "out_trade_no", outTradeNo), BaseVo.class, callback);
    }

    /** Whether the user may offer an account for sale now. */
    public void checkTransaction(DataCallback2 callback) {
        // Only the reply's state answers yes or no. There is no data.
        post(fields("trade_sell_check"), BaseVo.class, callback);
    }

    /** A page of the user's own trades, bought and sold. */
    public void getTradeRecordList(int page, int pageCount, DataCallback2 callback) {
        // Uses the same reply type as the market list, so both render alike.
        post(fields("trade_user_record", "page", page, "pagecount", pageCount), AuditTradeGoodInfoListVo.class, callback);
    }

    public void searchTradeGame(String keyword, DataCallback2 callback) {
        post(fields("trade_game_search", "keyword", keyword), AuditGameListVo.class, callback);
    }

    /** The games the user has sub-accounts in. */
    public void getSellGameList(DataCallback2 callback) {
        post(fields("trade_sell_games"), AuditGameListVo.class, callback);
    }

    public void getGameXhList(String gameid, DataCallback2 callback) {
        // Here gameid is a String, while QAApi takes an int. The reply lists the sub-accounts that
        // sellTradeGood takes as xhId.
        post(fields("trade_game_xh", "gameid", gameid), AuditGameXhInfoVo.class, callback);
    }

    public void sellTradeGood(String gameid, String xhId, String title, String price, DataCallback2 callback) {
        // The price travels as the text given, with no parsing or range check here.
        post(fields("trade_goods_add", "gameid", gameid, "xh_id", xhId, "goods_title", title, "goods_price", price), BaseVo.class, callback);
    }
}
