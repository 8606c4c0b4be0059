/*
 * Lets the user edit a cached profile: initView fills the form from Prefs, and onClick and
 * showPickDialog start date, city, avatar or photo-strip picks whose results pickCallback records.
 * Saving with a new avatar first fetches an upload token; its reply uploads the file and only then
 * calls submitInfo, which checks the form and sends updateInfo. A strip pick uploads at once,
 * appends each returned URL to photoUrls and sends the whole list through deletePhoto, as
 * onActivityResult does for photos removed on the preview screen. pickType, photoFile and
 * pendingAction carry state from a request to its reply.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.eldatec.rykueryeqrg.adapter.PhotoAdapter;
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
import com.eldatec.rykueryeqrg.vo.PhotoArrayData;
import com.eldatec.rykueryeqrg.vo.QiNiuToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile editor: shows the cached user fields, lets the user change them, uploads a new avatar or
 * extra photos to Qiniu, then saves the profile. Every network reply comes back through onSuccess
 * and onError, which tell requests apart only by URL.
 */
public class PersonalActivity extends BaseActivity implements ApiRequest.ResultCallback {

    @BindView(R.id.tv_sex) TextView mSex;
    @BindView(R.id.tv_birthday) TextView mBirthday;
    @BindView(R.id.tv_position) TextView mPosition;
    @BindView(R.id.use_icon) ImageView mPhoto;
    /**
     * mName and mIntro only display the cached nickname and note; mNickName and mNote are the
     * editable copies that submitInfo reads.
     */
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.intro) TextView mIntro;
    @BindView(R.id.et_name) EditText mNickName;
    @BindView(R.id.et_note) EditText mNote;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Root view given to layoutHelper.init in initView; the showLoading, showContent and showError
     * calls below act through that helper.
     */
    @BindView(R.id.main_view) ViewGroup mView;

    private PhotoAdapter adapter;

    /**
     * Cached user id, read once in initView and parsed with Integer.valueOf by submitInfo; the
     * photo-array calls read it from Prefs again instead of using this field.
     */
    private String userId;
    /**
     * Either "photo" (avatar) or "photoArray" (photo strip), set before each pick. showPickDialog,
     * pickCallback and the token reply all branch on it, so it has to be set before any of them
     * runs.
     */
    private String pickType;
    /**
     * Set when an avatar is picked and never reset in this class; while non-null, btn_save uploads
     * it before saving and submitInfo sends AppState.uploadedFileUrl as the photo URL.
     */
    private File photoFile;
    // which photo-array request is pending: "delete" or "group"
    private String pendingAction;
    /**
     * Files from the latest strip pick, cleared and refilled in pickCallback and read by the token
     * reply's uploadFiles call.
     */
    private List<File> selectedFiles = new ArrayList<>();
    /**
     * Photo-strip URLs: seeded from the cached photoArray, grown by the upload callback, replaced
     * by the delete reply, and joined with AppUtils.listToString whenever they are sent to the
     * server.
     */
    private List<String> photoUrls= new ArrayList<>();
    /**
     * Passed to configWithSelection as the already-selected list. Nothing in this class adds to it, so it
     * stays empty here.
     */
    private List<com.yalantis.ucrop.b.LocalMedia> selectedPhotos = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // ButterKnife.bind has to run before initView, which writes straight into the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Page name matched by onUserEvent when a "PersonalActivity" event arrives.
        AppState.currentPage = "PersonalActivity";

        String sex = Prefs.getString(this, "sex", "");
        String name = Prefs.getString(this, "nikename", "");
        String note = Prefs.getString(this, "note", "");
        String birthday = Prefs.getString(this, "birthday", "");
        String city = Prefs.getString(this, "cityName", "");
        String province = Prefs.getString(this, "provinceName", "");
        String photo = Prefs.getString(this, "photoUrl", "");
        String photoArray = Prefs.getString(this, "photoArray", "");
        userId = Prefs.getString(this, "userId", "");


        mName.setText(name);
        mNickName.setText(name);
        mNote.setText(note);
        mIntro.setText(note);
        mSex.setText(sex);
        mBirthday.setText(birthday);
        // Province and city are shown as one string with no separator, e.g. province "A" and city
        // "B" show "AB"; submitInfo only checks that this text is non-empty.
        mPosition.setText(province+city);
        AppState.provinceName = province;  //默认省份
        AppState.cityName = city;

        AppUtils.loadImage(this, photo, mPhoto);

        if (!TextUtils.isEmpty(photoArray)) {
            photoUrls.clear();
            photoUrls.addAll(AppUtils.stringToList(photoArray));
        } else {
            photoUrls.clear();
        }

        adapter = new PhotoAdapter(this);
        // Later changes to photoUrls are each followed by notifyDataSetChanged so the strip
        // redraws.
        adapter.setPhotos(photoUrls);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position, View v) {
                // Opens the preview on the tapped photo with the whole list; onActivityResult acts
                // on a result code of 2 and never looks at the request code 0 used here.
                Intent intent = new Intent(PersonalActivity.this, PreviewActivity.class);
                intent.putExtra("list", (Serializable) photoUrls);
                intent.putExtra("position", position);
                intent.putExtra("look", true);
                startActivityForResult(intent, 0);
            }
        });

        // The adapter's own add tile starts the same strip pick as the add_pic view.
        adapter.setOnAddClickListener(new PhotoAdapter.OnAddClickListener() {
            @Override public void onAddClick(int position, View v) {
                pickType = "photoArray";
                showPickDialog();
            }
        });

        // The retry action always resubmits the form, whichever request failed, because onError
        // shows the same error state for every URL.
        layoutHelper.init(this, mView, true, new LayoutHelper.RetryListener() {
            @Override public void onRetry() {
                submitInfo();
            }
        });
    }

    @OnClick({R.id.icon_back, R.id.btn_save, R.id.photo_view, R.id.add_pic,
        R.id.birthday_view, R.id.pos_view, R.id.sex_view}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.btn_save:
                // With a new avatar, the token reply uploads the file and only then calls
                // submitInfo. Without one, the form is sent straight away. A photo-strip pick since
                // the avatar left pickType at "photoArray", so the token reply is told it is the avatar.
                if (photoFile != null) {
                    pickType = "photo";
                    ApiService.getStorageToken(this, this);
                } else {
                    submitInfo();
                }
                break;
            // The avatar pick only stores photoFile and shows a preview; nothing is uploaded until
            // btn_save is pressed.
            case R.id.photo_view:
                pickType = "photo";
                showPickDialog();
                break;
            // A strip pick, unlike the avatar pick, uploads as soon as photos are chosen, through
            // pickCallback.
            case R.id.add_pic:
                pickType = "photoArray";
                showPickDialog();
                break;
            // Each picker is handed the TextView that submitInfo later reads as that field.
            case R.id.birthday_view:
                PickerDialogs.showBirthdayPicker(this, mBirthday);
                break;
            case R.id.pos_view:
                PickerDialogs.showCityPicker(this, mPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 of the sheet opens the camera, any other item the album. The camera uses the default
     * options for both pick types; the album uses alternateConfig for the avatar and
     * configWithSelection with 9 and the empty selectedPhotos list for the strip.
     */
    public void showPickDialog() {
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setItems(new String[] {"拍照", "选择相册"});
        dialog.show();
        dialog.setOnItemClickListener(new ActionSheetDialog.ActionSheetItemListener() {
            @Override public void onItemClick(int position) {
                if (position == 0) {
                    if (pickType.equals("photo")) {
                        PictureOptions options = PictureSelectConfigs.defaultConfig();
                        PictureSelector.getInstance().setOptions(options).openCamera(PersonalActivity.this, pickCallback);
                    } else {
                        PictureOptions options = PictureSelectConfigs.defaultConfig();
                        PictureSelector.getInstance().setOptions(options).openCamera(PersonalActivity.this, pickCallback);
                    }
                } else {
                    if (pickType.equals("photo")) {
                        PictureOptions options = PictureSelectConfigs.alternateConfig();
                        PictureSelector.getInstance().setOptions(options).openAlbum(PersonalActivity.this, pickCallback);
                    } else {
                        PictureOptions options = PictureSelectConfigs.configWithSelection(9, selectedPhotos);
                        PictureSelector.getInstance().setOptions(options).openAlbum(PersonalActivity.this, pickCallback);
                    }
                }
                // The sheet is dismissed after the picker has been started, whichever item was
                // chosen.
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads pickType when the selection comes back, so it follows whichever pick was started last.
     */
    private PictureSelector.PictureSelectCallback pickCallback = new PictureSelector.PictureSelectCallback() {
        @Override public void onSelected(List<com.yalantis.ucrop.b.LocalMedia> photos) {
            if (pickType.equals("photo")) {
                // Only the first selected item is kept for the avatar, both as the file to upload
                // and as the preview image.
                photoFile = new File(photos.get(0).d());
                AppUtils.loadImage(PersonalActivity.this, photos.get(0).d(), mPhoto);
            } else {
                // Each strip pick replaces the previous file list rather than adding to it.
                selectedFiles.clear();
                for (int i=0; i<photos.size(); i++) {
                    File file = new File(photos.get(i).d());
                    selectedFiles.add(file);
                }
                // Asks for an upload token straight away; the loading state set next is cleared by
                // the token reply once uploadFiles has been started.
                ApiService.getStorageToken(PersonalActivity.this, PersonalActivity.this);
                layoutHelper.showLoading();
            }
        }
    };

      /**
       * 上传用户信息*/
    private void submitInfo() {
        // Reads every field and chooses the avatar URLs first, then runs the checks in order and
        // sends updateInfo only when all of them pass; a failed check shows one toast and sends
        // nothing.
        String nike_name = mNickName.getText().toString().trim();
        String birthday = mBirthday.getText().toString().trim();
        String city = mPosition.getText().toString().trim();
        String sex = mSex.getText().toString().trim();
        String note = mNote.getText().toString().trim();

        // Any text other than "男" is sent as gender 2; an empty field is refused below.
        int gender = sex.equals("男") ? 1 : 2;
        String photoUrl;
        String thumbUrl;

        // A picked avatar was just uploaded, and uploadFile put its URL in AppState.uploadedFileUrl:
        // it becomes the main URL and the cached photo URL is sent as the thumbnail. Otherwise the
        // cached URL is sent with an empty thumbnail.
        if (photoFile != null) {
            photoUrl = AppState.uploadedFileUrl;
            thumbUrl = Prefs.getString(this, "photoUrl", "");
        } else {
            photoUrl = Prefs.getString(this, "photoUrl", "");
            thumbUrl = "";
        }
        // Sends the current strip, so URLs appended by upload callbacks are included even before
        // their photo-array reply arrives.
        String photoArray = AppUtils.listToString(photoUrls);


        // Checks stop at the first failure. A nickname of 8 characters passes the first length
        // check (8 < 9) but is refused by the later one (8 >= 8) once the other fields are filled,
        // so accepted names are 1 to 7 characters.
        if (TextUtils.isEmpty(nike_name)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else if (nike_name.length()<=0 || nike_name.length()>=9) {
            Toast.makeText(this, "请输入小于八个字的昵称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(sex)) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(note)) {
            Toast.makeText(this, "请填写个性签名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(birthday)) {
            Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(city)) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
        } else if (nike_name.length()<=0 || nike_name.length()>=8) {
            Toast.makeText(this, "请输入小于七位数字的昵称", Toast.LENGTH_SHORT).show();
        } else {
            // The province and city sent are the AppState values seeded in initView, which this
            // class's own code doesn't change; the position text is used only for the empty check.
            ApiService.updateInfo(this, this,
                    Integer.valueOf(userId), birthday, AppState.provinceName, AppState.cityName,
                    gender, photoArray, nike_name, note, photoUrl, thumbUrl);
            layoutHelper.showLoading();
        }
    }

    /**
     * Dispatches on the request URL; the three branches handle the profile save, the upload token
     * and the photo-array update.
     */
    @Override public void onSuccess(String url, String response) {
        if (url.equals(ApiService.updateInfoUrl)) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            LoginUserData data = gson.fromJson(response, LoginUserData.class);
            // On success the returned user replaces the cached one and the screen closes; the
            // showContent call below still runs after finish.
            if (data.isSucceed()) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                LoginUser user = data.getData();
                if (user != null) {
                    AppUtils.saveLoginUser(this, user);
                }
                finish();
            } else {
                // Code 1000 sends the user to LoginActivity and posts "overtime", which
                // onUserEvent answers by finishing this screen.
                if (data.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                }
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
            layoutHelper.showContent();
        } else if (url.equals(ApiService.storageTokenUrl)) {
            Gson gson = new Gson();
            QiNiuToken data = gson.fromJson(response, QiNiuToken.class);
            if (data.isSucceed()) {
                if (data.getData() != null) {
                    // The token reply supplies both the upload token and the base URL handed to
                    // the uploader.
                    String token = data.getData().getUploadToken();
                    String baseUrl = data.getData().getUrl();
                    QiniuUploader qiniuUploader = new QiniuUploader();
                    // pickType picks the upload: "photo" for a save with a new avatar, any other
                    // value for a strip pick.
                    if (pickType.equals("photo")) {
                        qiniuUploader.uploadFile(baseUrl, photoFile, token, new QiniuUploader.UploadCallback() {
                            @Override public void onUploaded(String result) {
                                // Only a result of "0" goes on to submitInfo; any other result
                                // ends the save here with no toast and no change of state.
                                if (result.equals("0")) {
                                    submitInfo();
                                }
                            }
                        });
                    } else {
                        qiniuUploader.uploadFiles(baseUrl, selectedFiles, token, new QiniuUploader.UploadCallback() {
                            @Override public void onUploaded(String url) {
                                // Runs once per callback. Each callback appends a URL and resends
                                // the whole list, so one result can trigger several
                                // deletePhoto calls. "500" is a failed upload, not a URL.
                                if (url.equals("500")) {
                                    return;
                                }
                                photoUrls.add(url);
                                adapter.notifyDataSetChanged();
                                String photoArrays = AppUtils.listToString(photoUrls);
                                String userId = Prefs.getString(PersonalActivity.this, "userId", "");
                                ApiService.deletePhoto(PersonalActivity.this, PersonalActivity.this,
                                    Integer.valueOf(userId), photoArrays, "");
                                pendingAction = "group";
                            }
                        });
                        // Clears loading once the uploads have been started; the upload callbacks
                        // above never touch the loading state.
                        layoutHelper.showContent();
                    }
                }
            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 here also calls AppUtils.logout, which the updateInfo branch does not.
                if (data.getCode() == 1000) {
                    startActivity(new Intent(this, LoginActivity.class));
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(PersonalActivity.this);
                }
            }
        } else if (url.equals(ApiService.photoDeleteUrl)) {
            Gson gson = new Gson();
            PhotoArrayData data = gson.fromJson(response, PhotoArrayData.class);
            if (data.isSucceed()) {
                if (data.getData() != null) {
                    // pendingAction tells a preview deletion ("delete") from an upload append
                    // ("group"): a deletion takes the server's array as the new strip and redraws,
                    // while an append only caches it, since photoUrls already holds the new URL.
                    if (pendingAction.equals("delete")) {
                        Prefs.put(this, "photoArray", data.getData().getPhotoArray());
                        photoUrls.clear();
                        List<String> list = AppUtils.stringToList(data.getData().getPhotoArray());
                        photoUrls.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        Prefs.put(this, "photoArray", data.getData().getPhotoArray());
                    }
                }
            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Clears the loading state set by onActivityResult; on an upload append none was set,
            // so this only keeps the content shown.
            layoutHelper.showContent();
        }
    }

    /**
     * Every request's failure is handled the same way; the error state's retry resubmits the
     * profile through submitInfo.
     */
    @Override public void onError(String url, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        layoutHelper.showError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2: the preview screen removed photos
        if (resultCode == 2 && data != null) {
            // The preview returns both the remaining photos and the removed ones; deletePhoto gets
            // the remaining list as the new array and the removed list as its last argument, which
            // the upload path leaves empty.
            ArrayList<String> removeList = (ArrayList<String>) data.getSerializableExtra("removeList");
            ArrayList<String> photoList = (ArrayList<String>) data.getSerializableExtra("photoList");
            String removeArray = AppUtils.listToString(removeList);
            String photoArray = AppUtils.listToString(photoList);
            String userId = Prefs.getString(this, "userId", "");
            ApiService.deletePhoto(this, this,
                    Integer.valueOf(userId), photoArray, removeArray);
            layoutHelper.showLoading();
            pendingAction = "delete";
        }
    }

    @Override @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        // Runs on the main thread: "PersonalActivity" opens recharge, "overtime" (also posted by
        // this class on code 1000) closes the screen, and other messages are ignored.
        if (event.getMessage().equals("PersonalActivity")) {
            AppUtils.openRecharge(this);
        } else if (event.getMessage().equals("overtime")) {
            finish();
        }
    }

}
