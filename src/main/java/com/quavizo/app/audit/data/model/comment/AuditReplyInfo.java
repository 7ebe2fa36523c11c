/*
 * Adds public user icon and nickname fields to the reply model.
 */
package com.quavizo.app.audit.data.model.comment;

public class AuditReplyInfo extends AuditReplyInfoVo {

    public String user_icon;

    public String user_nickname;

}
