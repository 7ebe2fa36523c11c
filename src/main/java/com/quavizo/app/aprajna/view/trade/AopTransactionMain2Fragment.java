package com.quavizo.app.aprajna.view.trade;

/**
 * The trading page of trading_module 2 (AppConfig.tradingModule); it works as the first one.
 */
public class AopTransactionMain2Fragment extends AopTransactionMain1Fragment {
}
