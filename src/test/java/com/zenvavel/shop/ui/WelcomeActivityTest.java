/*
 * Checks the welcome screen's three-second countdown against Robolectric's paused main looper.
 * Each test moves the clock forward one second at a time through second(), so countdown ticks
 * posted to the main looper run only when the test allows it. The tests cover three cases: the
 * countdown running out, the skip button, and leaving the screen partway through. Each asserts
 * which activity was started and whether the welcome screen finished.
 */
package com.zenvavel.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class WelcomeActivityTest extends ShopTest {

    @Test
    public void countsThreeTwoOneThenOpensMain() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        assertEquals("跳过:3秒", text(welcome.getWindow().getDecorView(), R.id.enter));
        // Two intermediate ticks: after each second the button label drops by one and nothing has
        // been started yet, so the main screen can open only on the third second.
        for (String shown : new String[]{"跳过:2秒", "跳过:1秒"}) {
            second();
            assertEquals(shown, text(welcome.getWindow().getDecorView(), R.id.enter));
            assertNull(shadowOf(welcome).getNextStartedActivity());
        }
        second();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnceAndOnlyOnce() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        click(welcome, R.id.enter);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Four more seconds outlast the whole countdown, so peekNextStartedActivity would see a
        // second start of the main screen if the countdown still fired after the skip.
        for (int i = 0; i < 4; i++) {
            second();
        }
        assertNull("the countdown must not open the main screen again", shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void backDuringTheCountdownOpensNothing() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        second();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // These three seconds exceed what was left of the countdown, so the null assertion shows
        // that nothing is started once the screen has been destroyed.
        for (int i = 0; i < 3; i++) {
            second();
        }
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    /**
     * idleFor advances the paused main looper's clock by one second and runs every message that
     * became due, which is how the countdown ticks get delivered here.
     */
    private static void second() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
