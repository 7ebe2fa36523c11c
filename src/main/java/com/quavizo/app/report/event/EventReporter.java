package com.quavizo.app.report.event;

import common.log.core.Logger;

/**
 * Usage events (game type, event id, position in its list). The analytics service they were
 * counted by is not rebuilt: each event goes to the log.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(int gameType, int eventId) {
        // An event without a position is logged at position 0.
        report(gameType, eventId, 0);
    }

    public void report(int gameType, int eventId, int position) {
        Logger.log("EventReporter", "event " + gameType + "/" + eventId + " at " + position);
    }
}
