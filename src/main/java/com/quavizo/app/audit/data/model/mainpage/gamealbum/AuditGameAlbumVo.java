/*
 * A bean of six fields with getter and setter pairs and no checks. Unlike the picture promotion
 * row, it holds no game id or type, only the jump and the texts shown.
 */
package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * A game album row (tp_type 2): picture, title, labels and description, and the jump it starts.
 */
public class AuditGameAlbumVo {

    /**
     * page_type together with param describes the jump that the row starts.
     */
    private String page_type;
    private String pic;
    private String description;
    /**
     * A single string; this class does not split it into separate labels.
     */
    private String labels;
    private AppBaseJumpInfoBean.ParamBean param;
    private String title;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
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
}
