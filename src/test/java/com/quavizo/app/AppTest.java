package com.quavizo.app;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void applicationIsTheProjectsApp() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
    }
}
