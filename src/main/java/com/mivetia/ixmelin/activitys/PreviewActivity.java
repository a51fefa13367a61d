/*
 * Shows album images full-screen in a swipeable pager and lets the user tick or untick them
 * against a selection limit. onCreate reads the intent and builds dataList from every album
 * bucket, from one bucket, or from the shared Bimp.tempSelectBitmap selection. It then hands that
 * list to ImagePagerAdapter, which makes one PreviewFragment per image. Each fragment's check
 * callback adds or removes its ImageItem in Bimp.tempSelectBitmap, keeps the item's selected flag
 * in step, and refreshes the next button label. Leaving through the next button returns "preFlag"
 * 1 and also starts SendEstherActivity; leaving through the back button or back key returns 0.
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

public class PreviewActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_FLAG = "image_falg";
    public static final String EXTRA_FODLER_INDEX = "folder_index";
    public static int PICTURE_PREVIEW=0;//预览点击进入
    public static int PICTURE_SEE=1;//查看大图点击进入
    /**
     * Static and shared by every instance; initList overwrites it only in PICTURE_SEE mode.
     */
    public static List<ImageBucket> contentList;
    private int previewFlag=PICTURE_SEE;//1为选择图片后的预览图片，0为选择图片预览图片
    /**
     * -1 means no folder was chosen, so initList merges every bucket; any other value indexes
     * contentList directly and must be in range.
     */
    private int folderIndex = -1;
    private HackyViewPager mPager;
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Page to open first: it comes from EXTRA_IMAGE_INDEX, and a saved value overrides it after
     * the activity is re-created.
     */
    private int pagerPosition;

    private Button btnNext;
    private ArrayList<ImageItem> dataList;
    private TextView indicator;
    private ImageButton iBtn;
    private AlbumHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // Views must be found before initData, which sets the adapter and the label on them, and
        // before initListener, which attaches to them.
        finds();
        initData();
        initListener();

        // Runs after initData so a saved position wins over the intent index, e.g. intent index 0
        // but saved 4 reopens on page 4.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);



    }
    private void finds(){
        iBtn = (ImageButton) findViewById(R.id.ibtn_more_bank);
        indicator = (TextView) findViewById(R.id.tv_indicator);
        mPager = (HackyViewPager) findViewById(R.id.vpf_preview_image);
        btnNext = (Button) findViewById(R.id.btn_selet_picture_next);
    }
    private void initData(){

        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        // A missing flag defaults to 1, which is PICTURE_SEE, so the album is browsed.
        previewFlag=getIntent().getIntExtra(EXTRA_IMAGE_FLAG,1);
        folderIndex = getIntent().getIntExtra(EXTRA_FODLER_INDEX, -1);

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // The list is filled before the adapter is built so getCount reports the final size from
        // the start.
        dataList = new ArrayList<>();
        initList();
        PreviewActivity.ImagePagerAdapter mAdapter = new PreviewActivity.ImagePagerAdapter(
                getSupportFragmentManager(), dataList);
        mPager.setAdapter(mAdapter);

        // The label starts as 1/N whatever pagerPosition is; onPageSelected rewrites it when
        // another page is selected.
        indicator.setText(1 + "/" + mPager.getAdapter().getCount());
        isShowOkBt();
    }

    private void initList() {
        // PICTURE_SEE browses the device album; any other flag previews only what is already
        // selected.
        if(previewFlag==PICTURE_SEE){
           contentList= helper.getImagesBucketList(false);
            if(folderIndex==-1){
                for (int i = 0; i < contentList.size(); i++) {
                        dataList.addAll(contentList.get(i).imageList);
                }
            }else {
                dataList.addAll(contentList.get(folderIndex).imageList);
            }
            // Merged buckets are reordered by descending time, so the pager order does not depend
            // on bucket order.
            Comparator comp = new TimeComparator();
            Collections.sort(dataList, comp);
        }else {
            // Copies the current selection once; a later untick removes the item from
            // Bimp.tempSelectBitmap, but its page stays in this list.
            dataList.addAll(Bimp.tempSelectBitmap);

        }


    }
    private void initListener(){
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so page 0 of 5 reads 1/5.
                indicator.setText(((arg0+1) + "/" + mPager.getAdapter()
                        .getCount()));
            }
        });

        //点击事件
        PreviewListener listener = new PreviewListener();
        btnNext.setOnClickListener(listener);
        iBtn.setOnClickListener(listener);

    }
    private class PreviewListener implements  View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Starts the send screen, then returns preFlag 1 to the caller and closes.
                case R.id.btn_selet_picture_next:
                    Intent intentSend = new Intent(PreviewActivity.this,SendEstherActivity.class);
                    startActivity(intentSend);
                    Intent intentrest = new Intent();
                    intentrest.putExtra("preFlag",1);
                    setResult(RESULT_OK,intentrest);
                    finish();
                    break;
                // Returns preFlag 0 so the caller knows the user came back without going on.
                case R.id.ibtn_more_bank:
                    Intent intent = new Intent();
                    intent.putExtra("preFlag",0);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }

        }


    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves only the current page; the list itself is rebuilt from the intent and the album in
        // onCreate.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Builds pages on demand; fileList is the very dataList object passed in, so both names refer
     * to one list.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<ImageItem> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ImageItem> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {


            ImageItem imageItem = fileList.get(position);
            PreviewFragment pf = PreviewFragment.newInstance(imageItem, position);
            pf.setOnPreClickListener(new PreviewFragment.OnPreClickListener() {
                @Override
                public void onItemClick(CompoundButton buttonView, int position, boolean isChecked) {
                    // At or above PublicWay.num the tick is undone. If the item was already
                    // selected it is removed instead; otherwise a toast says the limit is
                    // exceeded. With a limit of 9 and 9 chosen, ticking a new image shows the
                    // toast, while unticking a chosen one drops the count to 8.
                    if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
                        buttonView.setChecked(false);
                        if (!removeOneData(fileList.get(position))) {
                            Toast.makeText(PreviewActivity.this, "超出可选图片张数",
                                Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isChecked) {
                            // The isSelected check stops the same item from being added twice, or
                            // removed when it is not in the selection.
                            if (!fileList.get(position).isSelected()) {
                                fileList.get(position).setSelected(true);
                                Bimp.tempSelectBitmap.add(fileList.get(position));
                            }
                        } else {
                            if (fileList.get(position).isSelected()) {
                                fileList.get(position).setSelected(false);
                                Bimp.tempSelectBitmap.remove(fileList.get(position));
                            }
                        }
                        isShowOkBt();
                    }
                }
            });
            return pf;
        }
    }

    // 选择图片数量
    private boolean removeOneData(ImageItem imageItem) {
        // Returns true only when the item was in the selection. It then also clears the item's
        // flag and rewrites the count in the button label itself, because the caller does not call
        // isShowOkBt on this path.
        boolean flag = false;
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            imageItem.setSelected(false);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText("下一步(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            flag = true;
        }
        return flag;
    }



    /**
     * The label shows count over limit, e.g. 3 chosen of 9 gives 下一步(3/9); with none chosen it is
     * plain 下一步.
     */
    public void isShowOkBt() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            btnNext.setText("下一步(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
        } else if (Bimp.tempSelectBitmap.size() == 0){
            btnNext.setText("下一步");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first press (repeat count 0); the result is set before finish so the
        // caller receives preFlag 0.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intentrest = new Intent();
            intentrest.putExtra("preFlag",0);
            setResult(RESULT_OK,intentrest);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Orders by time descending: an item with time 9 comes before one with time 5, and equal times
     * compare as 0. Both arguments must be ImageItem, or the cast throws.
     */
    public class TimeComparator implements Comparator<Object>
    {
        @Override
        public int compare(Object lhs, Object rhs)
        {
            ImageItem ibuk1 = (ImageItem) lhs;
            ImageItem ibuk2 = (ImageItem) rhs;
            return ibuk2.time > ibuk1.time ? 1 : (ibuk2.time == ibuk1.time ? 0 : -1);
        }
    }
}
