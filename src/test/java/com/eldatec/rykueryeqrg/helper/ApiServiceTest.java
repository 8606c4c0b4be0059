/*
 * Calls the app's ApiService against a local AppServer and checks the replies: sign-up and login
 * rules, token checks, paged home lists, paid video billing, file upload and OpenInstall links.
 * Calls block through the shared call helper and are parsed with GSON into the app's own result
 * types.
 */
package com.eldatec.rykueryeqrg.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.b.openinstall.OpenInstall;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.LoginUserData;
import com.eldatec.rykueryeqrg.vo.QiNiuToken;
import com.eldatec.rykueryeqrg.vo.UserListData;
import com.sdk.openinstall.model.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.eldatec.rykueryeqrg.AppTestSupport.GSON;
import static com.eldatec.rykueryeqrg.AppTestSupport.call;
import static com.eldatec.rykueryeqrg.AppTestSupport.signUp;
import static com.eldatec.rykueryeqrg.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // the SDK's state is static: start it afresh on this test's application
        OpenInstall.reset();
        OpenInstall.init(context);
    }

    @Test
    public void registerByCodeThenLogInAndRefuseWrongInput() throws Exception {
        // Sign-up stores the sex as 男 for 1 and the new user id in Prefs; a wrong password, a
        // wrong code and an unknown QQ open id are then tried, the last giving isNext 1.
        LoginUserData login = signUp(1);

        assertEquals("男", Prefs.getString(context, "sex", ""));
        assertEquals(String.valueOf(login.getData().getUserInfo().getId()), Prefs.getString(context, "userId", ""));
        String mobile = login.getData().getUserInfo().getUserName();
        BaseResult wrongPassword = GSON.fromJson(call(cb -> ApiService.login(context, cb, mobile, "", "", "nope")), BaseResult.class);
        assertEquals("密码错误", wrongPassword.getMessage());
        call(cb -> ApiService.sendCode(context, cb, "13800000000"));
        BaseResult wrongCode = GSON.fromJson(call(cb -> ApiService.validateCode(context, cb, "13800000000", "x")), BaseResult.class);
        assertFalse(wrongCode.isSucceed());
        LoginUserData qq = GSON.fromJson(call(cb -> ApiService.login(context, cb, "", "", "qq-open-1", "")), LoginUserData.class);
        assertEquals(1, qq.getData().getUserInfo().getIsNext());
    }

    @Test
    public void wrongTokenGivesCode1000() throws Exception {
        signUp(2);
        // Overwriting the stored token makes the next authenticated call fail with code 1000.
        Prefs.put(context, "token", "stolen");

        BaseResult result = GSON.fromJson(call(cb -> ApiService.getUser(context, cb, Prefs.getString(context, "userId", ""))), BaseResult.class);

        assertFalse(result.isSucceed());
        assertEquals(1000, result.getCode());
    }

    @Test
    public void signaturesHashChineseTextAsItsUtf8Bytes() {
        // Matches only if the text is hashed as its UTF-8 bytes.
        assertEquals("98bb05dd4f4186243441251345e921d8", HashUtil.md5("昵称小红"));
    }

    @Test
    public void homeListPagesThroughUsersOfTheOtherSex() throws Exception {
        // Twelve sex-2 users and a sex-1 device user give a full first page of 10 and at least two
        // pages; the last page still holds sex-2 users, and no password is sent.
        for (int i = 0; i < 12; i++) {
            signUp(2);
        }
        signUp(1);

        UserListData first = GSON.fromJson(call(cb -> ApiService.getHomeList(context, cb, 1, 1)), UserListData.class);
        UserListData last = GSON.fromJson(call(cb -> ApiService.getHomeList(context, cb, first.getData().getPageCount(), 1)), UserListData.class);

        assertEquals(10, first.getData().getActiveList().size());
        assertTrue(first.getData().getPageCount() >= 2);
        assertEquals(2, last.getData().getActiveList().get(0).getSex());
        assertNull(first.getData().getActiveList().get(0).getPassword());
    }

    @Test
    public void paidVideoIsRefusedWhenShortThenPaidOnce() throws Exception {
        int woman = signUp(2).getData().getUserInfo().getId();
        int man = signUp(1).getData().getUserInfo().getId();

        // With a zero balance the video is refused; after 100 is credited it costs 50, the woman
        // gains 50, and deductVideo for the same pair charges nothing more.
        BaseResult refused = GSON.fromJson(call(cb -> ApiService.sendHomeMessage(context, cb, man, woman, 5, 2)), BaseResult.class);
        server.credit(man, 100);
        String paid = call(cb -> ApiService.sendHomeMessage(context, cb, man, woman, 5, 2));
        BaseResult again = GSON.fromJson(call(cb -> ApiService.deductVideo(context, cb, String.valueOf(man), String.valueOf(woman))), BaseResult.class);

        assertFalse(refused.isSucceed());
        assertTrue(paid.contains("\"succeed\":true"));
        assertFalse(again.getData().isResults());
        assertEquals(50.0, server.user(man).getDouble("balance"), 0);
        assertEquals(50.0, server.user(woman).getDouble("balance"), 0);
    }

    @Test
    public void uploadedFileIsServedBack() throws Exception {
        signUp(2);
        QiNiuToken token = GSON.fromJson(call(cb -> ApiService.getStorageToken(context, cb)), QiNiuToken.class);
        File file = new File(context.getCacheDir(), "avatar.jpg");
        byte[] bytes = "not really a jpeg".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        final String[] result = new String[1];

        // The upload callback is expected to hand back "0", and the stored file URL must serve
        // back exactly the written bytes.
        new QiniuUploader().uploadFile(token.getData().getUrl(), file, token.getData().getUploadToken(), url -> result[0] = url);
        waitFor(() -> result[0] != null);

        assertEquals("0", result[0]);
        try (InputStream in = new URL(AppState.uploadedFileUrl).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void openInstallLinksAreDecodedAndInstallDataFetchedFromTheServer() throws Exception {
        server.addLink("k7Q", "shop", "room=9");
        List<AppData> wakeUps = new ArrayList<>();
        List<AppData> installs = new ArrayList<>();

        // The wake-up channel comes from the link in the intent, while the install data comes from
        // the server after the HTTPS hit on the same link.
        OpenInstall.getWakeUp(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.openlink.cc/h/k7Q")), (data, error) -> wakeUps.add(data));
        ((HttpsURLConnection) new URL(server.openInstallUrl + "h/k7Q").openConnection()).getResponseCode();
        OpenInstall.getInstallFromAppContext((data, error) -> installs.add(data));
        waitFor(() -> wakeUps.size() == 1 && installs.size() == 1);

        assertEquals("shop", wakeUps.get(0).getChannel());
        assertEquals("room=9", installs.get(0).getData());
    }
}
