package com.quavizo.app.audit.data.model.information;

/**
 * The title row above the article list of the recommended feed.
 */
public class InformationTitleVo {
}
