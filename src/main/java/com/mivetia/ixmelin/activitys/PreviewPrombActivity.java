/*
 * Shows a swipeable full-screen preview of images and lets the user toggle which ones belong to
 * the shared pending set Bimp.probleBitmaps, capped at PublicWay.num. onCreate finds the views,
 * builds the image list from the intent's flag (every album or one album sorted newest first, or
 * the pending set itself), then attaches a fragment pager adapter. Each page's fragment reports
 * check changes through a listener that updates the item's selected flag, the shared set and the
 * "下一步" counter. Both buttons and the back key finish with RESULT_OK and a "preFlag" extra of 0.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetia.ixmelin.fragments.PreviewFragment;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.ui.HackyViewPager;
import com.mivetia.ixmelin.utils.PublicWay;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PreviewPrombActivity extends AppCompatActivity {

    /**
     * Keys read from the launching intent in initData; the flag extra is compared with
     * PICTURE_SEE, and the folder extra picks one album.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_FLAG = "image_falg";
    public static final String EXTRA_FODLER_INDEX = "folder_index";


    /**
     * These are static but not final; initList treats any flag other than PICTURE_SEE as a preview
     * of the pending set.
     */
    public static int PICTURE_PREVIEW = 0; // 预览待处理图片
    public static int PICTURE_SEE = 1;// 预览完整图册图片
    private int previewFlag = PICTURE_SEE;

    private ImageButton iBtn; // 返回键
    private Button btnNext; //下一步
    private TextView indicator; // 图片数量
    private HackyViewPager mPager;
    private int pagerPosition;
    private ArrayList<ImageItem> dataList; // 图片集合
    private AlbumHelper helper;
    /**
     * Static and replaced on every PICTURE_SEE load, so it holds the album list of the most recent
     * load.
     */
    public static List<ImageBucket> contentList;// 专辑返回List
    /**
     * -1 means images from all albums are merged.
     */
    private int folderIndex = -1; // 专辑索引


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        finds();

        initData();
        initListener();

        // A saved position overrides the intent index set in initData, so this must run after
        // initData.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // The page listener is already attached, so a move away from page 0 fires onPageSelected;
        // index 3 of 10 images shows "4/10".
        mPager.setCurrentItem(pagerPosition);
    }

    //  get ID
    private void finds() {
        iBtn = (ImageButton) findViewById(R.id.ibtn_more_bank);
        indicator = (TextView) findViewById(R.id.tv_indicator);
        mPager = (HackyViewPager) findViewById(R.id.vpf_preview_image);
        btnNext = (Button) findViewById(R.id.btn_selet_picture_next);

    }

    // 初始化数据
    private void initData() {

        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        previewFlag = getIntent().getIntExtra(EXTRA_IMAGE_FLAG, 1);
        folderIndex = getIntent().getIntExtra(EXTRA_FODLER_INDEX, -1);


        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        dataList = new ArrayList<ImageItem>();

        initList();

        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), dataList);
        mPager.setAdapter(mAdapter);
        // Starts at "1/" even when another start page is chosen; the setCurrentItem call in
        // onCreate corrects it.
        indicator.setText("1/" + mPager.getAdapter().getCount());

        isShowOkBt();
    }

    // 初始化列表的数据
    private void initList() {

        if (previewFlag == PICTURE_SEE) {
            contentList = helper.getImagesBucketList(false);
            if (folderIndex == -1) {
                // With folderIndex -1 every album's imageList is appended in album order before
                // sorting.
                for (int i = 0; i < contentList.size(); i++) {
                    dataList.addAll(contentList.get(i).imageList);
                }
            } else {
                // folderIndex must be a valid index into contentList here.
                dataList.addAll(contentList.get(folderIndex).imageList);
            }
            // TimeComparator orders by descending time, so the newest image comes first.
            Comparator comp = new TimeComparator();
            Collections.sort(dataList, comp); //通过传递自定义的比较器，使两个对象按照修改时间排序
        } else {
            // Copies the pending set into a separate list, so later removals from
            // Bimp.probleBitmaps do not remove pages.
            dataList.addAll(Bimp.probleBitmaps);
        }

    }

    // 事件监听
    private void initListener() {

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                indicator.setText((i + 1) + "/" + mPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        PreviewListener listener = new PreviewListener();
        btnNext.setOnClickListener(listener);
        iBtn.setOnClickListener(listener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onCreate to restore the page.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private static final String STATE_POSITION = "STATE_POSITION";


    /**
     * 移除数据
     *
     * @return 是否已从待处理集合中移除
     */
    private boolean removeOneData(ImageItem imageItem) {
        // Returns true only when the item was in the pending set; it is then unselected and the
        // button shows the new count, for example "下一步(2/9)" with PublicWay.num 9.
        boolean checkFlag = false;
        if (Bimp.probleBitmaps.contains(imageItem)) {
            Bimp.probleBitmaps.remove(imageItem);
            imageItem.setSelected(false);
            checkFlag = true;
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText("下一步" + "(" + Bimp.probleBitmaps.size() + "/" + PublicWay.num + ")");
        }
        return checkFlag;
    }

    /**
     * 更新“下一步”按钮文字
     */
    public void isShowOkBt() {
        // With 3 pending images and PublicWay.num 9 the button reads "下一步(3/9)".
        if (Bimp.probleBitmaps.size() > 0) {
            btnNext.setText("下一步" + "(" + Bimp.probleBitmaps.size() + "/" + PublicWay.num + ")");
        } else {
            btnNext.setText("下一步");
        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list object as dataList, so page positions index straight into it.
         */
        public ArrayList<ImageItem> fileList;//预览的图片数据集合

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ImageItem> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            final ImageItem imageItem = fileList.get(position);
            // The position given here comes back as the position argument of onItemClick.
            final PreviewFragment fragment = PreviewFragment.newInstance(imageItem, position);

            // 点击预览界面时，监听，去处理
            fragment.setOnPreClickListener(new PreviewFragment.OnPreClickListener() {
                @Override
                public void onItemClick(CompoundButton buttomView, int position, boolean isChecked) {
                    // Once the set holds PublicWay.num items, every toggle unchecks the box and
                    // tries to remove the item: with 9 of 9 chosen, tapping a chosen image drops
                    // the count to 8, while tapping an unchosen one shows the limit toast.
                    if (Bimp.probleBitmaps.size() >= PublicWay.num) {
                        buttomView.setChecked(false);
                        if (!removeOneData(fileList.get(position))) { // 判断是否删除成功
                            Toast.makeText(PreviewPrombActivity.this, "超出可选图片张数", Toast.LENGTH_SHORT).show();
                            // 提示 超出可 选图片张数
                        }
                    } else {  // 在选择 的情况下
                        if (isChecked) { // Bit 中probleBitmaps图片处理的集合，没有就添加到集合
                            // The isSelected check keeps an image from being added to the pending
                            // set twice.
                            if (!fileList.get(position).isSelected()) {
                                fileList.get(position).setSelected(true);
                                Bimp.probleBitmaps.add(fileList.get(position));
                            }
                        } else { // 在非选择
                            // Only images marked selected are removed, so unchecking an unselected
                            // image changes nothing.
                            if (fileList.get(position).isSelected()) {
                                fileList.get(position).setSelected(false);
                                Bimp.probleBitmaps.remove(fileList.get(position));
                            }
                        }
                        // Refreshes the counter after each change made below the cap.
                        isShowOkBt();
                    }
                }
            });
            return fragment;
        }

    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, not to auto-repeat events.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intentrest = new Intent();
            intentrest.putExtra("preFlag", 0);
            setResult(RESULT_OK, intentrest);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件
     */
    private class PreviewListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent;
            // Both buttons end the screen the same way, with RESULT_OK and "preFlag" 0.
            switch (view.getId()) {
                case R.id.btn_selet_picture_next: // 下一步
                    Intent intentrest = new Intent();
                    intentrest.putExtra("preFlag", 0);
                    setResult(RESULT_OK, intentrest);
                    finish();
                    break;
                case R.id.ibtn_more_bank: //返回
                    intent = new Intent();
                    intent.putExtra("preFlag", 0);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Returns 1 when o2 is newer, so times 5 and 8 sort as 8 then 5; equal times compare as 0.
     */
    public class TimeComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            ImageItem ibuk1 = (ImageItem) o1;
            ImageItem ibuk2 = (ImageItem) o2;
            if (ibuk2.time > ibuk1.time)
                return 1;
            else if (ibuk2.time == ibuk1.time)
                return 0;
            else
                return -1;
        }
    }

}
