package com.quavizo.app.core.data.model.jump;

/**
 * A jump that shows a picture of its own (the home page's interstitial ad).
 */
public class AppJumpInfoBean extends AppBaseJumpInfoBean {

    /**
     * Public and not set by the constructor, so it stays null until something fills it.
     */
    public String pic;

    public AppJumpInfoBean(String page_type, ParamBean param) {
        super(page_type, param);
    }
}
