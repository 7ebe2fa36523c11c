/*
 * Wraps a single GameRequest, created along with the model, and forwards three calls to it: the
 * game list for an app type, one page of the feed, and a like on a feed comment. Each call hands
 * its callback straight to the request. The three callback interfaces differ only in what a
 * success delivers: game entries, wall entries, or nothing.
 */
package com.quavizo.app.core.vm.game.wall;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.vm.game.data.GameWallItem;
import com.quavizo.app.network.request.GameRequest;

import java.util.List;

/**
 * 游戏墙数据
 */
public class GameWallModel {

    private GameRequest request;

    public GameWallModel() {

        request = new GameRequest();
    }

    /**
     * 信息流列表回调
     */
    public interface WallListCallback {

        void onStart();

        void onSuccess(List<GameWallItem> list);

        void onError(String errorMsg);
    }

    /**
     * 游戏列表回调
     */
    public interface GameListCallback {

        void onStart();

        void onSuccess(List<GameInfoVo> list);

        void onError(String errorMsg);
    }

    /**
     * 通知数据更新
     */
    public interface WallCallback {
        void onStart();

        void onSuccess();

        void onError(String errorMsg);
    }

    /**
     * 获取游戏列表
     */
    public void getGameList(int appType, GameListCallback callback) {
        request.getGameList(appType, callback);
    }

    /**
     * 获取信息流数据
     *
     * @param page     页码
     * @param callback 请求结果回调
     */
    public void getGameAnli(int page, WallListCallback callback) {
        request.getGameAnli(page, callback);
    }

    /**
     * 点赞通知服务器数据变化
     */
    public void likeComment(int id, WallCallback callback) {
        request.likeComment(id, callback);
    }
}
