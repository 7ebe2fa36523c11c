/*
 * Holds one answer's id and text; missing fields stay 0 or null.
 */
package com.quavizo.app.core.data.model.community.qa;

/** One answer to a question. */
public class AnswerInfoVo {

    private int aid;
    private String content;

    public int getAid() {
        return aid;
    }

    public String getContent() {
        return content;
    }
}
