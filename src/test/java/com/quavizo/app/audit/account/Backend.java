package com.quavizo.app.audit.account;

import com.quavizo.app.Screens;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.backend.BackendServer;

import java.util.List;
import java.util.Map;

/** The backend stand-in on a data file of the audit account tests. */
public class Backend {

    public final BackendServer server;

    public Backend(String dataFile) throws Exception {
        server = Screens.startBackend("auditacct/" + dataFile);
    }

    /** Closes the screens the test opened (so none of them hears a later test's events), then the stand-in. */
    public void stop() {
        Screens.closeScreens();
        server.stop();
        // The base url property is cleared as well, so a later test does not start with this
        // test's value still set.
        System.clearProperty(ApiEndpoints.BASE_URL_PROPERTY);
    }

    /** The fields of the last request of that api, once it came. */
    public Map<String, String> sent(String api) {
        // Of all the requests of that api, the last one is returned, so a test that sends the same
        // api twice sees the newer fields.
        List<Map<String, String>> fields = Screens.sent(server, api, 1);
        return fields.get(fields.size() - 1);
    }
}
