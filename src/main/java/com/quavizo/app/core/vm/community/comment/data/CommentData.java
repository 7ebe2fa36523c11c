/*
 * Wraps a public list of CommentNoData entries in one object.
 */
package com.quavizo.app.core.vm.community.comment.data;

import java.util.List;

public class CommentData {
    public List<CommentNoData> list;
}
