package com.quavizo.app.core.data.model.version;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/** Reply of the main screen's activity popup: its picture and where a tap on it leads. */
public class AppPopDataVo extends BaseVo {
    /**
     * An AppJumpInfoBean: the popup's picture is its pic, and a tap follows page_type and param.
     */
    private AppJumpInfoBean data;

    public AppJumpInfoBean getData() {
        return data;
    }
}
