/*
 * Holds the game fields a download needs. GameInfoVo.getGameExtraVo builds it field by field
 * through the setters, and it is kept with the download as its extra. If it is stored serialized,
 * changing its fields changes the default serialVersionUID, and copies stored earlier then fail to
 * read back.
 */
package com.quavizo.app.core.data.model.game;

import java.io.Serializable;

/**
 * What a game download carries with it (OkDownload's extra1): enough to name, install and launch
 * the game.
 */
public class GameExtraVo implements Serializable {
    private int gameid;
    private int game_type;
    /**
     * Holds the same value as GameInfoVo.getGameDownloadTag(), so a download can be matched back
     * to its game by tag.
     */
    private String game_download_tag;
    private String gameicon;
    private String gamename;
    private String client_package_name;
    /**
     * Already resolved by GameInfoVo.getGame_download_url, so it holds game_download when
     * game_download_url was null.
     */
    private String game_download_url;

    public int getGameid() { return gameid; }
    public void setGameid(int gameid) { this.gameid = gameid; }
    public int getGame_type() { return game_type; }
    public void setGame_type(int game_type) { this.game_type = game_type; }
    public String getGame_download_tag() { return game_download_tag; }
    public void setGame_download_tag(String game_download_tag) { this.game_download_tag = game_download_tag; }
    public String getGameicon() { return gameicon; }
    public void setGameicon(String gameicon) { this.gameicon = gameicon; }
    public String getGamename() { return gamename; }
    public void setGamename(String gamename) { this.gamename = gamename; }
    public String getClient_package_name() { return client_package_name; }
    public void setClient_package_name(String client_package_name) { this.client_package_name = client_package_name; }
    public String getGame_download_url() { return game_download_url; }
    public void setGame_download_url(String game_download_url) { this.game_download_url = game_download_url; }
}
