// Stand-in for the maker's upload.FormPublishTask: the background publishing of a new-style forum post. Each local
// picture of its page data is uploaded as the app's other uploads are (an upload token from tool/get-upload-token,
// then the Qiniu form upload to the base URL's host), one FileUploadTask after another; the post's picture URLs
// then name the uploaded files, and the page data is posted (forum/publish-forum).
package upload;

import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.QiNiuBucketEntity;
import com.pelmevex.app89845.newforum.entity.ForumPreviewResultData;
import com.pelmevex.app89845.util.AppConfig;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;
import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.retrofit.rx.ApiObserver;
import com.qianfanyun.base.retrofit.rx.RxIoThread;
import com.qianfanyun.base.retrofit.rx.RxMainThread;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import event.PublishTaskFailedEvent;
import event.PublishTaskProgressChangeEvent;
import event.PublishTaskSuccessEvent;
import network.RetrofitManager;
import service.ForumApi;

public class FormPublishTask extends PublishTask {
    public PublishForumPageData pageData;
    private UploadManager uploadManager;
    private String token;

    public FormPublishTask(PublishForumPageData pageData) {
        this.pageData = pageData;
    }

    /** Lists the task as uploading and asks for an upload token, or posts at once when no picture is local. */
    public void start() {
        taskState = 1;
        PublishTaskManager.getInstance().taskList.add(this);
        List<String> local = new ArrayList<>();
        for (CommonAttachEntity attach : attaches()) {
            if (attach.url != null && (attach.url.startsWith("file://") || attach.url.startsWith("/")) && !local.contains(attach.url)) {
                local.add(attach.url);
                FileEntity file = new FileEntity();
                file.path = attach.url;
                file.type = attach.type;
                pageData.uploadFiles.add(file);
                fileUploadTasks.add(new FileUploadTask(file));
            }
        }
        MyApplication.getBus().post(new PublishTaskProgressChangeEvent());
        if (fileUploadTasks.isEmpty()) {
            publish();
            return;
        }
        new ForumApi3<QiNiuBucketEntity>().fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onSuccess(QiNiuBucketEntity entity) {
                if (taskState != 1) {
                    return;
                }
                if (entity == null || entity.getRet() != 0) {
                    failed("图片上传失败");
                    return;
                }
                token = entity.getData().getUpload_token();
                uploadManager = new UploadManager(new Configuration.Builder()
                        .zone(new FixedZone(new String[]{Uri.parse(AppConfig.getInstance().getBaseUrl()).getEncodedAuthority()}))
                        .useHttps(AppConfig.getInstance().getBaseUrl().startsWith("https:")).build());
                uploadNext();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                failed("图片上传失败");
            }
        });
    }

    /** The pictures of the modules and the chosen cover. */
    private List<CommonAttachEntity> attaches() {
        List<CommonAttachEntity> all = new ArrayList<>();
        for (ForumItemEntity item : pageData.items_data) {
            if (item.attaches != null) {
                all.addAll(item.attaches);
            }
        }
        if (pageData.attaches != null) {
            all.addAll(pageData.attaches);
        }
        return all;
    }

    /** Uploads the first picture not yet uploaded; when all are, the post goes out. */
    private void uploadNext() {
        for (FileUploadTask file : fileUploadTasks) {
            if (file.file.uploadState != 2) {
                file.upload(this, uploadManager, token);
                return;
            }
        }
        publish();
    }

    /** A file's upload ended (on the main thread): its key stands for the local URL everywhere in the post. */
    void uploaded(FileUploadTask file, String key, boolean ok) {
        if (taskState != 1) {
            return;
        }
        if (!ok) {
            failed("图片上传失败");
            return;
        }
        for (CommonAttachEntity attach : attaches()) {
            if (file.file.path.equals(attach.url)) {
                attach.url = key;
            }
        }
        file.file.fileUrl = key;
        file.file.uploadState = 2;
        MyApplication.getBus().post(new PublishTaskProgressChangeEvent());
        uploadNext();
    }

    private void publish() {
        RetrofitManager.getInstance().create(ForumApi.class).publishForum(JSON.toJSONString(pageData))
                .compose(RxIoThread.<ForumPreviewResultData>transformer())
                .compose(RxMainThread.<ForumPreviewResultData>transformer())
                .subscribe(new ApiObserver<ForumPreviewResultData>() {
                    @Override
                    public void onSuccess(ForumPreviewResultData data) {
                        if (taskState != 1) {
                            return;
                        }
                        PublishTaskManager.getInstance().taskList.remove(FormPublishTask.this);
                        Toast.makeText(MyApplication.getInstance(), "发布成功", Toast.LENGTH_SHORT).show();
                        MyApplication.getBus().post(new PublishTaskSuccessEvent());
                    }

                    @Override
                    public void onFail(Throwable e, int errorCode) {
                        failed("发布失败");
                    }

                    @Override
                    public void onOtherRet(BaseEntity data, int errorCode) {
                        failed(data.getText());
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    private void failed(String text) {
        if (taskState != 1) {
            return;
        }
        taskState = 2;
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        MyApplication.getBus().post(new PublishTaskFailedEvent());
    }
}
