/*
 * Checks the launch screen: where it routes after its one-second timer for each stored login
 * state, that it reports the install channel and located city on the way, and that a back press
 * before the timer starts nothing.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.b.openinstall.OpenInstall;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import server.AppServer;

import static com.eldatec.rykueryeqrg.AppTestSupport.toast;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The screen the launcher's splash goes to after its timer. */
    private String route() {
        // Builds a new splash, advances the main looper one second so its timer fires, and returns
        // the started screen's short name, e.g. ".activity.GuideActivity" becomes "GuideActivity".
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void splashLocatesReadsTheInstallChannelAndRoutesByWhatIsStored() throws Exception {
        AppServer server = AppServer.start();
        OpenInstall.reset();
        OpenInstall.init(context);
        server.addLink("inv9", "invite", "uid=7");
        ((HttpsURLConnection) new URL(server.openInstallUrl + "h/inv9").openConnection()).getResponseCode();
        assertEquals("GuideActivity", route());
        waitFor(() -> toast() != null);
        assertTrue(toast().contains("channel='invite'"));
        assertEquals("北京市", AppState.city);

        // Each step keeps the earlier prefs: none gives Guide, first_open gives Login, isLogin
        // gives Greet, and today_first set to today gives Tab.
        Prefs.put(context, "first_open", true);
        assertEquals("LoginActivity", route());

        Prefs.put(context, "isLogin", true);
        assertEquals("GreetActivity", route());

        Prefs.put(context, "today_first", AppUtils.getToday());
        assertEquals("TabActivity", route());
    }

    @Test
    public void backWithinTheFirstSecondOpensNoNextScreen() throws Exception {
        AppServer.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the screen destroyed before the timer fires; after a further second
        // nothing may have been started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
