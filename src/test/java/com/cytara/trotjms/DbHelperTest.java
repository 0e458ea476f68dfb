package com.cytara.trotjms;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    @Test public void sdk() {
        assertEquals(35, android.os.Build.VERSION.SDK_INT);
        assertNotNull(RuntimeEnvironment.getApplication());
    }
}
