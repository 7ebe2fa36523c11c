package com.quavizo.app.audit.data.model.recommended;

/**
 * One article: picture, title and the page it opens.
 */
public class InformationVo {

    private String pic;
    private String title;
    /**
     * The page the article opens; pic and title are what its row shows.
     */
    private String url;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
