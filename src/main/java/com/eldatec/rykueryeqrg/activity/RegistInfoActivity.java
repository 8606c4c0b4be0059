/*
 * Collects a profile (photo, birthday, place, sex and intro) to complete a sign-up whose type and
 * credentials come from intent extras. Submitting validates the fields, asks ApiService for a
 * storage token, and uploads the photo with QiniuUploader. It then calls register, reading the
 * photo URL and province and city names from AppState fields. On a successful register reply it
 * saves the user, posts a "SUCCESS" MessageEvent, opens TabActivity or GreetActivity, and
 * finishes. onSuccess sorts replies by URL; the loading view shown in submitForm stays up until a
 * reply or the upload outcome replaces it.
 */
package com.eldatec.rykueryeqrg.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppState;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.PickerDialogs;
import com.eldatec.rykueryeqrg.helper.PictureSelectConfigs;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.QiniuUploader;
import com.eldatec.rykueryeqrg.layout.ActionSheetDialog;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.pictureselect.core.PictureOptions;
import com.eldatec.rykueryeqrg.pictureselect.core.PictureSelector;
import com.eldatec.rykueryeqrg.vo.LoginUser;
import com.eldatec.rykueryeqrg.vo.LoginUserData;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.QiNiuToken;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegistInfoActivity extends BaseActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.main_view)
    ViewGroup mView;
    @BindView(R.id.tv_time)
    TextView mBirthday;
    @BindView(R.id.tv_position)
    TextView mPosition;
    @BindView(R.id.tv_sex)
    TextView mSex;
    @BindView(R.id.et_intro)
    EditText mIntro;
    @BindView(R.id.user_img)
    ImageView mPhoto;

    /**
     * loginType decides which register call submitRegister makes: "qq" uses qqOpenId, "wx" uses
     * wxOpenId, and any other non-empty value uses userName and password.
     */
    private String loginType, qqOpenId, wxOpenId;
    private String userName, password;
    /**
     * Set only by photoPickCallback. While null, submitForm stops at its first check and the retry
     * listener does nothing.
     */
    private File photoFile;

    /**
     * Uses only the first item of the selection. It stores that item as the file to upload and
     * loads it into mPhoto as a preview.
     */
    private PictureSelector.PictureSelectCallback photoPickCallback = new PictureSelector.PictureSelectCallback() {
        @Override
        public void onSelected(List<com.yalantis.ucrop.b.LocalMedia> imageList) {
            photoFile = new File(imageList.get(0).d());
            AppUtils.loadImage(RegistInfoActivity.this, imageList.get(0).d(), mPhoto);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_info);
        ButterKnife.bind(this);

        setupView();
    }

    private void setupView() {
        titleName.setText("注册");

        // The notice dialog opens before the extras are read, so it appears on every visit to this
        // screen.
        showNotifyDialog();

        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        password = intent.getStringExtra("pwd");
        qqOpenId = intent.getStringExtra("qq_openId");
        loginType = intent.getStringExtra("type");
        wxOpenId = intent.getStringExtra("wx_openId");

        layoutHelper.init(RegistInfoActivity.this, mView, true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns the whole token, upload and register chain, but only once a photo
                // has been picked.
                if (photoFile != null) {
                    submitForm();
                }
            }
        });
    }

    @OnClick({R.id.icon_back, R.id.pos_view, R.id.sex_view, R.id.birthday_view, R.id.btn_login, R.id.user_img_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.pos_view:
                // Each picker is handed the TextView whose text submitForm and submitRegister read
                // back later.
                PickerDialogs.showCityPicker(this, mPosition);
                break;
            case R.id.sex_view:
                PickerDialogs.showSexPicker(this, mSex);
                break;
            case R.id.birthday_view:
                PickerDialogs.showBirthdayPicker(this, mBirthday);
                break;
            case R.id.btn_login:
                submitForm();
                break;
            case R.id.user_img_view:
                showPhotoDialog();
                break;
        }
    }

    /**
     * Offers camera (item 0) or album (any other item), each with its own PictureSelectConfigs
     * options and the shared photoPickCallback. The sheet is dismissed after either choice.
     */
    public void showPhotoDialog() {
        ActionSheetDialog sheet = new ActionSheetDialog(this);
        sheet.setItems(new String[]{"拍照", "选择相册"});
        sheet.show();
        sheet.setOnItemClickListener(new ActionSheetDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    PictureOptions options = PictureSelectConfigs.defaultConfig();
                    PictureSelector.getInstance().setOptions(options).openCamera(RegistInfoActivity.this, photoPickCallback);
                } else {
                    PictureOptions options = PictureSelectConfigs.alternateConfig();
                    PictureSelector.getInstance().setOptions(options).openAlbum(RegistInfoActivity.this, photoPickCallback);
                }

                sheet.dismiss();
            }
        });
    }

    /**
     * Requires a photo, then a non-empty birthday, place, sex and intro, in that order, and toasts
     * the first gap. Nothing goes to the server until every check passes; the storage-token reply
     * in onSuccess carries the chain on.
     */
    public void submitForm() {
        String birthday = mBirthday.getText().toString().trim();
        String pos = mPosition.getText().toString().trim();
        String sex = mSex.getText().toString().trim();
        String intro = mIntro.getText().toString().trim();

        if (photoFile == null) {
            Toast.makeText(RegistInfoActivity.this, "请选择头像", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            Toast.makeText(RegistInfoActivity.this, "请选择出生日期", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(pos)) {
            Toast.makeText(RegistInfoActivity.this, "请选择所在地", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(sex)) {
            Toast.makeText(RegistInfoActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(intro)) {
            Toast.makeText(RegistInfoActivity.this, "请填写个性签名", Toast.LENGTH_SHORT).show();
            return;
        }

        ApiService.getStorageToken(this, this);
        layoutHelper.showLoading();
    }

    /**
     * Maps the sex text to 1 only when it equals "男"; any other text, including an empty one,
     * gives 2. The three register calls differ only in which credential slot is filled, and the
     * other slots are sent as empty strings.
     */
    public void submitRegister() {
        String sex = mSex.getText().toString().trim();
        String intro = mIntro.getText().toString().trim();
        String birthday = mBirthday.getText().toString().trim();
        int trueSex;
        if (sex.equals("男")) {
            trueSex = 1;
        } else {
            trueSex = 2;
        }

        String deviceId = AppUtils.getDeviceId(this);
        if (!TextUtils.isEmpty(loginType)) {
            if (loginType.equals("qq")) {
                ApiService.register(this, this, "", "", qqOpenId, "", birthday, AppState.provinceName, AppState.cityName, trueSex, AppState.uploadedFileUrl, intro, deviceId);
            } else if (loginType.equals("wx")) {
                ApiService.register(this, this, "", wxOpenId, "", "", birthday, AppState.provinceName, AppState.cityName, trueSex, AppState.uploadedFileUrl, intro, deviceId);
            } else {
                ApiService.register(this, this, userName, "", "", password, birthday, AppState.provinceName, AppState.cityName, trueSex, AppState.uploadedFileUrl, intro, deviceId);
            }
        } else {
            // With no loginType no request is made, so the loading view is cleared here instead of
            // by a reply.
            layoutHelper.showContent();
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        if (url.equals(ApiService.registUrl)) {
            // The date format lets Gson parse date fields in the reply that use the "yyyy-MM-dd
            // HH:mm:ss" pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            LoginUserData loginInfo = gson.fromJson(result, LoginUserData.class);
            if (loginInfo.isSucceed()) {
                if (loginInfo.getData() != null) {
                    LoginUser user = loginInfo.getData();
                    if (user != null) {
                        AppUtils.saveLoginUser(RegistInfoActivity.this, user);
                        // This event is what closes RegistActivity once registration succeeds.
                        EventBus.getDefault().post(new MessageEvent("SUCCESS"));

                        Prefs.put(this, "userName", userName);

                        // Go straight to the tabs when "today_first" already holds today's value
                        String today = AppUtils.getToday();
                        String lastToday = Prefs.getString(this, "today_first", "");
                        if (lastToday.equals(today)) {
                            startActivity(new Intent(this, TabActivity.class));
                        } else {
                            startActivity(new Intent(this, GreetActivity.class));
                        }
                        finish();

                        // Called with 0 right after saving the user; the response URL matches no
                        // branch in onSuccess.
                        ApiService.exitLogin(this, this, String.valueOf(user.getUserInfo().getId()), 0);
                    }
                }
            } else {
                Toast.makeText(this, loginInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Runs for both outcomes, including after finish() in the success path.
            layoutHelper.showContent();
        } else if (url.equals(ApiService.storageTokenUrl)) {
            Gson gson = new Gson();
            QiNiuToken dataInfo = gson.fromJson(result, QiNiuToken.class);
            // On success the storage-token branch leaves hiding the loading view to the register
            // response; a failed token reply hides it here.
            if (dataInfo.isSucceed()) {
                if (dataInfo.getData() != null) {
                    String token = dataInfo.getData().getUploadToken();
                    String domain = dataInfo.getData().getUrl();
                    // Uploads photoFile using the domain and token from the reply. Whether
                    // register follows depends on the result string passed to the callback.
                    new QiniuUploader().uploadFile(domain, photoFile, token, new QiniuUploader.UploadCallback() {
                        @Override
                        public void onUploaded(String result) {
                            // registration continues only on "0"; a failed upload shows the retry view
                            if (result.equals("0")) {
                                submitRegister();
                            } else {
                                layoutHelper.showError();
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(this, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                layoutHelper.showContent();
            }
        }
    }

    @Override
    public void onError(String url, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        layoutHelper.showError();
    }

    /**
     * Shows a modal notice built from dialog_regist_notify. setCancelable(false) means the back
     * key cannot close it; only the OK button dismisses it.
     */
    public void showNotifyDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_regist_notify, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title1 = dialog.findViewById(R.id.title1);
        TextView title2 = dialog.findViewById(R.id.title2);

        // Html.fromHtml applies the font colour to the marked phrases inside one TextView.
        title1.setText(Html.fromHtml("请保证上传头像是<font color='#9463e6'>本人真实</font>照片哦！"));
        title2.setText(Html.fromHtml("<font color='#9463e6'>非本人</font>照片将<font color='#9463e6'>无法通过</font>审核哦！"));

        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
