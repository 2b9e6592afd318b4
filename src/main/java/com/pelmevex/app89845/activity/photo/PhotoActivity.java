/*
 * Collects picture files, plus mp4 files when SHOW_VIDEO is set, by walking the public DCIM and
 * Pictures folders recursively. It sorts them by modification time and shows them in a
 * three-column grid whose ticks mirror the selected list. Taps on pictures go through toggle,
 * which enforces the PHOTO_NUM limit and updates the count on the commit button, and a round trip
 * through the preview can replace the whole selection. Commit publishes the selection to
 * MyApplication and returns; an mp4 tap instead hands that file to EditVideoActivity and closes
 * the picker.
 */
package com.pelmevex.app89845.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.video.EditVideoActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.photo.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选择图片: the photo picker. Lists the pictures (and, with SHOW_VIDEO, the videos) of the device's
 * camera and pictures folders, newest first; the user ticks up to PHOTO_NUM of them (those already
 * in MyApplication.getmSeletedImg() count and start ticked), previews them, and the commit button
 * leaves them in MyApplication.getmSeletedImg() as file:// urls and returns RESULT_OK, with the
 * caller's ADD_POSITION as BACK_POSITION. A tapped video is not ticked: it goes to the video cutter.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to pick out the preview's answer.
     */
    private static final int REQUEST_PREVIEW = 530;

    Toolbar toolbar;
    Button btn_commit;
    RelativeLayout rl_finish;
    TextView tv_yulan;
    TextView tv_title;

    private final List<String> photos = new ArrayList<>();
    /**
     * The chosen urls in tap order; it is seeded from MyApplication, so entries not found in this
     * scan still count toward the limit.
     */
    private final List<String> selected = new ArrayList<>();
    private int maxNum;
    private boolean showVideo;
    private RecyclerView.Adapter<PhotoHolder> adapter;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Defaults: at most 9 pictures, and no videos.
        maxNum = getIntent().getIntExtra("PHOTO_NUM", 9);
        showVideo = getIntent().getBooleanExtra("SHOW_VIDEO", false);
        selected.addAll(MyApplication.getmSeletedImg());
        tv_title.setText(showVideo ? "图片和视频" : "图片");
        tv_yulan.setText("预览");
        // The scans must finish before the sort and before the grid is shown, since
        // onBindViewHolder and getItemCount read photos directly.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        java.util.Collections.sort(photos, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // b is compared with a, so the order is newest first: a file modified at 200 ms
                // sorts before one modified at 100 ms. A file that no longer exists reports 0 and
                // sinks to the end.
                return Long.compare(new File(b.substring(7)).lastModified(), new File(a.substring(7)).lastModified());
            }
        });
        RecyclerView grid = (RecyclerView) findViewById(R.id.rv_photo);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecyclerView.Adapter<PhotoHolder>() {
            @Override
            public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoHolder(LayoutInflater.from(PhotoActivity.this).inflate(R.layout.item_photo_select, parent, false));
            }

            @Override
            public void onBindViewHolder(final PhotoHolder holder, int position) {
                final String url = photos.get(position);
                holder.image.setImageURI(url);
                holder.check.setChecked(selected.contains(url));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extension test is case-insensitive, matching the lowercased names
                        // that scan accepted.
                        if (url.toLowerCase().endsWith(".mp4")) {
                            cutVideo(url.substring(7));
                            return;
                        }
                        toggle(url);
                        // The box is set from selected rather than flipped, so a tap refused at
                        // the limit leaves it unticked.
                        holder.check.setChecked(selected.contains(url));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        grid.setAdapter(adapter);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Committing with nothing chosen only shows a toast and keeps the picker open.
                if (selected.isEmpty()) {
                    Toast.makeText(PhotoActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                MyApplication.setmSeletedImg(selected);
                Intent intent = new Intent();
                // ADD_POSITION is echoed back as BACK_POSITION, or -1 when the caller sent none.
                intent.putExtra("BACK_POSITION", getIntent().getIntExtra("ADD_POSITION", -1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets a copy of the selection and is started for a result, which
                // onActivityResult handles.
                if (!selected.isEmpty()) {
                    Intent intent = new Intent(PhotoActivity.this, PreviewPhotoActivity.class);
                    intent.putStringArrayListExtra("IMAGE_URL", new ArrayList<>(selected));
                    startActivityForResult(intent, REQUEST_PREVIEW);
                }
            }
        });
        updateCount();
    }

    private void scan(File dir) {
        // A null folder, or one that listFiles cannot read, adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f);
            } else if (name.matches(".*\\.(jpe?g|png|gif|webp)") || (showVideo && name.endsWith(".mp4"))) {
                photos.add("file://" + f.getAbsolutePath());
            }
        }
    }

    /** A picked video goes to the video cutter (with the caller's FROM_FORUM and ADD_POSITION), which hands the cut on. */
    private void cutVideo(String path) {
        FileEntity video = new FileEntity();
        video.setPath(path);
        // Looks up the video's media id and duration by its exact file path; with no matching row
        // or a null cursor, the entity carries only the path.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION},
                MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                video.setVideoId(cursor.getLong(0));
                video.setDuration(cursor.getInt(1));
            }
            cursor.close();
        }
        Intent intent = new Intent(this, EditVideoActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("FROM_FORUM", getIntent().getStringExtra("FROM_FORUM"));
        intent.putExtra("ADD_POSITION", getIntent().getIntExtra("ADD_POSITION", -1));
        // The picker finishes without setting a result, so its own caller gets RESULT_CANCELED.
        startActivity(intent);
        finish();
    }

    private void toggle(String url) {
        // A url that is already chosen is removed; otherwise it is added only while below maxNum.
        // With PHOTO_NUM 9 and nine chosen, a tenth tap shows the limit toast and changes nothing.
        if (selected.remove(url)) {
            updateCount();
        } else if (selected.size() >= maxNum) {
            Toast.makeText(this, "最多只能选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(url);
            updateCount();
        }
    }

    private void updateCount() {
        // Shows the number chosen over the maximum, e.g. 完成(3/9).
        btn_commit.setText("完成(" + selected.size() + "/" + maxNum + ")");
    }

    /** The preview hands back the photos still chosen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            // The preview's list replaces the selection outright, and the whole grid is rebound so
            // that every tick matches it.
            selected.clear();
            selected.addAll(data.getStringArrayListExtra("IMAGE_URL"));
            adapter.notifyDataSetChanged();
            updateCount();
        }
    }

    /**
     * Looks up each row's image and check box once, when the holder is created.
     */
    static class PhotoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        CheckBox check;

        PhotoHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
            check = (CheckBox) itemView.findViewById(R.id.cb_select);
        }
    }
}
