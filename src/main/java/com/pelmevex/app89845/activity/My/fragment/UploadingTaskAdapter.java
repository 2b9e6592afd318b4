/*
 * Recycler adapter that draws one row per in-progress publish task for PublishUploadingFragment.
 * convert chooses a branch by the item's runtime type: OldPublishForumTask, FormPublishTask or
 * PaiPublishTask. Each branch loads the first file as a thumbnail and counts files with upload
 * state 2 against the total. It then sets the progress bar from the task's progress values scaled
 * by 100 and attaches a detail listener to the row and, while files remain, a cancel listener.
 * Those listeners reach the context through getAdapterContext.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.OldPublishForumTask;
import com.pelmevex.app89845.entity.pai.PaiPublishTask;
import com.pelmevex.app89845.newforum.entity.NewAddImgTextEntity;
import com.pelmevex.app89845.newforum.entity.OldPublishForumPageData;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.qianfanyun.base.entity.pai.PaiPublishPageData;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.rlayout.RImageView;

import image.ImageLoader;

import java.util.List;

import upload.FormPublishTask;
import upload.PublishTask;

public class UploadingTaskAdapter extends BaseQuickAdapter<PublishTask, BaseView> {

    private final PublishUploadingFragment fragment;

    /**
     * data is a raw List; the fragment passes its uploadingTasks list, which it later refills in
     * place.
     */
    public UploadingTaskAdapter(PublishUploadingFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    // Exposes the adapter's context to the click listeners
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    public void convert(@NonNull BaseView helper, PublishTask item) {
        TextView tvProgressTip = helper.getView(R.id.tv_progress_tip);
        TextView tvCancel = helper.getView(R.id.cancel);

        ImageView ivVideo = helper.getView(R.id.iv_video_begin);
        ProgressBar progressBar = helper.getView(R.id.progress);
        RImageView ivPic = helper.getView(R.id.iv_pic);
        // A recycled row drops the previous task's thumbnail and video badge first.
        ivPic.setImageDrawable(null);
        ivVideo.setVisibility(View.GONE);

        // The three type checks are separate ifs. An item of none of these types gets only the
        // reset above: its tip text, progress and listeners are not set here.
        if (item instanceof OldPublishForumTask) {
            final OldPublishForumTask task = (OldPublishForumTask) item;
            helper.itemView.setOnClickListener(new OldTaskDetailClickListener(this, task));
            OldPublishForumPageData oldPublishForumPageData = task.pageData;
            // The old-task thumbnail comes only from the first entry of mAddList, using the path
            // of that entry's first file.
            if (oldPublishForumPageData.mAddList.get(0).getImagePath().size() > 0) {
                if (oldPublishForumPageData.mAddList.get(0).getImagePath().size() > 0) {
                    ImageLoader.INSTANCE.loadImage(ivPic, oldPublishForumPageData.mAddList.get(0).getImagePath().get(0).getPath());
                    // A file type of 0 hides the video badge; any other type shows it. The other
                    // two branches apply the same rule.
                    if (oldPublishForumPageData.mAddList.get(0).getImagePath().get(0).getType() == 0) {
                        ivVideo.setVisibility(View.GONE);
                    } else {
                        ivVideo.setVisibility(View.VISIBLE);
                    }
                }

            }
            // total sums the file counts of every mAddList entry, and finish counts the files
            // whose upload state is 2. For example, entries holding 2 and 1 files with one file at
            // state 2 give 1/3.
            int total = 0, finish = 0;
            for (NewAddImgTextEntity entry : oldPublishForumPageData.mAddList) {
                total = total + entry.getImagePath().size();
            }
            for (NewAddImgTextEntity entry : oldPublishForumPageData.mAddList) {
                for (FileEntity entity : entry.getImagePath()) {
                    if (entity.getUploadState() == 2) {
                        finish++;
                    }
                }
            }

            // Both progress values are multiplied by 100 and truncated to int. For example, a
            // total of 1.0 and a current value of 0.456 give a max of 100 and a progress of 45.
            progressBar.setMax((int) (task.getTotalProgress() * 100));
            progressBar.setProgress((int) (task.getCurrentProgress() * 100));
            // The tip is a fixed prefix followed by finish, a slash, total and a closing
            // character.
            tvProgressTip.setText("\u6b63\u5728\u4e0a\u4f20\u4e2d\uff08" + finish + "/" + total + ")");
            // When finish equals total, the cancel control is hidden; with zero files, 0 equals 0
            // and it is hidden too. Otherwise it is shown and given a fresh cancel listener for
            // this task.
            if (finish == total) {
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(new OldTaskCancelClickListener(this, task));
            }
        }

        if (item instanceof FormPublishTask) {
            final FormPublishTask task = ((FormPublishTask) item);
            helper.itemView.setOnClickListener(new FormTaskDetailClickListener(this, task));
            PublishForumPageData forumPageData = task.pageData;
            // The form thumbnail is the first uploadFiles entry if one exists. Failing that, the
            // fujian_icon resource is used when fujianFiles is not empty; with both lists empty,
            // the cleared image stays.
            if (forumPageData.uploadFiles.size() > 0) {
                ImageLoader.INSTANCE.loadImage(ivPic, forumPageData.uploadFiles.get(0).getPath());
                if (forumPageData.uploadFiles.get(0).getType() == 0) {
                    ivVideo.setVisibility(View.GONE);
                } else {
                    ivVideo.setVisibility(View.VISIBLE);
                }
            } else if (forumPageData.fujianFiles.size() > 0) {
                ImageLoader.INSTANCE.loadResource(ivPic, R.mipmap.fujian_icon);
            }
            // finish counts the state-2 files in uploadFiles and fujianFiles, and total is the sum
            // of both sizes. For example, 3 upload files and 1 fujian file with 2 at state 2 show
            // 2/4.
            int finish = 0;
            for (FileEntity e : forumPageData.uploadFiles) {
                if (e.getUploadState() == 2) {
                    finish++;
                }
            }
            for (FileEntity e : forumPageData.fujianFiles) {
                if (e.getUploadState() == 2) {
                    finish++;
                }
            }
            int total = forumPageData.uploadFiles.size() + forumPageData.fujianFiles.size();
            progressBar.setMax((int) (task.getTotalProgress() * 100));
            progressBar.setProgress((int) (task.getCurrentProgress() * 100));
            tvProgressTip.setText("\u6b63\u5728\u4e0a\u4f20\u4e2d\uff08" + finish + "/" + total + ")");
            // The cancel control shows only while some file in either list is not yet at state 2.
            if (finish == total) {
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(new FormTaskCancelClickListener(this, task));
            }
        }

        if (item instanceof PaiPublishTask) {
            final PaiPublishTask task = ((PaiPublishTask) item);
            helper.itemView.setOnClickListener(new PaiTaskDetailClickListener(this, task));
            PaiPublishPageData uploadData = task.uploadData;
            // The Pai thumbnail is the first entry of fileEntityList; an empty list leaves the
            // image cleared.
            if (uploadData.fileEntityList.size() > 0) {
                ImageLoader.INSTANCE.loadImage(ivPic, uploadData.fileEntityList.get(0).getPath());
                if (uploadData.fileEntityList.get(0).getType() == 0) {
                    ivVideo.setVisibility(View.GONE);
                } else {
                    ivVideo.setVisibility(View.VISIBLE);
                }
            }
            // Only fileEntityList is counted, and its size is the total. For example, 5 files with
            // 3 at state 2 show 3/5 and keep cancel visible.
            int finish = 0;
            for (FileEntity e : uploadData.fileEntityList) {
                if (e.getUploadState() == 2) {
                    finish++;
                }
            }
            progressBar.setMax((int) (task.getTotalProgress() * 100));
            progressBar.setProgress((int) (task.getCurrentProgress() * 100));
            tvProgressTip.setText("\u6b63\u5728\u4e0a\u4f20\u4e2d\uff08" + finish + "/" + uploadData.fileEntityList.size() + ")");
            // Once every file in fileEntityList reaches state 2, or the list is empty, the cancel
            // control is hidden.
            if (finish == uploadData.fileEntityList.size()) {
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(new PaiTaskCancelClickListener(this, task));
            }
        }
    }
}
