/*
 * A plain bean of nine fields, each with a getter and a setter and no checks, so any field may be
 * null or 0. The picture and the two titles are what the row shows. page_type and param together
 * describe the jump, next to the game's id, name and type.
 */
package com.quavizo.app.audit.data.model.mainpage.figurepush;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * A picture promotion row (tp_type 1): a picture with two titles and the jump it starts.
 */
public class AuditGameFigurePushVo {

    /**
     * gameid and game_type are ints, so an unset value reads as 0 rather than null.
     */
    private int gameid;
    private String gamename;
    private int game_type;
    /**
     * page_type together with param describes one jump, in the same way as in AuditBannerVo.
     */
    private String page_type;
    private String pic;
    private AppBaseJumpInfoBean.ParamBean param;
    private String title;
    private String title2;
    /**
     * Kept as a string and not parsed here; it is the colour for title2.
     */
    private String title2_color;

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }

    public void setParam(AppBaseJumpInfoBean.ParamBean param) {
        this.param = param;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle2_color() {
        return title2_color;
    }

    public void setTitle2_color(String title2_color) {
        this.title2_color = title2_color;
    }
}
