/*
 * Models the home-page index response: BaseVo plus one DataBean that groups the page's game lists,
 * banner lists and boutique lists, along with max_gameid. Only some of the lists have getters; the
 * others are stored but not exposed by this class.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditHomeGameIndexVo extends BaseVo {

    private AuditHomeGameIndexVo.DataBean data;

    public AuditHomeGameIndexVo.DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The only field in DataBean with a setter, so callers can change it after the object is
         * built.
         */
        private int max_gameid;

        /**
         * 精选游戏
         */
        private List<AuditGameInfoVo> jingxuan_list;
        /**
         * 新游上线
         */
        private List<AuditGameInfoVo> newest_list;
        private List<AuditGameInfoVo> zuixin_list;
        private List<AuditBoutiqueGameVo> fuli_list;
        /**
         * 热门游戏
         */
        private List<AuditGameInfoVo> hot_list;

        /**
         * 游戏轮播图列表
         */
        private List<AuditBannerVo> lunbotu;
        private List<AuditBannerVo> slider_list;
        private List<AuditBoutiqueGameVo> jingpin;
        private List<AuditBoutiqueGameVo> recommend_list;


        /**
         * Each list getter returns the stored reference, which stays null when the field was never
         * filled, so check for null before iterating.
         */
        public List<AuditGameInfoVo> getSelected_list() {
            return selected_list;
        }

        private List<AuditGameInfoVo> selected_list;
        private List<AuditGameInfoVo> remen_list;


        public List<AuditBoutiqueGameVo> getFuli_list() {
            return fuli_list;
        }

        public List<AuditGameInfoVo> getHot_list() {
            return hot_list;
        }

        public List<AuditBannerVo> getSlider_list() {
            return slider_list;
        }


        public List<AuditBoutiqueGameVo> getRecommend_list() {
            return recommend_list;
        }

        public List<AuditGameInfoVo> getNewest_list() {
            return newest_list;
        }

        public int getMax_gameid() {
            return max_gameid;
        }

        public void setMax_gameid(int max_gameid) {
            this.max_gameid = max_gameid;
        }
    }
}
