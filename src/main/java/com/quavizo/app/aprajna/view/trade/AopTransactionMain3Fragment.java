package com.quavizo.app.aprajna.view.trade;

/**
 * The trading page of trading_module 3 (AppConfig.tradingModule); it works as the first one.
 */
public class AopTransactionMain3Fragment extends AopTransactionMain1Fragment {
}
