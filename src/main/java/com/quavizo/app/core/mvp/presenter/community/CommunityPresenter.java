/*
 * Each call names a community api and its fields through fields and hands them to post with the
 * reply class. A user's page is read as a CommunityUserVo and a user's comments as a
 * UserCommentInfoVo, while the other lists come back as BaseResponseVo. Only the comment list
 * sends a page size, and only it adds a field conditionally.
 */
package com.quavizo.app.core.mvp.presenter.community;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.repository.BaseRepository;

import java.util.Map;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/** The community calls of CommunityViewModel. */
public class CommunityPresenter extends BaseRepository {

    /**
     * The page size sent as pagecount by loadCommunityReplies; the other lists send no page size.
     */
    private static final int PAGE_COUNT = 12;

    /** A user's community page. */
    public void loadCommunityDetail(int id, DataCallback2 callback) {
        post(fields("community_user_center", "user_id", id), CommunityUserVo.class, callback);
    }

    public void loadCommunityPage(int index, DataCallback2 callback) {
        post(fields("community_page", "index", index), BaseResponseVo.class, callback);
    }

    public void loadCommunityHome(DataCallback2 callback) {
        post(fields("community_home"), BaseResponseVo.class, callback);
    }

    public void loadCommunityPosts(int loadType, int cid, int page, DataCallback2 callback) {
        post(fields("community_post_list", "type", loadType, "cid", cid, "page", page), BaseResponseVo.class, callback);
    }

    /** A page of the comments of user userId (about game pid when it is not 0). */
    public void loadCommunityReplies(int userId, int pid, int page, DataCallback2 callback) {
        Map<String, String> params = fields("comment_user_list", "user_id", userId, "page", page, "pagecount", PAGE_COUNT);
        // gameid is added only for a nonzero pid: for example, userId 7, pid 0, page 2 sends
        // user_id 7, page 2, pagecount 12 and no gameid, while pid 25 would add gameid 25.
        if (pid != 0) {
            params.put("gameid", String.valueOf(pid));
        }
        post(params, UserCommentInfoVo.class, callback);
    }

    public void loadCommunityFeed(int page, int type, DataCallback2 callback) {
        post(fields("community_feed", "page", page, "type", type), BaseResponseVo.class, callback);
    }
}
