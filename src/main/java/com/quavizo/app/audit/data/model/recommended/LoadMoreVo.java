package com.quavizo.app.audit.data.model.recommended;

/**
 * The "more" row under the article list of the recommended feed.
 */
public class LoadMoreVo {
}
