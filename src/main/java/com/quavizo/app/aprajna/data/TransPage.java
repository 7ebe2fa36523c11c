package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * The header of the Aop trading page (marketv2_trading_page), handed to its page helper: its
 * banner.
 */
public class TransPage {

    /**
     * Only the banner is read; a reply without it leaves the field null.
     */
    public List<MainPageData.BannerData> banner;
}
