package com.quavizo.app.core.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

/** The reply to a rating (kefu_evaluate): the rating it took, 1 satisfied, -1 not. */
public class EvaluationVo extends BaseVo {

    private DataBean data;

    /**
     * Gives 0 when the reply has no data, distinct from the 1 and -1 ratings.
     */
    public int getType() {
        return data == null ? 0 : data.type;
    }

    public static class DataBean {
        private int type;
    }
}
