/*
 * Shows the current user's videos that are waiting to upload and tracks their progress through
 * UpLoadService. loadData reads the user's publish records, newest first. It keeps those in state
 * 1 or 2 whose local file still exists and turns each into a row state for the adapter. Once the
 * service connects, this activity registers as its progress listener. Each compress or upload
 * callback is moved to the UI thread and updates the adapter row with the matching id. When the
 * last row's upload finishes, the screen closes itself.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.UploadVideoAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.video.VideoUploadStateEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.FileUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.TimeUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.VideoUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoActivity extends BaseActivity implements View.OnClickListener,
        UpLoadService.UploadProgressListener {


    /**
     * Row states built in loadData. The list is created on first use, appended to, and then handed
     * to the adapter.
     */
    private List<VideoUploadStateEntity> uploadStates;

    @BindView(R.id.btn_finish)
    RelativeLayout       btnFinish;
    @BindView(R.id.recyclerView)
    RecyclerView         recyclerView;
    private UploadVideoAdapter adapter;

    /**
     * Null until onServiceConnected runs, then holds the binder used to register the progress
     * callback.
     */
    private UpLoadService.UploadBinder uploadBinder;

    /**
     * After bindService connects, the activity registers itself as the service's callback. The
     * disconnect handler does nothing, so the old binder reference stays in place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the IBinder is an UpLoadService.UploadBinder.
            uploadBinder = (UpLoadService.UploadBinder) service;
            uploadBinder.setCallback(UploadVideoActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_upload_video);
        // Must follow setContentView so btnFinish and recyclerView can be found in the layout.
        ButterKnife.bind(this);

        setSlidrCanBack();

        // The adapter must exist before loadData, which passes data to it.
        initView();
        loadData();
        bindUploadService();
    }

    private void initView() {
        adapter = new UploadVideoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        btnFinish.setOnClickListener(this);
    }

    /**
     * Queries Pai_PublishEntity rows for the current uid, ordered by id descending, so the newest
     * record is listed first.
     */
    private void loadData() {
        List<Pai_PublishEntity> pai_publishList = new Select()
                .from(Pai_PublishEntity.class)
                .where(" uid = ? ", UserSession.getInstance().getUid())
                .orderBy(" id desc")
                .execute();
        LogUtils.logObject("pai_publishList size====>" + pai_publishList.size());
        if (uploadStates == null) {
            uploadStates = new ArrayList<>();
        }
        for (Pai_PublishEntity entity : pai_publishList) {
            // Records without a video have no file path, so they are skipped before any getUrl
            // call.
            if (entity.getVideo() == null) {
                continue;
            }

            // 只保留状态为 1 或 2 且本地文件仍存在的视频
            if ((entity.getState() != 1
                    && entity.getState() != 2)
                    || !FileUtil.fileExists(entity.getVideo().getUrl())) {
                continue;
            }

            // Duration and size are read from the local file. Both progress values start at 0.0
            // until the service reports otherwise.
            int duration = VideoUtil.getVideoDuration(entity.getVideo().getUrl());
            VideoUploadStateEntity videoUploadStateEntity = new VideoUploadStateEntity();
            videoUploadStateEntity.setId(entity.getId());
            videoUploadStateEntity.setPath(entity.getVideo().getUrl());
            videoUploadStateEntity.setCompressProgress(0.0);
            videoUploadStateEntity.setUploadProgress(0.0);
            videoUploadStateEntity.setState(entity.getState());
            videoUploadStateEntity.setDuration(TimeUtils.formatDuration(duration));
            // Records whose state is 1 or 2 keep that value, and the adapter receives it with the
            // row.
            videoUploadStateEntity.setFileSize(FileUtils.getFileSize(entity.getVideo().getUrl(), 2));
            uploadStates.add(videoUploadStateEntity);
        }
        // Called after initView, so the adapter already exists to take the list.
        adapter.setVideos(uploadStates);
    }

    private void bindUploadService() {
        Intent uploadServiceIntent = new Intent(this, UpLoadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and keeps it alive while this
        // binding lasts.
        bindService(uploadServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onCompressStart(final long id) {
        // Every listener method posts its work with runOnUiThread, so adapter changes and view
        // updates happen only on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logObject("id===>" + id + "  onCompressStart");
                // Rows are found by the publish-record id that was stored with setId in loadData.
                adapter.markCompressing(id);
            }
        });
    }

    @Override
    public void onCompressProgress(final long id, final double progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logObject("id===>" + id + "compress progress====>" + progress);
                adapter.updateCompressProgress(id, progress);
            }
        });
    }

    /**
     * Only logs; the row's next visible change comes from onUploadStart.
     */
    @Override
    public void onCompressFinish(final long id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logObject("id===>" + id + "  onCompressFinish");
            }
        });
    }

    @Override
    public void onUploadStart(final long id, final double progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves the row into the uploading state with its starting progress value.
                adapter.markUploading(id, progress);
                LogUtils.logObject("id===>" + id + "  onUploadStart");
            }
        });
    }

    @Override
    public void onUploadProgress(final long id, final double progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateUploadProgress(id, progress);
                LogUtils.logObject("id===>" + id + "  onUploadProgress===>" + progress);
            }
        });
    }

    @Override
    public void onUploadFinish(final long id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logObject("id===>" + id + "  onUploadFinish");
                // Removes the finished row. When no rows are left, the activity finishes, because
                // there is nothing more to track.
                adapter.removeVideo(id);
                if (adapter.getVideos().size() <= 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in bindUploadService.
        unbindService(serviceConnection);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
