/*
 * Drives the account screens under Robolectric against the local AppServer, then checks each step
 * by the latest toast, the saved Prefs and the next screen started. Each test gets the server in
 * setUp. A test either seeds a user straight on the server or goes through the app's own sign-up.
 * Sign-up spans two screens: RegistActivity checks the SMS code and starts RegistInfoActivity, and
 * the test opens that screen with the very intent RegistActivity sent. The one test that swaps the
 * static ApiService.storageTokenUrl puts it back in a finally block, so a failing assertion cannot
 * leave the field changed.
 */
package com.eldatec.rykueryeqrg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.AppServer;

import static com.eldatec.rykueryeqrg.AppTestSupport.click;
import static com.eldatec.rykueryeqrg.AppTestSupport.next;
import static com.eldatec.rykueryeqrg.AppTestSupport.open;
import static com.eldatec.rykueryeqrg.AppTestSupport.settle;
import static com.eldatec.rykueryeqrg.AppTestSupport.toast;
import static com.eldatec.rykueryeqrg.AppTestSupport.type;
import static com.eldatec.rykueryeqrg.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guide, log in, register and forgotten password, through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The tests use the server's signUp, lastCode and baseUrl to seed users, read the SMS code
        // that was sent and check saved photo URLs.
        server = AppServer.start();
    }

    @Test
    public void guideJumpsToLoginOnceForGood() throws Exception {
        GuideActivity guide = open(GuideActivity.class, new Intent());

        // The button is found by its label inside the view sgb, not by its own id.
        withText(guide.findViewById(R.id.sgb), "立即体验").performClick();

        assertEquals("LoginActivity", next(guide));
        // The guide counts as seen once for good because the first_open pref is saved true, not
        // because of the screen it opened.
        assertTrue(Prefs.getBoolean(context, "first_open", false));
    }

    @Test
    public void loginChecksTheNumberAndPasswordThenGoesToTheGreeting() throws Exception {
        // The user is seeded straight on the server with sex 1; the Prefs check at the end expects
        // this to be saved as 男.
        server.signUp("13811110001", "pw1234", 1);
        LoginActivity login = open(LoginActivity.class, new Intent());

        // Ten digits, one short of the eleven-digit number, so the number check fails before the
        // password is looked at.
        type(login, R.id.et_mobile, "1381111000");
        click(login, R.id.btn_login);
        // toast() reads only the latest toast, so each rule is checked right after its own click:
        // number format, then empty password, then the server's wrong-password answer.
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.et_mobile, "13811110001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_pwd, "nope");
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());
        type(login, R.id.et_pwd, "pw1234");
        click(login, R.id.btn_login);

        assertEquals("GreetActivity", next(login));
        assertTrue(Prefs.getBoolean(context, "isLogin", false));
        assertEquals("男", Prefs.getString(context, "sex", ""));
    }

    @Test
    public void qqSignInOfANewOpenIdGoesToTheProfileStep() throws Exception {
        // Nothing is signed up first, so the QQ openId is unknown and the app goes to the profile
        // step instead of logging in.
        LoginActivity login = open(LoginActivity.class, new Intent());

        click(login, R.id.qq_login);

        Intent profile = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("qq", profile.getStringExtra("type"));
        // Only the qq- prefix is checked, so the rest of the openId may differ from run to run.
        assertTrue(profile.getStringExtra("qq_openId").startsWith("qq-"));
    }

    @Test
    public void registerByMobileCodeThenProfileLogsIn() throws Exception {
        // The flag regist puts RegistActivity in sign-up mode; the forgotten-password test uses
        // the same screen with forget.
        RegistActivity regist = open(RegistActivity.class, new Intent().putExtra("flag", "regist"));
        type(regist, R.id.et_mobile, "13822220002");
        click(regist, R.id.send_verify);
        // After sending, the button shows a countdown such as 60秒; the pattern accepts any number
        // of digits.
        assertTrue(((TextView) regist.findViewById(R.id.send_verify)).getText().toString().matches("\\d+秒"));
        // The typed code must differ from the real one: if the server's code is 000000 the test
        // types 111111, otherwise 000000.
        type(regist, R.id.et_verify, "000000".equals(server.lastCode("13822220002")) ? "111111" : "000000");
        type(regist, R.id.et_pwd, "abc123");
        click(regist, R.id.btn_login);
        assertEquals("验证码错误", toast());
        type(regist, R.id.et_verify, server.lastCode("13822220002"));
        click(regist, R.id.btn_login);

        Intent step = shadowOf(regist).getNextStartedActivity();
        RegistInfoActivity info = open(RegistInfoActivity.class, step);
        // The dialog the profile screen shows on start is dismissed first, so the later taps reach
        // the screen.
        ShadowDialog.getLatestDialog().dismiss();
        click(info, R.id.user_img_view);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择相册").performClick();
        settle(200);
        File photo = new File(context.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Answers the gallery intent with a four-byte file as the picked photo.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(info, R.id.tv_sex, "女");
        type(info, R.id.tv_time, "1998-08-08");
        // type() only sets the field's text, so the province and city are also put into AppState
        // directly.
        AppState.provinceName = "广东";
        AppState.cityName = "深圳";
        type(info, R.id.tv_position, "广东深圳");
        type(info, R.id.et_intro, "你好");
        click(info, R.id.btn_login);
        // Extra time for the photo upload and the sign-up calls after the click's own 500 ms.
        settle(1500);

        assertEquals("GreetActivity", next(info));
        assertTrue(Prefs.getBoolean(context, "isLogin", false));
        assertEquals("女", Prefs.getString(context, "sex", ""));
        // A photoUrl under the server's files/ shows the picked photo was uploaded and its URL
        // saved.
        assertTrue(Prefs.getString(context, "photoUrl", "").startsWith(server.baseUrl + "files/"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        server.signUp("13833330003", "old123", 2);
        RegistActivity forget = open(RegistActivity.class, new Intent().putExtra("flag", "forget"));
        type(forget, R.id.et_mobile, "13833330003");
        click(forget, R.id.send_verify);
        type(forget, R.id.et_verify, server.lastCode("13833330003"));
        type(forget, R.id.et_pwd, "new123");
        click(forget, R.id.btn_login);
        assertEquals("密码设置成功", toast());
        // On success the screen finishes itself.
        assertTrue(forget.isFinishing());

        // Logging in with the new password shows the reset reached the server.
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_mobile, "13833330003");
        type(login, R.id.et_pwd, "new123");
        click(login, R.id.btn_login);
        assertEquals("GreetActivity", next(login));
    }

    @Test
    public void aFailedTokenOrPhotoUploadAtTheProfileStepLiftsTheSpinner() throws Exception {
        RegistInfoActivity info = open(RegistInfoActivity.class, new Intent().putExtra("type", "mobile"));
        ShadowDialog.getLatestDialog().dismiss();
        click(info, R.id.user_img_view);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择相册").performClick();
        settle(200);
        File empty = new File(context.getCacheDir(), "empty.png");
        // An empty file is picked as the photo.
        empty.createNewFile();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        type(info, R.id.tv_sex, "女");
        type(info, R.id.tv_time, "1998-08-08");
        type(info, R.id.tv_position, "广东深圳");
        type(info, R.id.et_intro, "你好");
        View screen = info.getWindow().getDecorView();

        // The token URL is pointed at the account path so the token step fails, and it is restored
        // in finally whatever the click does.
        String token = ApiService.storageTokenUrl;
        ApiService.storageTokenUrl = server.baseUrl + "friends_me/account";
        try {
            click(info, R.id.btn_login);
            settle(1000);
        } finally {
            ApiService.storageTokenUrl = token;
        }
        // After the failed token step neither the loading text nor retry is shown: the spinner was
        // lifted.
        assertTrue(!withText(screen, "加载中…").isShown() && !withText(screen, "重试").isShown());
        // With the real token URL back, the second attempt goes on to upload the empty photo, and
        // this time the screen ends up showing retry.
        click(info, R.id.btn_login);
        settle(1500);
        assertTrue(withText(screen, "重试").isShown());
    }
}
