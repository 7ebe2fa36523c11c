/*
 * Checks that two subscribers on the same RxBus tag are independent. When the first disposes and
 * the tag is unregistered, the first sees only the post made before that, while the second still
 * receives the post made after.
 */
package com.quavizo.app.utils.rxbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest {

    @Test
    public void aScreenLeavingATagDoesNotCutOffAnotherOnTheSameTag() {
        RxBus bus = RxBus.getDefault();
        List<Integer> userTab = new ArrayList<>();
        List<Integer> vipPage = new ArrayList<>();
        Disposable first = bus.<Integer>register("UPDATE_USER").subscribe(userTab::add);
        bus.<Integer>register("UPDATE_USER").subscribe(vipPage::add);

        bus.post("UPDATE_USER", 0);
        // The user tab leaves as UserMainFragment.onDestroyView does: dispose, then unregister.
        first.dispose();
        // Unregistering the tag must not end the second subscription.
        bus.unregister("UPDATE_USER");
        bus.post("UPDATE_USER", 1);

        assertEquals(1, userTab.size());
        assertEquals(2, vipPage.size());
    }
}
