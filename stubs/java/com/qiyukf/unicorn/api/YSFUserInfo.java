// Stand-in for the Qiyu chat SDK's user info: the visitor's id and a JSON array of items.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
