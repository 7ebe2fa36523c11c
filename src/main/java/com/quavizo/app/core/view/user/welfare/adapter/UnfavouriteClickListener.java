/*
 * Yes-button listener for the unfavourite dialog. It closes the dialog first, then hands the game
 * captured at bind time to the adapter's unfavouriteGame.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.DialogInterface;

import com.quavizo.app.core.data.model.game.GameInfoVo;

class UnfavouriteClickListener implements DialogInterface.OnClickListener {

    /**
     * Both references are fixed per dialog, so each press acts on the row that opened it.
     */
    final FavouriteGameAdapter adapter;
    final GameInfoVo gameInfo;

    UnfavouriteClickListener(FavouriteGameAdapter favouriteGameAdapter, GameInfoVo gameInfo) {
        adapter = favouriteGameAdapter;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        adapter.unfavouriteGame(gameInfo);
    }
}
