package com.eldatec.rykueryeqrg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The screen the launcher's splash goes to after its timer. */
    private String route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void splashRoutesByWhatIsStored() throws Exception {
        AppServer.start();
        assertEquals("GuideActivity", route());

        Prefs.put(context, "first_open", true);
        assertEquals("LoginActivity", route());

        Prefs.put(context, "isLogin", true);
        assertEquals("GreetActivity", route());

        Prefs.put(context, "today_first", AppUtils.getToday());
        assertEquals("TabActivity", route());
    }
}
