package com.eldatec.rykueryeqrg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.vo.LoginUserData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the replacement server, waiting for the main looper, signing a user up. */
public final class AppTestSupport {

    /**
     * Dates in the JSON read and written by this Gson use this pattern.
     */
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Static, so it keeps counting across all tests of one run; only newMobile changes it.
     */
    private static int phones = 0;

    /** Runs one ApiService call the way a screen does and waits for its answer on the main looper. */
    public static String call(Consumer<ApiRequest.ResultCallback> request) throws InterruptedException {
        // A one-slot array so the anonymous callback can hand back the answer.
        final String[] answer = new String[1];
        request.accept(new ApiRequest.ResultCallback() {
            @Override
            public void onSuccess(String tag, String result) {
                answer[0] = result;
            }

            @Override
            public void onError(String tag, String msg) {
                // Errors also fill the slot, so waitFor ends on them too; callers tell them apart
                // by this prefix.
                answer[0] = "error: " + msg;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms sleep, about 10 s: idle runs what the callback posted to the
        // main looper, and the sleep gives the server's thread time to answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test, rather than returning, when the answer never came.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Lets the app run for a while: its timers, and the server's answers to what it sent. */
    public static void settle(long millis) throws InterruptedException {
        // Each round moves the looper clock 50 ms, running due timers, and sleeps 20 ms of real
        // time for the server; settle(500) is 10 rounds.
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Starts a screen as the app does and lets its first requests come back. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(500);
        return activity;
    }

    /** The screen an activity went to, by its class name; null when it went nowhere. */
    public static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo app = intent == null ? null : from.getPackageManager().resolveActivity(intent, 0);
        // Drops everything up to the last dot, e.g. "...activity.LoginActivity" gives
        // "LoginActivity".
        return app == null ? null : app.activityInfo.name.replaceAll(".*\\.", "");
    }

    /** Clicks a view of a screen and lets the app answer. */
    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle(500);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The view that shows this text, if any. */
    public static View withText(View view, String text) {
        // contentEquals compares characters only, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth first; the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Registers a new mobile account through the SMS code and logs it in as the login screen saves it. */
    /** A phone number no test has used yet in this run (the server outlives each test). */
    public static String newMobile() {
        // "139" plus the count padded to 8 digits: the first call gives 13900000001.
        return "139" + String.format("%08d", ++phones);
    }

    public static LoginUserData signUp(int sex) throws Exception {
        return signUp(sex, newMobile());
    }

    /**
     * The order matters: the server has a code for the number only after sendCode, and lastCode
     * reads the one it sent.
     */
    public static LoginUserData signUp(int sex, String mobile) throws Exception {
        AppServer server = AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        call(cb -> ApiService.sendCode(context, cb, mobile));
        assertTrue(call(cb -> ApiService.validateCode(context, cb, mobile, server.lastCode(mobile))).contains("\"succeed\":true"));
        call(cb -> ApiService.register(context, cb, mobile, "", "", "pw1234", "1995-05-01", "广东", "深圳", sex, "", "hi", ""));
        LoginUserData login = GSON.fromJson(call(cb -> ApiService.login(context, cb, mobile, "", "", "pw1234")), LoginUserData.class);
        assertTrue(login.getMessage(), login.isSucceed());
        AppUtils.saveLoginUser(context, login.getData());
        return login;
    }
}
