/*
 * Shows the phone's images full screen in a swipeable pager, lets the user mark images up to a
 * limit, and returns the selection to the caller as "simage". The images come from the
 * MyApplication singleton, while the start page, folder, prior selection and limit come from
 * intent extras. Each page change runs updateCurrentPage, which rebuilds currentImagePath, the
 * counter and the checkbox, and the select toggle then edits selectedImages with that path.
 * rl_finish and back return close=false, commit returns close=true, and onDestroy empties the
 * shared image list.
 */
package com.pelmevex.app89845.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.adapter.PhotoPagerAdapter;
import com.pelmevex.app89845.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilePhotoSeeSelectedActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;
    @BindView(R.id.tv_current_select)
    TextView tv_current_select;
    @BindView(R.id.rel_select)
    RelativeLayout rel_select;
    @BindView(R.id.cb_seclect)
    CheckBox cb_seclect;

    private List<String> imagePaths;
    /**
     * "allimgs" means each entry in imagePaths is already a full path; any other value is the
     * folder that entries are relative to.
     */
    private String dirPath;
    private PhotoPagerAdapter adapter;
    private List<String> selectedImages;
    private String currentImagePath;//当前在viewpager中显示的图片路径

    private int maxSize = 9;
    private int position = 0;

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightIcons(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filephotoseeselected);

        ButterKnife.bind(this);

        position = getIntent().getIntExtra("position", 0);
        imagePaths = MyApplication.getInstance().getImagPathInPhone();
        dirPath = getIntent().getStringExtra("dirpath");
        dirPath = TextUtils.isEmpty(dirPath) ? "" : dirPath;
        selectedImages = getIntent().getStringArrayListExtra("selectimage");
        maxSize = getIntent().getIntExtra("max_size", 9);
        initView();
        initViewPager();
    }

    private void initView() {

        setSupportActionBar(toolbar);
        updateCurrentPage(position);

        toolbar.setContentInsetsAbsolute(0, 0);


        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("close", false);
                data.putExtra("simage", (Serializable) selectedImages);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        rel_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking removes the shown path; checking adds it unless maxSize paths are
                // already held, e.g. with maxSize 9 and nine selected a toast appears and the box
                // stays unchecked.
                if (cb_seclect.isChecked()) {
                    cb_seclect.setChecked(false);
                    selectedImages.remove(currentImagePath);
                } else {
                    if (selectedImages.size() >= maxSize) {
                        Toast.makeText(FilePhotoSeeSelectedActivity.this, "您最多只能选择" + maxSize + "张照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cb_seclect.setChecked(true);
                    selectedImages.add(currentImagePath);
                }
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected here or application-wide, committing picks the image on
                // screen.
                if(MyApplication.getInstance().getmSeletedImg().isEmpty()&&selectedImages.isEmpty()){
                    selectedImages.add(currentImagePath);
                }
                Intent data = new Intent();
                data.putExtra("close", true);
                data.putExtra("simage", (Serializable) selectedImages);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initViewPager() {
        adapter = new PhotoPagerAdapter(this, this, imagePaths, dirPath);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
    }


    private void updateCurrentPage(final int index) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        if (dirPath.equals("allimgs")) {
            currentImagePath = "file://" + imagePaths.get(index);
        } else {
            currentImagePath = "file://" + dirPath + "/" + imagePaths.get(index);
        }
        // Posted, so the text changes after this call returns, still on the UI thread.
        tv_current_select.post(new Runnable() {
            @Override
            public void run() {
                tv_current_select.setText((index + 1) + "/" + imagePaths.size());
            }
        });
        if (selectedImages.contains(currentImagePath)) {
            cb_seclect.setChecked(true);
        } else {
            cb_seclect.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("close", false);
        data.putExtra("simage", (Serializable) selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later reader of the shared list sees no images until it is refilled.
        MyApplication.getInstance().setImagPathInPhone(new ArrayList<String>());
    }
}
