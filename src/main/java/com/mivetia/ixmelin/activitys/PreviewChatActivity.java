/*
 * Shows every album image in a swipeable pager, sorted by descending time, and sends the one on
 * screen through ChatSendUtil. onCreate reads the account id from preferences and the start page
 * from the intent. It merges all buckets from AlbumHelper into dataList and gives that list to
 * ImagePagerAdapter, which makes one PreviewChatFragment per image. Pressing next takes the
 * current page's image path and turns the active network's address into an int with ipToInt. It
 * passes both, with the account id, to ChatSendUtil.getTonken and then closes. The back button and
 * back key instead return preFlag 0.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivetia.ixmelin.fragments.PreviewChatFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.ui.HackyViewPager;
import com.mivetia.ixmelin.utils.ChatSendUtil;
import com.mivetia.ixmelin.utils.ModleIPUtil;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PreviewChatActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_FLAG = "image_falg";
    public static final String EXTRA_FODLER_INDEX = "folder_index";
    public static int PICTURE_PREVIEW = 0;//预览点击进入
    public static int PICTURE_SEE = 1;//查看大图点击进入
    public static List<ImageBucket> contentList;
    private int previewFlag = PICTURE_SEE;//1为选择图片后的预览图片，0为选择图片预览图片

    private int folderIndex = -1;
    private HackyViewPager mPager;
    private static final String STATE_POSITION = "STATE_POSITION";
    private int pagerPosition;

    private Button btnNext;
    private ArrayList<ImageItem> dataList;
    private TextView indicator;
    private ImageButton iBtn;
    private AlbumHelper helper;
    private SharedPreferences preferences, userPreferences;
    private int userid, ip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_chat);

        finds();
        initData();
        initListener();

        // Runs after initData so a saved page wins over the intent index on re-creation.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);


    }

    private void finds() {
        iBtn = (ImageButton) findViewById(R.id.ibtn_more_bank);
        indicator = (TextView) findViewById(R.id.tv_indicator);
        mPager = (HackyViewPager) findViewById(R.id.vpf_preview_image);
        btnNext = (Button) findViewById(R.id.btn_selet_picture_next);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        // -1 when no account id is stored; the value is passed on unchanged when sending.
        userid = preferences.getInt(Constants.ACCOUNT_ID, -1);

        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        previewFlag = getIntent().getIntExtra(EXTRA_IMAGE_FLAG, 1);
        folderIndex = getIntent().getIntExtra(EXTRA_FODLER_INDEX, -1);

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // The list is filled before the adapter is built so getCount reports the final size from
        // the start.
        dataList = new ArrayList<>();
        initList();
        PreviewChatActivity.ImagePagerAdapter mAdapter = new PreviewChatActivity.ImagePagerAdapter(
                getSupportFragmentManager(), dataList);
        mPager.setAdapter(mAdapter);

        isShowOkBt();
    }

    private void initList() {
        // Every bucket is merged here, whatever flag or folder index the intent carried.
        contentList = helper.getImagesBucketList(false);
        for (int i = 0; i < contentList.size(); i++) {
            dataList.addAll(contentList.get(i).imageList);
        }
        // Descending time order, the same as TimeComparator below.
        Comparator comp = new TimeComparator();
        Collections.sort(dataList, comp);


    }

    private void initListener() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

        //点击事件
        PreviewListener listener = new PreviewListener();
        btnNext.setOnClickListener(listener);
        iBtn.setOnClickListener(listener);

    }


    //转成Int用
    public static int ipToInt(String strIp) {
        // Expects dotted IPv4 text with exactly three dots and numeric parts. With fewer dots
        // indexOf returns -1 and substring throws; a non-number makes valueOf throw.
        int[] ip = new int[4];

        // 先找到IP地址字符串中.的位置

        int position1 = strIp.indexOf(".");

        int position2 = strIp.indexOf(".", position1 + 1);

        int position3 = strIp.indexOf(".", position2 + 1);

        // 将每个.之间的字符串转换成整型

        ip[0] = Integer.valueOf(strIp.substring(0, position1));

        ip[1] = Integer.valueOf(strIp.substring(position1 + 1, position2));

        ip[2] = Integer.valueOf(strIp.substring(position2 + 1, position3));

        ip[3] = Integer.valueOf(strIp.substring(position3 + 1));

//将每个整数左移8位即1字节
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];

    }

    private class PreviewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_selet_picture_next:
                    ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectMgr.getActiveNetworkInfo();
                    // Type 1 is passed unchanged to ChatSendUtil.getTonken.
                    int type = 1;
                    // The image sent is the one on the current page, so dataList must not be empty
                    // here.
                    String name = dataList.get(mPager.getCurrentItem()).getImagePath();

                    // Stays 0 when there is no active network, so no address lookup is tried.
                    int ip = 0;
                    if (info != null) {
                        String ipstr = ModleIPUtil.getId(info, PreviewChatActivity.this);
                        ip = PreviewChatActivity.ipToInt(ipstr);
                    }

                    // The image path is passed for both name arguments.
                    ChatSendUtil.getTonken(userid, ip, name, name, type);

                    // Closes without setting a result, unlike the two back paths.
                    PreviewChatActivity.this.finish();
                    break;
                case R.id.ibtn_more_bank:
                    Intent intent = new Intent();
                    // preFlag 0 tells the caller the user returned without sending.
                    intent.putExtra("preFlag", 0);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }

        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the page is saved; the list is rebuilt from the album on re-creation.
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Pages here carry no selection callback; each is just a PreviewChatFragment for its item.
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

            return PreviewChatFragment.newInstance(imageItem, position);
        }
    }

    // 选择图片数量
    private boolean removeOneData(ImageItem imageItem) {
        // Returns true only when the item was in the selection; it then removes the item and shows
        // the next button.
        boolean flag = false;
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            btnNext.setVisibility(View.VISIBLE);
            flag = true;
        }
        return flag;
    }


    public void isShowOkBt() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first press; the result is set before finish so the caller receives
        // preFlag 0.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intentrest = new Intent();
            intentrest.putExtra("preFlag", 0);
            setResult(RESULT_OK, intentrest);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sorts descending by time: time 9 comes before time 5, and equal times compare as 0.
     * Arguments that are not ImageItem fail the cast.
     */
    public class TimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            ImageItem ibuk1 = (ImageItem) lhs;
            ImageItem ibuk2 = (ImageItem) rhs;
            return ibuk2.time > ibuk1.time ? 1 : (ibuk2.time == ibuk1.time ? 0 : -1);
        }
    }
}
