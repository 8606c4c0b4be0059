/*
 * Exercises the personal tab, the profile editor with its avatar and photo strip, the photo
 * preview, and the video certification and playback screens under Robolectric against an
 * AppServer. Tests sign up through the app and seed or read the server's user JSON directly. They
 * drive views with click, type, tapDialog and pick, then assert on view text, toasts, started
 * activities and Prefs. Each uploaded file is also checked for whether the server still serves it
 * (200) or has deleted it (404). The Mp4Metadata shadow is registered for the whole class, and the
 * duration checks rely on clips built by mp4(n) being read as n seconds long.
 */
package com.eldatec.rykueryeqrg.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.JobSupport;
import com.eldatec.rykueryeqrg.helper.Prefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mabeijianxi.camera.MediaRecorderActivity;
import server.AppServer;

import static com.eldatec.rykueryeqrg.AppTestSupport.click;
import static com.eldatec.rykueryeqrg.AppTestSupport.next;
import static com.eldatec.rykueryeqrg.AppTestSupport.open;
import static com.eldatec.rykueryeqrg.AppTestSupport.settle;
import static com.eldatec.rykueryeqrg.AppTestSupport.signUp;
import static com.eldatec.rykueryeqrg.AppTestSupport.toast;
import static com.eldatec.rykueryeqrg.AppTestSupport.type;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;
import static com.eldatec.rykueryeqrg.JobSupport.file;
import static com.eldatec.rykueryeqrg.JobSupport.mp4;
import static com.eldatec.rykueryeqrg.JobSupport.pick;
import static com.eldatec.rykueryeqrg.JobSupport.served;
import static com.eldatec.rykueryeqrg.JobSupport.tapDialog;
import static com.eldatec.rykueryeqrg.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab, the profile editor, the photo preview and the video certification, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.Mp4Metadata.class)
public class ProfileJobsTest {

    /**
     * Used to read and corrupt the stored session in Prefs.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        JobSupport.enableClicks();
    }

    @Test
    public void personalTabShowsTheServersProfileSavesAWomansPriceAndOpensEachEntry() throws Exception {
        int me = signUp(2).getData().getUserInfo().getId();
        // Seeded counters traced: connect 3 and hangUp 1 give 3 / (3 + 1) = 75% answered.
        // photoCheck 0 shows "未通过" and certed 1 shows "已认证".
        server.user(me).put("connect", 3).put("hangUp", 1).put("videoTime", 12).put("photoCheck", 0).put("certed", 1);
        server.credit(me, 120);
        TabActivity tabs = open(TabActivity.class, new Intent());
        click(tabs, R.id.mt_foot_personal);
        assertEquals("ID:" + me, text(tabs, R.id.user_id));
        assertEquals("通话分钟数:12分钟", text(tabs, R.id.user_time));
        assertEquals("接通率:75%", text(tabs, R.id.success));
        assertEquals("120蜜币", text(tabs, R.id.balance));
        assertEquals("未通过", text(tabs, R.id.check_state));
        assertEquals("已认证", text(tabs, R.id.video_check_title));

        // Only a woman's tab has the price row. Picking 300 in the dialog and confirming updates
        // the text and the server's videoFee.
        click(tabs, R.id.video_conn_view);
        tapDialog("300蜜币/分钟");
        tapDialog("确定");
        assertEquals("300蜜币/分钟", text(tabs, R.id.video_price));
        assertEquals(300, server.user(me).getDouble("videoFee"), 0);

        // entries and screens are parallel arrays: clicking entries[i] must start screens[i].
        int[] entries = {R.id.user_view, R.id.setting_view, R.id.bill_view, R.id.balance_view, R.id.recharge_view,
                R.id.invate_view, R.id.system_view, R.id.video_recode_view, R.id.visitor_view, R.id.vieo_view};
        String[] screens = {"PersonalActivity", "SettingActivity", "BillRecodeActivity", "RechargeActivity", "WithdrawalsActivity",
                "ShareActivity", "SystemActivity", "VideoRecodeActivity", "VisitorActivity", "VideoCheckActivity"};
        for (int i = 0; i < entries.length; i++) {
            // Runs pending main-looper tasks before each click, so each click starts from a
            // settled tab.
            shadowOf(Looper.getMainLooper()).idle();
            tabs.findViewById(entries[i]).performClick();
            assertEquals(screens[i], next(tabs));
        }
    }

    @Test
    public void aManHasNoPriceRowAndAnExpiredSessionGoesBackToLogin() throws Exception {
        signUp(1);
        ActivityController<TabActivity> app = Robolectric.buildActivity(TabActivity.class).setup();
        settle(500);
        click(app.get(), R.id.mt_foot_personal);
        // A man's tab hides the price row entirely.
        assertEquals(View.GONE, app.get().findViewById(R.id.video_conn_view).getVisibility());

        Prefs.put(context, "token", "expired");
        // The pause and resume make the tab re-fetch the profile, which meets the expired token.
        app.pause().resume();
        settle(500);
        assertEquals("LoginActivity", next(app.get()));
        assertTrue(Prefs.getString(context, "userId", "").isEmpty());
        // The default passed here is true, so a false result proves logout actually wrote isLogin
        // as false.
        assertFalse(Prefs.getBoolean(context, "isLogin", true));
    }

    @Test
    public void editingSavesNameNoteCityAndANewAvatarAndThePhotoStripIsSavedAsItChanges() throws Exception {
        int me = signUp(2).getData().getUserInfo().getId();
        PersonalActivity edit = open(PersonalActivity.class, new Intent());
        type(edit, R.id.et_name, "小红");
        type(edit, R.id.et_note, "新签名");
        click(edit, R.id.pos_view);
        tapDialog("浙江");
        tapDialog("杭州");
        click(edit, R.id.photo_view);
        tapDialog("选择相册");
        // pick feeds the file back to the editor as the gallery result.
        pick(edit, file("face.jpg", new byte[]{1, 2, 3}));
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        JSONObject user = server.user(me);
        // Saving with a new avatar sets photoCheck to 2, and the avatar URL is served. Province
        // and city come from the two-level dialog.
        assertEquals(Arrays.asList("小红", "新签名", "浙江", "杭州", 2), Arrays.asList(user.getString("nikeName"),
                user.getString("note"), user.getString("provinceName"), user.getString("cityName"), user.getInt("photoCheck")));
        String avatar = user.getString("photoUrl");
        assertEquals(200, served(avatar));

        // saving again without a new avatar keeps it, and it is not checked again
        user.put("photoCheck", 1);
        edit = open(PersonalActivity.class, new Intent());
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals(avatar, server.user(me).getString("photoUrl"));
        assertEquals(200, served(avatar));
        assertEquals(1, server.user(me).getInt("photoCheck"));

        edit = open(PersonalActivity.class, new Intent());
        // A strip photo uploads as soon as it is taken, without pressing save. Its URL is stored
        // both on the server and in Prefs under the same photoArray key.
        click(edit, R.id.add_pic);
        tapDialog("拍照");
        pick(edit, file("shot.jpg", new byte[]{4, 5, 6}));
        waitFor(() -> !server.user(me).optString("photoArray").isEmpty());
        String photo = server.user(me).getString("photoArray");
        assertEquals(photo, Prefs.getString(context, "photoArray", ""));
        assertEquals(200, served(photo));

        RecyclerView strip = edit.findViewById(R.id.recycler_view);
        // Tapping the first strip photo opens the preview in deleting mode. The delete is handed
        // back through the activity result, and the server then empties photoArray and deletes the
        // file (404).
        strip.getChildAt(0).performClick();
        Intent look = shadowOf(edit).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, look).setup().get();
        preview.findViewById(R.id.clear_img).performClick();
        assertTrue(preview.isFinishing());
        shadowOf(edit).receiveResult(look, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        waitFor(() -> server.user(me).optString("photoArray").isEmpty());
        assertEquals(404, served(photo));
        // After the deletion the strip's adapter is back to a single item.
        assertEquals(1, strip.getAdapter().getItemCount());
    }

    @Test
    public void anAvatarPickedBeforeAStripPhotoIsUploadedOnSave() throws Exception {
        // Picks the avatar before a strip photo. The strip upload happens first, and saving must
        // still upload the earlier avatar and mark it pending (2).
        int me = signUp(2).getData().getUserInfo().getId();
        PersonalActivity edit = open(PersonalActivity.class, new Intent());
        click(edit, R.id.photo_view);
        tapDialog("选择相册");
        pick(edit, file("face2.jpg", new byte[]{7}));
        click(edit, R.id.add_pic);
        tapDialog("选择相册");
        pick(edit, file("strip2.jpg", new byte[]{8}));
        waitFor(() -> !server.user(me).optString("photoArray").isEmpty());
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        JSONObject user = server.user(me);
        assertEquals(Arrays.asList(2, 200), Arrays.asList(user.getInt("photoCheck"), served(user.getString("photoUrl"))));
    }

    @Test
    public void aProfileNeedsANicknameUnderEightCharactersAndANote() throws Exception {
        int me = signUp(2).getData().getUserInfo().getId();
        PersonalActivity edit = open(PersonalActivity.class, new Intent());
        // Checks run in order. An empty name is refused first. Nine and eight characters are
        // refused with different toasts, so seven is the longest accepted. An empty note is
        // checked only after the name passes.
        String[][] cases = {{"", "hi", "请输入昵称"}, {"一二三四五六七八九", "hi", "请输入小于八个字的昵称"},
                {"一二三四五六七八", "hi", "请输入小于七位数字的昵称"}, {"一二三四五六七", "", "请填写个性签名"}};
        for (String[] c : cases) {
            type(edit, R.id.et_name, c[0]);
            type(edit, R.id.et_note, c[1]);
            click(edit, R.id.btn_save);
            assertEquals(c[2], toast());
        }
        // Clearing the sex field is its own refusal, checked once name and note are valid.
        type(edit, R.id.tv_sex, "");
        click(edit, R.id.btn_save);
        assertEquals("请选择性别", toast());
        assertFalse(edit.isFinishing());
        // Nothing reached the server, so the nickname is still the default "用户" + id.
        assertEquals("用户" + me, server.user(me).getString("nikeName"));
    }

    @Test
    public void previewPagesZoomCountAndDeleteOnlyWhenLookingAndHandTheListsBack() throws Exception {
        // Position 1 of 3 shows "2/3", because the title is one-based.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent()
                .putExtra("list", new ArrayList<>(photos)).putExtra("position", 1).putExtra("look", true)).setup().get();
        assertEquals("2/3", text(preview, R.id.title_name));
        ImageView page = preview.findViewById(R.id.preview_image);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());

        // Deleting is allowed because look is true. Deleting b leaves [a, c] with c at position 1,
        // hence "2/2".
        preview.findViewById(R.id.clear_img).performClick();
        assertEquals("2/2", text(preview, R.id.title_name));
        preview.onBackPressed();
        ShadowActivity result = shadowOf(preview);
        // Going back returns result code 2, with the removed and remaining lists in separate
        // extras.
        assertEquals(2, result.getResultCode());
        assertEquals(Arrays.asList("b.jpg"), result.getResultIntent().getSerializableExtra("removeList"));
        assertEquals(Arrays.asList("a.jpg", "c.jpg"), result.getResultIntent().getSerializableExtra("photoList"));

        // Without position or look the preview starts at the first photo and hides delete, and
        // going back reports RESULT_CANCELED.
        preview = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("list", new ArrayList<>(photos.subList(0, 2)))).setup().get();
        assertEquals("1/2", text(preview, R.id.title_name));
        assertEquals(View.GONE, preview.findViewById(R.id.clear_img).getVisibility());
        preview.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    @Test
    public void certificationRecordsAVideoUploadsItAsPendingAndPlaysItAgainAfterTheEnd() throws Exception {
        int me = signUp(2).getData().getUserInfo().getId();
        VideoCheckActivity check = open(VideoCheckActivity.class, new Intent());
        // The change button stays hidden until a certification video exists.
        assertEquals(View.GONE, check.findViewById(R.id.right_title).getVisibility());
        click(check, R.id.btn_check_video);
        tapDialog("拍摄");
        // the storage permission is asked first, and the recorder opens once it is granted
        assertNull(shadowOf(check).getNextStartedActivityForResult().intent.getComponent());
        assertNull(shadowOf(check).getNextStartedActivityForResult());
        shadowOf(check.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Request code 1 with grant result 0, which is PackageManager.PERMISSION_GRANTED.
        check.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult recorder = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(MediaRecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        File clip = file("VID_1.mp4", mp4(6));
        // The recorder's result, code 1 with the clip path in video_uri, starts the upload. The
        // server then marks certed 2 and stores the URL under baseUrl + "files/".
        shadowOf(check).receiveResult(recorder.intent, 1, new Intent().putExtra("video_uri", clip.getPath()));
        waitFor(() -> server.user(me).optInt("certed") == 2);
        settle(300);
        assertEquals("视频上传成功,等待审核", toast());
        assertEquals(server.baseUrl + "files/VID_1.mp4", server.user(me).getString("videoUrl"));
        assertEquals("更改", text(check, R.id.right_title));

        // The uploaded video opens VideoPlayActivity, which plays it from the server URL.
        click(check, R.id.use_video_view);
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(check).getNextStartedActivity()).setup();
        VideoPlayActivity play = player.get();
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.video_view));
        waitFor(() -> video.getCurrentVideoState() == ShadowVideoView.START);
        assertEquals(server.baseUrl + "files/VID_1.mp4", video.getVideoPath());
        View replay = play.findViewById(R.id.iv_play);
        assertEquals(View.GONE, replay.getVisibility());
        // Completion shows the replay button, and tapping it hides the button and plays again.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, replay.getVisibility());
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());

        // a dialog or the notification shade over it leaves it playing; a stop plays on from where it was
        player.pause().resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        VideoView view = play.findViewById(R.id.video_view);
        // After seeking to 3000 ms, a full stop and restart must resume playing at 3000.
        view.seekTo(3000);
        player.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList(ShadowVideoView.START, 3000), Arrays.asList(video.getCurrentVideoState(), view.getCurrentPosition()));
    }

    @Test
    public void aFailedUploadOrAnExpiredSessionTellsTheUserAndHidesTheLoading() throws Exception {
        signUp(2);
        VideoCheckActivity check = open(VideoCheckActivity.class, new Intent());
        ViewGroup main = check.findViewById(R.id.main_view);
        // The loading view is found as the second-to-last child of main_view, so adding or
        // reordering children there changes which view this is.
        View loading = main.getChildAt(main.getChildCount() - 2);
        // Granting up front makes the recorder start without a permission request.
        shadowOf(check.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(check, R.id.btn_check_video);
        tapDialog("拍摄");
        Intent recorder = shadowOf(check).getNextStartedActivityForResult().intent;
        // The path names a file that was never written, so the upload fails; the toast appears and
        // the loading view is hidden again.
        shadowOf(check).receiveResult(recorder, 1, new Intent().putExtra("video_uri", new File(context.getCacheDir(), "unsaved.mp4").getPath()));
        settle(500);
        assertEquals("视频上传失败", toast());
        assertEquals(View.GONE, loading.getVisibility());

        // With an expired token, a picked video's upload reports the expired session and also
        // hides the loading view.
        Prefs.put(context, "token", "expired");
        click(check, R.id.btn_check_video);
        tapDialog("选择录像");
        pick(check, file("late.mp4", mp4(6)));
        settle(500);
        assertEquals("登录已过期，请重新登录", toast());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aPickedVideoMustLastTwoToNineteenSecondsAndReplacesTheOldOne() throws Exception {
        int me = signUp(2).getData().getUserInfo().getId();
        VideoCheckActivity check = open(VideoCheckActivity.class, new Intent());
        // Parallel arrays: a 1 second clip is refused as too short and a 20 second clip as too
        // long. Neither is uploaded, so videoUrl stays empty.
        String[] refused = {"视频文件必须大于2秒钟", "请选择小于20秒钟的视频"};
        int[] seconds = {1, 20};
        for (int i = 0; i < 2; i++) {
            click(check, R.id.btn_check_video);
            tapDialog("选择录像");
            pick(check, file("v" + i + ".mp4", mp4(seconds[i])));
            assertEquals(refused[i], toast());
        }
        assertEquals("", server.user(me).getString("videoUrl"));

        List<String> urls = new ArrayList<>();
        // The first 19 second clip goes through the main button and the second through the change
        // button, which appears once a video exists. Each wait ends when the URL differs from the
        // previous one.
        for (int view : new int[]{R.id.btn_check_video, R.id.right_title}) {
            String old = server.user(me).getString("videoUrl");
            click(check, view);
            tapDialog("选择录像");
            pick(check, file(view + ".mp4", mp4(19)));
            waitFor(() -> !server.user(me).optString("videoUrl").equals(old));
            urls.add(server.user(me).getString("videoUrl"));
        }
        // Replacing the video deletes the old file on the server and keeps only the new one.
        assertEquals(404, served(urls.get(0)));
        assertEquals(200, served(urls.get(1)));
    }
}
