/*
 * Full-screen image viewer. The starting intent carries a list of URLs under "image_urls" and a
 * start index under "image_index". initData builds a FragmentStatePagerAdapter that creates one
 * ImageDetailFragment per URL, and onCreate then moves to the start page. The current page is
 * saved in onSaveInstanceState and read back in onCreate, so a recreated activity returns to the
 * page the user was on rather than to the intent's index. Every page change updates an "n/total"
 * indicator through showIndicator.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mivetia.ixmelin.fragments.ImageDetailFragment;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.HackyViewPager;

import ixmelin.ixmelin.R;

import java.util.ArrayList;

/**
 * 看大图：image_urls 是图片地址列表，image_index 是打开时显示的那一张。
 * 每一页是一个 ImageDetailFragment，单击图片关闭，长按保存。
 */
public class ImagePagerActivity extends BaseActivity {

    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION = "STATE_POSITION";

    private HackyViewPager mPager;
    private TextView indicator;
    private int pagerPosition;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        finds();
        initData();
        initListener();

        // 旋转屏幕等重建时，回到原来那一页
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // Runs after initData has set the adapter. With an empty list there is no page to move to,
        // and ViewPager clamps an index past the last page to the last page.
        mPager.setCurrentItem(pagerPosition);
        // The indicator is set by hand because setCurrentItem does not fire onPageSelected when
        // the page does not change, for example when starting on page 0.
        showIndicator(mPager.getCurrentItem());
    }

    private void finds() {
        mPager = (HackyViewPager) findViewById(R.id.vp_image_pager);
        indicator = (TextView) findViewById(R.id.tv_image_pager_indicator);
    }

    private void initData() {
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing extra becomes an empty list, so getCount returns 0 and the indicator stays
        // blank instead of failing on null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
    }

    private void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * 页码从1开始，例如5张中的第1张显示"1/5"；只有一张时不显示
     */
    private void showIndicator(int position) {
        int count = mPager.getAdapter().getCount();
        if (count > 1) {
            indicator.setText((position + 1) + "/" + count);
        } else {
            indicator.setText("");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps only the saved state of pages that are off screen and
     * destroys their fragments, so a long list of large images does not stay in memory.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built from the URL each time the adapter needs a page again, and
            // it gets this activity so it can act on it when the image is tapped or long-pressed.
            return ImageDetailFragment.newInstance(fileList.get(position), ImagePagerActivity.this);
        }
    }
}
