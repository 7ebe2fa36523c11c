package com.quavizo.app.core.data.model.banner;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * A banner of get_find_lunbo: its picture, the game type it belongs to and where a tap leads.
 */
public class BannerVo extends AppBaseJumpInfoBean {

    private String pic;
    private int game_type;

    /**
     * Passing nulls leaves the jump fields to be filled from the JSON.
     */
    public BannerVo() {
        super(null, null);
    }

    public String getPic() {
        return pic;
    }

    public int getGame_type() {
        return game_type;
    }

    /**
     * Returns itself, because a banner is its own jump info.
     */
    public AppBaseJumpInfoBean getJumpInfo() {
        return this;
    }
}
