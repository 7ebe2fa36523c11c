package com.quavizo.app.audit.data.model.mainpage.banner;

import java.util.List;

/**
 * The banner row on top of a game page.
 */
public class AuditBannerListVo {

    private final List<AuditBannerVo> list;

    /**
     * The given list is kept, not copied.
     */
    public AuditBannerListVo(List<AuditBannerVo> list) {
        this.list = list;
    }

    public List<AuditBannerVo> getList() {
        return list;
    }
}
