/*
 * Fans each app event out to a fixed list of five reporters. The private constructor registers
 * them once, and each notify method calls the matching hook on every reporter in list order.
 * Access goes through the lazily created getInstance singleton.
 */
package com.quavizo.app.analytics;

import java.util.ArrayList;
import java.util.List;

public class ReporterManager {
    private static volatile ReporterManager instance = null;
    private List<BaseReporter> reporters = new ArrayList<>();

    private ReporterManager() {
        reporters.add(AppInitializer.getInstance());
        reporters.add(NoopReporter.getInstance());

        reporters.add(ConvertReporter.getInstance());

        reporters.add(ExternalReporter.getInstance());

        // Constructed directly rather than through getInstance, so its stored report flag is read
        // when the manager itself is built.
        reporters.add(new AdActivateReporter());

    }

    public static ReporterManager getInstance() {
        if (instance == null) {
            synchronized (ReporterManager.class) {
                if (instance == null) {
                    instance = new ReporterManager();
                }
            }
        }
        return instance;
    }

    public void notifyActivate() {
        if (reporters == null || reporters.isEmpty()) {
            return;
        }
        for (BaseReporter p : reporters) {
            // Calls run in registration order on the caller's thread; an exception thrown by one
            // reporter stops the ones after it.
            p.onActivate();
        }

    }

    public void notifyRegister(String userId, String oauth) {
        if (reporters == null || reporters.isEmpty()) {
            return;
        }
        for (BaseReporter p : reporters) {
            p.onRegister(userId, oauth);
        }
    }

    public void notifyPay(String money) {
        if (reporters == null || reporters.isEmpty()) {
            return;
        }
        for (BaseReporter p : reporters) {
            p.onPay(money);
        }
    }
}
