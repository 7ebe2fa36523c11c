/*
 * A read-only holder with getters only, so nothing in this code sets its values.
 */
package com.quavizo.app.audit.data.model.mainpage.banner;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * One banner picture and the jump it starts (page_type with param).
 */
public class AuditBannerVo {

    private String pic;
    private String title;
    /**
     * page_type names the kind of jump, and param carries that jump's arguments.
     */
    private String page_type;
    private AppBaseJumpInfoBean.ParamBean param;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPage_type() {
        return page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }
}
