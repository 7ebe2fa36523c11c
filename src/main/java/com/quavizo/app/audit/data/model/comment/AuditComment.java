/*
 * Adds public picture list, nickname and icon fields; this pic_list is separate from the pics list
 * behind the parent's getPic_list.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;

import java.util.List;

public class AuditComment extends AuditCommentVo {

    public List<AuditGameItemListVo.PicBean> pic_list;

    public String user_nickname;

    public String user_icon;

}
