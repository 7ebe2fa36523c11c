package com.quavizo.app.core.data.model.welfare;

/** The header row of the favourite games list (a tip; it carries no data). */
public class FavouriteGameHeadVo {
}
