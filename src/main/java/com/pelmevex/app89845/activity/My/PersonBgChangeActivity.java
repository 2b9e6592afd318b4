/*
 * Lets the user page through the twelve bundled backgrounds and submit one as the profile cover.
 * initData reads the starting index from the SELECT_BG_INDEX extra, and initView shows that page
 * and keeps a "current/total" title in step with page changes. submitCover sends the one-based
 * number of the current page through UserRequest.loadItemById; on ret 0 it stores that number as
 * the user's cover, posts a CoverChangedEvent on the application bus and finishes. The change
 * button is disabled when the request starts and enabled again only on a failed or non-zero reply.
 */
package com.pelmevex.app89845.activity.My;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.event.CoverChangedEvent;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class PersonBgChangeActivity extends BaseActivity {


    /**
     * Intent key holding the zero-based page to open; PersonBgActivity sends the tapped grid
     * position under the same string.
     */
    public static final String SELECT_BG_INDEX = "select_bg_index";
    private int selectedIndex = 0;

    /**
     * Pages shown, in order: page i displays bgResIds[i] and is submitted as number i + 1.
     */
    private int[] bgResIds = new int[]{R.mipmap.bg_webp_1, R.mipmap.bg_webp_2, R.mipmap.bg_webp_3, R.mipmap.bg_webp_4, R.mipmap.bg_webp_5,
            R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8, R.mipmap.bg_webp_9, R.mipmap.bg_webp_10,
            R.mipmap.bg_webp_11, R.mipmap.bg_webp_12};

    private BgPagerAdapter pagerAdapter;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.rl_change)
    RelativeLayout rl_change;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    private UserRequest<SimpleReplyEntity> bgRequest;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg_change);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // Defaults to the first page when the extra is absent.
        selectedIndex = getIntent().getIntExtra(SELECT_BG_INDEX, 0);
        initView();
    }

    private void initView() {
        // Titles are one-based, e.g. index 4 shows "5/12".
        updateTitle(selectedIndex + 1);
        bgRequest = new UserRequest<>();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pagerAdapter = new BgPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the pager knows its page count when moving to the
        // chosen index.
        viewPager.setCurrentItem(selectedIndex);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCover();
            }
        });
    }

    private void updateTitle(int position) {
        // Joins a one-based page number with the count of bgResIds, e.g. 3 gives "3/12".
        String title = position+"/"+bgResIds.length;
        tv_title.setText(title);
    }

    private void submitCover() {
        // Submits the one-based page number, e.g. the third page sends "3", the same value later
        // stored as the cover.
        final int i =  viewPager.getCurrentItem()+1;
        bgRequest.loadItemById(i+"",new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Disabling the button before the request keeps repeated taps from sending
                // duplicates; only the failure paths enable it again, since success closes the
                // screen.
                rl_change.setEnabled(false);

            }

            @Override
            public void onSuccess(Object data) {
                handleEntity((SimpleReplyEntity) data);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                rl_change.setEnabled(true);

            }

            public void handleEntity(SimpleReplyEntity entity) {
                super.onSuccess(entity);

                // On ret 0 the cached user gets the new cover number and the event lets bus
                // subscribers react before this screen closes; any other ret re-enables the button
                // for another try.
                if(entity.getRet()==0){
                    UserSession.getInstance().getUser().setCover(i);
                    MyApplication.getBus().post(new CoverChangedEvent());
                    finish();
                }else{
                    rl_change.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Pages are plain inflated views rather than fragments, and each page's key object is its own
     * view, which is why isViewFromObject compares identity.
     */
    private class BgPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        Context context;

        public BgPagerAdapter(Context ctx) {
            super();
            context = ctx;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return bgResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.item_select_bg_detail, container, false);
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.img_bg);
            ImageUtils2.loadResizedImage(imageView, "res:///" + bgResIds[position], 300, 300);
            // Adds the page to the container and returns the same view as the page key.
            container.addView(itemView, 0);
            return itemView;
        }

        /**
         * Pages are removed from the container when the pager discards them.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
