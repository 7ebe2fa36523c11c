package com.quavizo.app.core.view.browser;

/**
 * Which screen shows a web page: every URL opens in BrowserActivity, its "url" extra set by the
 * caller.
 */
public class WebPageRouter {

    /**
     * The URL is not looked at; every URL gives BrowserActivity.
     */
    public static Class<BrowserActivity> resolve(String url) {
        return BrowserActivity.class;
    }
}
