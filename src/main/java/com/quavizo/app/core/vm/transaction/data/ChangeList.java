/*
 * Plain record of one change-list entry, as handed to ChangeListCallback.onSuccess. add_time is
 * held as a long while grant_time is kept as a String.
 */
package com.quavizo.app.core.vm.transaction.data;

public class ChangeList {

    public String gameid;
    public String gamename;
    public boolean show_info;
    public String id;
    public String uid;
    public int points;
    public String status;
    public int type;
    public String apply_id;
    public String balance;
    public long add_time;
    public String aid;
    public String remark;

    public String grant_time;
}
