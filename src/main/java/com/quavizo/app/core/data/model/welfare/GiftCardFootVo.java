package com.quavizo.app.core.data.model.welfare;

/** The footer row of the gift code list (a tip; it carries no data). */
public class GiftCardFootVo {
}
