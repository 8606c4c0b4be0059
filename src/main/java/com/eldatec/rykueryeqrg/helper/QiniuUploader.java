/*
 * Uploads local files to Qiniu storage through its UploadManager, using each file name as the
 * object key and the token passed in. ZONE is fixed once when the class loads, and each upload
 * builds its own Configuration and UploadManager on it. The single-file methods report a status
 * code and store the resulting URL in an AppState field; uploadFiles reports each file's URL as it
 * finishes, and uploadFilesCollect reports one list once every file has succeeded. In the
 * multi-file methods each upload is started from its own new thread, so results arrive in
 * completion order rather than list order.
 */
package com.eldatec.rykueryeqrg.helper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiniuUploader {
    //上传地址，可由系统属性 qiniu.upHost 指定，缺省为七牛 zone2
    private static final String UP_HOST = System.getProperty("qiniu.upHost");
    /**
     * The same host serves as both addresses of the FixedZone; the property is read once, so
     * setting it later has no effect.
     */
    private static final Zone ZONE = UP_HOST == null ? Zone.zone2
            : new FixedZone(new ServiceAddress(UP_HOST), new ServiceAddress(UP_HOST));

    //上传单个文件到七牛，成功后把地址记录到AppState.uploadedFileUrl
    public void uploadFile(final String baseUrl, File file, String token, final UploadCallback callback) {
        // The file name is the upload key, so the stored URL is baseUrl + "/" + fileName.
        String tempPath = file.getPath();
        String tempName = file.getName();
        //Zone就是对应的七牛空间
        Configuration config = new Configuration.Builder().zone(ZONE).build();
        final UploadManager uploadManager = new UploadManager(config);

        // The callback receives "0" on success and "500" on any error; the URL itself is only in
        // AppState.uploadedFileUrl, set before the callback so it can be read there.
        uploadManager.put(tempPath, tempName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.error == null) {
                    // Example: baseUrl "cdn.host" and file "a.jpg" give "cdn.host/a.jpg".
                    AppState.uploadedFileUrl = baseUrl + "/" + key;
                    callback.onUploaded("0");
                } else {
                    callback.onUploaded("500");
                }
            }
        }, null);
    }

    //上传单个文件到七牛，成功后把地址记录到AppState.uploadedFileWithKeyUrl
    public void uploadFileWithKey(final String baseUrl, File file, String token, final UploadCallback callback) {
        String tempPath = file.getPath();
        String tempName = file.getName();
        //Zone就是对应的七牛空间
        Configuration config = new Configuration.Builder().zone(ZONE).build();
        final UploadManager uploadManager = new UploadManager(config);

        // Same as uploadFile, except the URL goes to AppState.uploadedFileWithKeyUrl, so the two
        // methods keep separate results.
        uploadManager.put(tempPath, tempName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.error == null) {
                    AppState.uploadedFileWithKeyUrl = baseUrl + "/" + key;
                    callback.onUploaded("0");
                } else {
                    callback.onUploaded("500");
                }
            }
        }, null);
    }

    //逐个上传文件，每个文件完成后分别回调其地址或"500"
    public void uploadFiles(final String baseUrl, final List<File> files, final String token, final UploadCallback callback) {
        // A missing file reports "500" and stops the loop, but uploads already started for earlier
        // files go on and still call back.
        for (int i = 0; i < files.size(); i++) {
            if (!files.get(i).exists()) {
                callback.onUploaded("500");
                break;
            }
            final String tempName = files.get(i).getName();
            //Zone就是对应的七牛空间
            Configuration config = new Configuration.Builder().zone(ZONE).build();
            final UploadManager uploadManager = new UploadManager(config);
            final String tempPath = files.get(i).getPath();

            // Each file gets its own thread and UploadManager, so the callback can be reached from
            // several threads and in any order.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadManager.put(tempPath, tempName, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.error == null) {
                                String fileUrl = baseUrl + "/" + key;
                                // Success passes the full URL and failure "500", so callers tell
                                // them apart by that value.
                                callback.onUploaded(fileUrl);
                            } else {
                                callback.onUploaded("500");
                            }
                        }
                    }, null);
                }
            });
            thread.start();
        }
    }

    //上传多个文件，全部成功后一次性回调地址列表
    public void uploadFilesCollect(final String baseUrl, final List<File> files, final String token, final ListUploadCallback callback) {
        // Shared by every upload thread; its size is the only count of how many uploads have
        // succeeded.
        final List<String> results = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (!files.get(i).exists()) {
                // Stopping here means results can never reach files.size(): the failure is reported
                // as a null list.
                callback.onAllUploaded(null);
                break;
            }

            final String tempName = files.get(i).getName();
            //Zone就是对应的七牛空间
            Configuration config = new Configuration.Builder().zone(ZONE).build();
            final UploadManager uploadManager = new UploadManager(config);
            final String tempPath = files.get(i).getPath();

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadManager.put(tempPath, tempName, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.error == null) {
                                String fileUrl = baseUrl + "/" + key;
                                // Example: with three files all succeeding, the third completion
                                // brings the size to 3 and sends the list once; if the second
                                // fails, null is sent and the size stops at 2, so the list is
                                // never sent.
                                results.add(fileUrl);
                                // Fires with the list only when every file has succeeded; a failure
                                // fires it with null.
                                if (files.size() == results.size()) {
                                    callback.onAllUploaded(results);
                                }
                            } else {
                                // Each failed file sends null separately, so two failures give two
                                // null callbacks.
                                callback.onAllUploaded(null);
                            }
                        }
                    }, null);
                }
            });
            thread.start();
        }
    }

    /**
     * Gets "0" or "500" from the single-file methods, and a URL or "500" from uploadFiles.
     */
    public interface UploadCallback {
        void onUploaded(String imgUrl);
    }

    /**
     * A null list means a file was missing or failed to upload.
     */
    public interface ListUploadCallback {
        void onAllUploaded(List<String> results);
    }
}
