/*
 * Keeps three lists aligned for the chosen photos: photoPaths drives the grid, photoFiles is what
 * gets uploaded, and selectedMedia is handed back to the picker and the preview screen. Both the
 * picker callback and the preview result rebuild these lists in place, and the grid is then
 * refreshed. Submitting needs non-blank text and at least one photo. The photos are uploaded
 * before the report, because the report carries the joined upload keys in imageUrls. uploadType
 * records which stage ran last, so the retry view repeats only that stage.
 */
package com.eldatec.rykueryeqrg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.adapter.PhotoAdapter;
import com.eldatec.rykueryeqrg.adapter.PhotoPickerAdapter;
import com.eldatec.rykueryeqrg.helper.ApiRequest;
import com.eldatec.rykueryeqrg.helper.ApiService;
import com.eldatec.rykueryeqrg.helper.AppUtils;
import com.eldatec.rykueryeqrg.helper.PictureSelectConfigs;
import com.eldatec.rykueryeqrg.helper.Prefs;
import com.eldatec.rykueryeqrg.helper.QiniuUploader;
import com.eldatec.rykueryeqrg.layout.LayoutHelper;
import com.eldatec.rykueryeqrg.pictureselect.core.PictureOptions;
import com.eldatec.rykueryeqrg.pictureselect.core.PictureSelector;
import com.eldatec.rykueryeqrg.vo.BaseResult;
import com.eldatec.rykueryeqrg.vo.MessageEvent;
import com.eldatec.rykueryeqrg.vo.QiNiuToken;
import com.yalantis.ucrop.b.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Report screen. The user writes text and picks photos. The photos are uploaded first with a
 * storage token, then the report is sent with the returned keys. Replies arrive in
 * onSuccess/onError, told apart by their request URL tag.
 */
public class ReportActivity extends BaseActivity implements ApiRequest.ResultCallback {
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.btn_complete)
    TextView mSubmit;
    @BindView(R.id.main_view)
    ViewGroup mView;

    /**
     * Passed to the grid adapter in initView. The code clears and refills this same list and then
     * calls notifyDataSetChanged, rather than giving the adapter a new list.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Built from the same entries as photoPaths, one File per path in the same order. Its size
     * decides whether uploadAndSubmit goes ahead.
     */
    private List<File> photoFiles = new ArrayList<>();
    /**
     * Picker entries for the current photos. They are passed to the picker as the preselection and
     * to the preview screen.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private PhotoPickerAdapter photoAdapter;
    /**
     * Upload keys joined by AppUtils.listToString. It is set in the upload callback just before
     * submitReport sends it with the report.
     */
    public String imageUrls;
    /**
     * Id of the reported target from the "tId" extra, or 0 when the extra is absent.
     */
    private int targetId;
    /**
     * Either "qiniu" (token and upload) or "report" (final request). The retry listener reads it.
     * It stays null until uploadAndSubmit passes both of its checks.
     */
    private String uploadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Back closes the screen. The complete button starts validation, upload and submit.
     */
    @OnClick({R.id.icon_back, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.btn_complete:
                uploadAndSubmit();
                break;
        }
    }

    private void initView() {
        mTitleName.setText("举报");
        targetId = getIntent().getIntExtra("tId", 0);

        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        photoAdapter = new PhotoPickerAdapter(this);
        photoAdapter.setPhotos(photoPaths);
        // Caps the grid at six photos, the same maximum passed to the picker config below.
        photoAdapter.setLimit(6);
        mRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(ReportActivity.this, PreviewActivity.class);
                // The preview gets the current paths, the media list and the tapped position. Its
                // reply comes back to onActivityResult, which acts only on result code 2.
                intent.putExtra("list", (Serializable) photoPaths);
                intent.putExtra("selectList", (Serializable) selectedMedia);
                intent.putExtra("position", position);
                intent.putExtra("look", true);
                startActivityForResult(intent, 0);
            }
        });
        photoAdapter.setOnAddClickListener(new PhotoAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(int position, View view) {
                // Opens the album with the current selection preselected and at most six items.
                // The chosen list comes back in pickListener.
                PictureOptions options = PictureSelectConfigs.configWithSelection(6, selectedMedia);
                PictureSelector.getInstance().setOptions(options).openAlbum(ReportActivity.this, pickListener);
            }
        });

        // Retry repeats the stage that failed. When uploadType is "qiniu" it reruns validation,
        // token and upload. Otherwise it resends only the report, reusing the imageUrls already
        // uploaded.
        layoutHelper.init(ReportActivity.this, mView, true, new LayoutHelper.RetryListener() {
            @Override
            public void onRetry() {
                if (uploadType.equals("qiniu")) {
                    uploadAndSubmit();
                } else {
                    submitReport();
                }
            }
        });
    }

    /**
     * Replaces the selection instead of adding to it, since the picker opens with the previous
     * picks preselected. All three lists are cleared and rebuilt from each entry's d() value, used
     * both as the shown path and for the File, so index i means the same photo in each list. An
     * empty list leaves no photos.
     */
    private PictureSelector.PictureSelectCallback pickListener =new PictureSelector.PictureSelectCallback() {
        @Override
        public void onSelected(List<LocalMedia> list) {
            selectedMedia.clear();
            photoPaths.clear();
            photoFiles.clear();

            for (int i = 0; i < list.size(); i++) {
                photoPaths.add(list.get(i).d());
                File file = new File(list.get(i).d());
                photoFiles.add(file);
            }
            selectedMedia.addAll(list);
            photoAdapter.notifyDataSetChanged();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The media list is always replaced. Paths and files are rebuilt only when the count
        // changes. For example, holding 3 paths and getting 2 back triggers the rebuild, while
        // getting 3 back keeps the current paths.
        if (resultCode == 2 && data != null) {
            List<String> photoList = (ArrayList<String>) data.getSerializableExtra("photoList");
            List<LocalMedia> selectList = (ArrayList<LocalMedia>) data.getSerializableExtra("selectList");

            selectedMedia.clear();
            selectedMedia.addAll(selectList);
            if (photoList.size() != photoPaths.size()) {
                photoPaths.clear();
                photoFiles.clear();
                photoPaths.addAll(photoList);
                for (int i = 0; i < photoList.size(); i++) {
                    File file = new File(photoList.get(i));
                    photoFiles.add(file);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the stored user id (empty string if none), the target id as text, imageUrls and the
     * trimmed text. uploadType is set first so that a failed report retries only this request.
     */
    public void submitReport() {
        String userId = Prefs.getString(this, "userId", "");
        String content = mContent.getText().toString().trim();
        uploadType = "report";

        ApiService.informAgainst(this, this, userId, String.valueOf(targetId), imageUrls, content);
    }

    // 七牛上传文件
    private void uploadAndSubmit() {
        // trim makes whitespace-only text count as empty, so nothing is requested.
        if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
            Toast.makeText(this, "请填写举报内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // With one or more photos, the loading view is shown and the token is requested. The reply
        // arrives in onSuccess under storageTokenUrl.
        if (photoFiles.size() > 0) {
            layoutHelper.showLoading();
            uploadType = "qiniu";
            ApiService.getStorageToken(this, this);
        } else {
            Toast.makeText(this, "请添加举报照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String tag, String response) {
        // Token reply. On success, every file in photoFiles is uploaded to the returned url with
        // the returned upload token.
        if (tag.equals(ApiService.storageTokenUrl)) {
            QiNiuToken result = new Gson().fromJson(response, QiNiuToken.class);
            if (result.isSucceed()) {
                if (result.getData() != null) {
                    String uploadToken = result.getData().getUploadToken();
                    String url = result.getData().getUrl();
                    // The callback fires once with the keys of all uploaded files, or with null when
                    // an upload failed, which shows the error view with retry.
                    new QiniuUploader().uploadFilesCollect(url, photoFiles, uploadToken, new QiniuUploader.ListUploadCallback() {
                        @Override
                        public void onAllUploaded(List<String> keys) {
                            if (keys == null) {
                                layoutHelper.showError();
                                return;
                            }
                            imageUrls = AppUtils.listToString(keys);
                            submitReport();
                        }
                    });
                }
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                // Code 1000 opens login, posts "overtime" on the event bus and clears the stored
                // login through AppUtils.logout.
                if (result.getCode() == 1000) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("overtime"));
                    AppUtils.logout(this);
                }
                // Removes the loading view after a rejected token request so the form can be used
                // again.
                layoutHelper.showContent();
            }
        } else if (tag.equals(ApiService.informAgainstUrl)) {
            // Report reply. Success opens the confirmation screen and finishes this one. Failure
            // shows the server message and leaves the form as it was for another try.
            BaseResult result = new Gson().fromJson(response, BaseResult.class);
            if (result.isSucceed()) {
                Intent intent = new Intent(this, ReportSuccessActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            layoutHelper.showContent();
        }
    }

    @Override
    public void onError(String tag, String response) {
        // The token and report requests show the error view with retry; errors for other tags
        // are ignored here.
        if (tag.equals(ApiService.informAgainstUrl) || tag.equals(ApiService.storageTokenUrl)) {
            layoutHelper.showError();
        }
    }
}
