/*
 * Holds a screen's banners; it doesn't extend BaseVo, and setData lets code fill it.
 */
package com.quavizo.app.core.data.model.banner;

import java.util.List;

/**
 * The banners a screen holds.
 */
public class BannerListVo {

    private List<BannerVo> data;

    public List<BannerVo> getData() {
        return data;
    }

    public void setData(List<BannerVo> data) {
        this.data = data;
    }
}
