/*
 * Holds one VIP reward and turns it into display rows through getData. It adds one row for a
 * positive intergral, one for a non-zero gold string, then one per coupon. Each row pairs a label,
 * a caption and a mipmap resource id.
 */
package com.quavizo.app.core.vm.vip.data;

import android.text.TextUtils;

import com.yqsy.yuanqi.R;

import java.util.ArrayList;
import java.util.List;

public class VipReward {
    public int rid;
    public int intergral;
    public String coupon_ids;
    public String lastday;
    public String gold;
    public List<Coupon> coupon_list;
    public String title;
    public String content;

    public static class Coupon {
        public int amount;
        public String use_cdt;
    }


    public static class Data {
        public String name;//名称
        public String content;//显示的文本内容
        public int type;//图片id
    }


    /**
     * vipReward must not be null. A null coupon_list simply adds no coupon rows, and an empty
     * result list is possible.
     */
    public static List<Data> getData(VipReward vipReward) {
        List<Data> list = new ArrayList<>();
        if (vipReward.intergral > 0) {
            Data data = new Data();
            data.name = String.valueOf(vipReward.intergral);
            data.content = "积分";
            data.type = R.mipmap.ic_back_point;
            list.add(data);
        }
        // gold is a string, so zero is matched only against the literal forms "0", "0.0" and
        // "0.00". Other spellings such as "0.000" still produce a row.
        if (!TextUtils.isEmpty(vipReward.gold) && !vipReward.gold.equals("0") && !vipReward.gold.equals("0.0") && !vipReward.gold.equals("0.00")) {
            Data data = new Data();
            data.name = String.valueOf(vipReward.gold);
            data.content = "钱包余额";
            data.type = R.mipmap.ic_back_pack;
            list.add(data);
        }
        if (vipReward.coupon_list != null) {
            // with a single reward in total, the coupon is shown with its full name and condition
            int size = list.size() + vipReward.coupon_list.size();
            for (int i = 0; i < vipReward.coupon_list.size(); i++) {
                Data data = new Data();
                // Example: zero points, no gold and one coupon of amount 5 give size 1, so the row
                // reads 5元代金券 with its use_cdt. Adding positive points makes size 2, and the row
                // becomes 5元 with 满减券.
                if (size == 1) {
                    data.name = vipReward.coupon_list.get(i).amount + "元代金券";
                    data.content = vipReward.coupon_list.get(i).use_cdt;
                } else {
                    data.name = vipReward.coupon_list.get(i).amount + "元";
                    data.content = "满减券";
                }
                data.type = R.mipmap.ic_back_ticket;
                list.add(data);
            }
        }
        return list;
    }
}
