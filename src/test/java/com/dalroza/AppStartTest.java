package com.dalroza;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void privacyActivityStarts() {
        assertNotNull(Robolectric.buildActivity(PrivacyActivity.class).setup().get());
    }
}
