package com.quavizo.app.core.data.model.setting;

/**
 * A settings row: its name and its value.
 */
public class SettingItemVo {

    private final String txt;
    private final String subTxt;

    /**
     * Both texts are final, so build a new item to change what a row shows.
     */
    public SettingItemVo(String txt, String subTxt) {
        this.txt = txt;
        this.subTxt = subTxt;
    }

    public String getTxt() {
        return txt;
    }

    public String getSubTxt() {
        return subTxt;
    }
}
