/*
 * A home-page game item with one extra string field, pft; lists of it reach TicketCallback from
 * loadTicketGames.
 */
package com.quavizo.app.core.vm.main.data;

public class TicketGame extends MainPageData.GameItemData {
    public String pft;
}
