package com.eldatec.rykueryeqrg;

import android.content.Context;
import android.os.Looper;

import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.vo.LoginUserData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the replacement server, waiting for the main looper, signing a user up. */
public final class AppTestSupport {

    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static int phones = 0;

    /** Runs one ApiService call the way a screen does and waits for its answer on the main looper. */
    public static String call(Consumer<ApiRequest.ResultCallback> request) throws InterruptedException {
        final String[] answer = new String[1];
        request.accept(new ApiRequest.ResultCallback() {
            @Override
            public void onSuccess2(String tag, String result) {
                answer[0] = result;
            }

            @Override
            public void onError2(String tag, String msg) {
                answer[0] = "error: " + msg;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Lets the app run for a while: its timers, and the server's answers to what it sent. */
    public static void settle(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Registers a new mobile account through the SMS code and logs it in as the login screen saves it. */
    public static LoginUserData signUp(int sex) throws Exception {
        AppServer server = AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        String mobile = "139" + String.format("%08d", ++phones);
        call(cb -> ApiService.sendCode(context, cb, mobile));
        assertTrue(call(cb -> ApiService.validateCode(context, cb, mobile, server.lastCode(mobile))).contains("\"succeed\":true"));
        call(cb -> ApiService.register(context, cb, mobile, "", "", "pw1234", "1995-05-01", "广东", "深圳", sex, "", "hi", ""));
        LoginUserData login = GSON.fromJson(call(cb -> ApiService.login(context, cb, mobile, "", "", "pw1234")), LoginUserData.class);
        assertTrue(login.getMessage(), login.isSucceed());
        AppUtils.saveLoginUser(context, login.getData());
        return login;
    }
}
