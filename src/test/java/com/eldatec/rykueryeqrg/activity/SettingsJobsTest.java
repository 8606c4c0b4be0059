/*
 * Covers the settings screen, the password change and the report flow with photo upload, each
 * driven through its activity against an AppServer under Robolectric. The settings checks cover
 * cache size and clearing, the message and do-not-disturb switches, and logout. Tests assert on
 * the screen (text, toasts, switch drawables, the next activity) and on the side effects in Prefs,
 * the cache directory and the server's user and report records. The report test forces two upload
 * failures before a retry succeeds. One hides the cached picture copies and the other points
 * ApiService.storageTokenUrl at an unreachable port, and both are restored before the retry.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.JobSupport;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.CacheUtils;
import com.eldatec.rykueryeqrg.helper.Prefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import server.AppServer;

import static com.eldatec.rykueryeqrg.AppTestSupport.newMobile;
import static com.eldatec.rykueryeqrg.AppTestSupport.call;
import static com.eldatec.rykueryeqrg.AppTestSupport.click;
import static com.eldatec.rykueryeqrg.AppTestSupport.next;
import static com.eldatec.rykueryeqrg.AppTestSupport.open;
import static com.eldatec.rykueryeqrg.AppTestSupport.settle;
import static com.eldatec.rykueryeqrg.AppTestSupport.signUp;
import static com.eldatec.rykueryeqrg.AppTestSupport.toast;
import static com.eldatec.rykueryeqrg.AppTestSupport.type;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;
import static com.eldatec.rykueryeqrg.AppTestSupport.withText;
import static com.eldatec.rykueryeqrg.JobSupport.file;
import static com.eldatec.rykueryeqrg.JobSupport.logIn;
import static com.eldatec.rykueryeqrg.JobSupport.parceled;
import static com.eldatec.rykueryeqrg.JobSupport.pick;
import static com.eldatec.rykueryeqrg.JobSupport.served;
import static com.eldatec.rykueryeqrg.JobSupport.tapDialog;
import static com.eldatec.rykueryeqrg.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, the password change, logging out and reporting a user, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        JobSupport.enableClicks();
    }

    /**
     * Returns the resource id the switch's drawable was created from, so switch state is compared
     * by R.drawable id.
     */
    private static int icon(SettingActivity settings, int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsShowAndClearTheCacheSwitchMessagesAndDoNotDisturbAndLogOut() throws Exception {
        int me = signUp(2).getData().getUserInfo().getId();
        // Clearing first leaves the 2048-byte file as the whole cache: 2048 / 1024 shows as
        // "2.00KB".
        CacheUtils.clearCache(context);
        File cached = new File(context.getCacheDir(), "image_cache.bin");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        assertEquals("2.00KB", text(settings, R.id.cache));
        click(settings, R.id.cache_view);
        tapDialog("确认");
        assertEquals("0.00KB", text(settings, R.id.cache));
        assertFalse(cached.exists());

        click(settings, R.id.message_view);
        // The default passed here is true, so false proves the message switch wrote the change.
        assertFalse(Prefs.getBoolean(context, "message_state", true));
        assertEquals(R.drawable.close_icon, icon(settings, R.id.message_switch));
        // Traced: the first click stores videoDisturb 0 with the switch off, and the second stores
        // 1 with open_icon. The server, Prefs and the icon must agree each time.
        for (int accept : new int[]{0, 1}) {
            click(settings, R.id.video_view);
            assertEquals(accept, server.user(me).getInt("videoDisturb"));
            assertEquals(accept == 1, Prefs.getBoolean(context, "video_state", false));
            assertEquals(accept == 1 ? R.drawable.open_icon : R.drawable.close_icon, icon(settings, R.id.video_switch));
        }

        // The tab screen is opened first so that logging out from settings can be seen sending it
        // to login. The server's states field then becomes 2.
        TabActivity tabs = open(TabActivity.class, new Intent());
        click(settings, R.id.exit_view);
        tapDialog("确认");
        assertTrue(settings.isFinishing());
        assertFalse(Prefs.getBoolean(context, "isLogin", true));
        waitFor(() -> server.user(me).optInt("states") == 2);
        assertEquals("LoginActivity", next(tabs));
    }

    @Test
    public void aNewPasswordNeedsTheOldOneAndSixToFourteenCharactersThenLogsOut() throws Exception {
        String mobile = newMobile();
        server.signUp(mobile, "pw1234", 1);
        logIn(mobile, "pw1234");
        TabActivity tabs = open(TabActivity.class, new Intent());
        UpdatePwdActivity pwd = open(UpdatePwdActivity.class, new Intent());
        String[][] cases = {{"", "", "请输入旧密码"}, {"pw1234", "", "请输入新密码"}, {"pw1234", "12345", "请输入6~14位密码"},
                {"pw1234", "123456789012345", "请输入6~14位密码"}, {"wrong1", "newpw123", "原密码错误"}};
        for (String[] c : cases) {
            type(pwd, R.id.et_old_pwd, c[0]);
            type(pwd, R.id.new_pwd, c[1]);
            click(pwd, R.id.btn_complete);
            assertEquals(c[2], toast());
        }
        type(pwd, R.id.et_old_pwd, "pw1234");
        // The surrounding spaces are dropped: the later login with "newpw123" succeeds and the old
        // password is refused.
        type(pwd, R.id.new_pwd, " newpw123 ");
        click(pwd, R.id.btn_complete);
        assertEquals("密码修改成功,请重新登录", toast());
        assertTrue(pwd.isFinishing());
        assertFalse(Prefs.getBoolean(context, "isLogin", true));
        assertEquals("LoginActivity", next(tabs));
        assertTrue(call(cb -> ApiService.login(context, cb, mobile, "", "", "pw1234")).contains("密码错误"));
        logIn(mobile, "newpw123");
    }

    @Test
    public void aReportSendsTheTextWithUpToSixUploadedPhotosThenShowsSuccess() throws Exception {
        int her = server.signUp(newMobile(), "pw1234", 2);
        int me = signUp(1).getData().getUserInfo().getId();
        // The reported user's id goes in the tId extra.
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("tId", her));
        // Content is checked before photos, so the empty form reports missing content first.
        click(report, R.id.btn_complete);
        assertEquals("请填写举报内容", toast());
        type(report, R.id.et_content, "头像不是本人，还发广告");
        click(report, R.id.btn_complete);
        assertEquals("请添加举报照片", toast());

        RecyclerView photos = report.findViewById(R.id.recycler);
        photos.getChildAt(0).findViewById(R.id.photo).performClick();
        // Seven pictures are picked but the list holds 6 items afterward.
        File[] picked = new File[7];
        for (int i = 0; i < picked.length; i++) {
            picked[i] = file("proof" + i + ".jpg", new byte[]{(byte) i});
        }
        pick(report, picked);
        assertEquals(6, photos.getAdapter().getItemCount());

        // Deleting one photo in the preview still leaves the count at 6. The sent report has five
        // URLs, so the six kept pictures lost the deleted one.
        photos.getChildAt(0).performClick();
        Intent look = parceled(shadowOf(report).getNextStartedActivity());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, look).setup().get();
        preview.findViewById(R.id.clear_img).performClick();
        preview.onBackPressed();
        shadowOf(report).receiveResult(look, shadowOf(preview).getResultCode(), parceled(shadowOf(preview).getResultIntent()));
        assertEquals(6, photos.getAdapter().getItemCount());

        settle(100);
        // After settling, the report's copies sit in the cache's picture directory. Renaming that
        // directory away makes the first submit fail and show the retry button.
        File copies = new File(report.getCacheDir(), "picture"), cleared = new File(report.getCacheDir(), "cleared");
        assertTrue(copies.renameTo(cleared));
        click(report, R.id.btn_complete);
        waitFor(() -> withText(report.getWindow().getDecorView(), "重试").isShown());
        assertTrue(cleared.renameTo(copies));
        String token = ApiService.storageTokenUrl;
        // Port 1 on localhost is unreachable, so the second submit fails at the storage-token
        // step. The finally block restores the URL even if the wait times out.
        ApiService.storageTokenUrl = "http://127.0.0.1:1/";
        try {
            click(report, R.id.btn_complete);
            waitFor(() -> withText(report.getWindow().getDecorView(), "重试").isShown());
        } finally {
            ApiService.storageTokenUrl = token;
        }
        // With the copies and the token URL both restored, the retry uploads and finishes with the
        // success screen and toast.
        withText(report.getWindow().getDecorView(), "重试").performClick();
        waitFor(report::isFinishing);
        assertEquals("ReportSuccessActivity", next(report));
        assertEquals("举报成功", toast());
        List<JSONObject> reports = server.reports();
        // The last stored report is this one, with the reporter in tipsterId and the reported user
        // in bTipsterId.
        JSONObject sent = reports.get(reports.size() - 1);
        assertEquals(me + " " + her + " 头像不是本人，还发广告", sent.getInt("tipsterId") + " " + sent.getInt("bTipsterId") + " " + sent.getString("content"));
        // photoArray is a semicolon-joined list of URLs. Each one must still be served.
        String[] urls = sent.getString("photoArray").split(";");
        assertEquals(5, urls.length);
        for (String url : urls) {
            assertEquals(200, served(url));
        }
    }
}
