package com.quavizo.app.aprajna.data;

/**
 * The header of the Aop trading page (marketv2_trading_page), handed to its page helper.
 */
public class TransPage {
}
