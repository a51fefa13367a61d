/*
 * Hosts a six-page tabbed screen: each page is a ScrennORPGFragment built with the same account,
 * token and request queue but a different category id, and a header row of six tabs mirrors which
 * page is showing. onCreate must run finds, initData, initView and initListern in that order,
 * because each step reads fields the one before it set. The starting page and tab come from the
 * "reyId" intent extra. After that, tab clicks and page swipes both first reset every tab with
 * clear() and then highlight one, so exactly one tab is styled when either path finishes.
 */
package com.mivetia.ixmelin.activitys;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.adapter.TopicScrennPageAdapter;
import com.mivetia.ixmelin.fragments.ScrennORPGFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicDataScrennActivity extends BaseActivity {
    private ImageButton ibtnBank;
    private ViewPager viewPager;
    private LinearLayoutManager liManager;
    private TopicScrennPageAdapter pageAdapter;
    private List<Fragment> fragmentList;
    private ScrennORPGFragment screORPGFragment;
    private ScrennORPGFragment screDuikFragment;
    private ScrennORPGFragment screFansFragment;
    private ScrennORPGFragment screTafFragment;
    private ScrennORPGFragment screXiuxFragment;
    private ScrennORPGFragment screShencFragment;
    private RelativeLayout rlORPG;
    private RelativeLayout rlDuik;
    private RelativeLayout rlFangs;
    private RelativeLayout rlTaf;
    private RelativeLayout rlXiux;
    private RelativeLayout rlShenc;
    private TextView tvORPG,tvDuik,tvFangs,tvTaf,tvXiux,tvShenc;
    private View lineORPG,lineDuik,lineFangs,lineTaf,lineXiux,lineShenc;
    private RequestQueue queue;
    private SharedPreferences preferences,userPreferences;
    /**
     * userId falls back to -1 and st to an empty string when no account is stored; reyId is the
     * category id passed in by the caller, or 0 when the extra is missing.
     */
    private int userId,reyId;
    private String st;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_data_screnn);
        // The views must be bound first, because initData styles the tab views directly.
        finds();
        initData();
        initView();
        initListern();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue here halts request dispatch for every fragment too, since they all
        // share this one queue.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_myall_bank);
        viewPager= (ViewPager) findViewById(R.id.vPager_data);
        rlORPG= (RelativeLayout)findViewById(R.id.rl_screnn_top_orpg);
        rlDuik= (RelativeLayout)findViewById(R.id.rl_screnn_top_duik);
        rlFangs= (RelativeLayout)findViewById(R.id.rl_screnn_top_fans);
        rlTaf=(RelativeLayout) findViewById(R.id.rl_screnn_top_taf);
        rlXiux= (RelativeLayout)findViewById(R.id.rl_screnn_top_xiux);
        rlShenc=(RelativeLayout)findViewById(R.id.rl_screnn_top_shenc);
        tvORPG= (TextView) findViewById(R.id.topic_screnn_top_orpg);
        tvDuik= (TextView) findViewById(R.id.topic_screnn_top_duik);
        tvFangs=(TextView)findViewById(R.id.topic_screnn_top_fans);
        tvTaf= (TextView) findViewById(R.id.topic_screnn_top_taf);
        tvXiux= (TextView) findViewById(R.id.topic_screnn_top_xiux);
        tvShenc= (TextView) findViewById(R.id.topic_screnn_top_shenc);
        lineORPG=findViewById(R.id.line_screnn_top_orpg);
        lineDuik=findViewById(R.id.line_screnn_top_duik);
        lineFangs=findViewById(R.id.line_screnn_top_fans);
        lineTaf=findViewById(R.id.line_screnn_top_taf);
        lineXiux=findViewById(R.id.line_screnn_top_xiux);
        lineShenc=findViewById(R.id.line_screnn_top_shenc);
    }

    private void initData() {
        // Category ids map to pages as 5, 6, 7, 9, 10, 8 for pages 0 to 5, so id 8 is the last
        // page and id 9 is the fourth.
        reyId=getIntent().getIntExtra("reyId",0);
        queue =Volley.newRequestQueue(this);
        preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        userPreferences=getSharedPreferences(Constants.USRT_SP_NAME,MODE_PRIVATE);
        userId=preferences.getInt(Constants.ACCOUNT_ID,-1);
        st=preferences.getString(Constants.ACCOUNT_ST,"");
        // Highlights the starting tab here, because the page-change listener is not registered
        // until initListern runs, so the initial setCurrentItem fires no callback that would style
        // it; an id outside 5 to 10, such as the default 0, leaves every tab unstyled.
        switch (reyId) {
            case 5:
                tvORPG.setTextColor(Color.parseColor("#ffffff"));
                lineORPG.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvDuik.setTextColor(Color.parseColor("#ffffff"));
                lineDuik.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvFangs.setTextColor(Color.parseColor("#ffffff"));
                lineFangs.setVisibility(View.VISIBLE);
                break;
            case 8:
                tvShenc.setTextColor(Color.parseColor("#ffffff"));
                lineShenc.setVisibility(View.VISIBLE);
                break;
            case 9:
                tvTaf.setTextColor(Color.parseColor("#ffffff"));
                lineTaf.setVisibility(View.VISIBLE);
                break;
            case 10:
                tvXiux.setTextColor(Color.parseColor("#ffffff"));
                lineXiux.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        // Each fragment's last argument is the category it loads, and the order these are added to
        // fragmentList below fixes their page positions, which the click and page-selected
        // switches rely on.
        screORPGFragment=new ScrennORPGFragment(this,userId,st,queue,5);
        screDuikFragment=new ScrennORPGFragment(this,userId,st,queue,6);
        screFansFragment=new ScrennORPGFragment(this,userId,st,queue,7);
        screTafFragment=new ScrennORPGFragment(this,userId,st,queue,9);
        screXiuxFragment=new ScrennORPGFragment(this,userId,st,queue,10);
        screShencFragment=new ScrennORPGFragment(this,userId,st,queue,8);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {//系统重建时恢复的旧页面没有账号和分类，换成新的
            if (fragment instanceof ScrennORPGFragment) {
                ft.remove(fragment);
            }
        }
        // The removal is committed synchronously so the restored fragments are gone before the new
        // adapter attaches and adds its own pages to the same manager.
        ft.commitNow();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(screORPGFragment);
        fragmentList.add(screDuikFragment);
        fragmentList.add(screFansFragment);
        fragmentList.add(screTafFragment);
        fragmentList.add(screXiuxFragment);
        fragmentList.add(screShencFragment);
        pageAdapter=new TopicScrennPageAdapter(fm,fragmentList);
        viewPager.setAdapter(pageAdapter);
        // Turns the category id into a page index through the same ordering as fragmentList; for
        // example, reyId 8 gives index 5 (the last page) and reyId 9 gives 3, while an id not in
        // the list gives -1.
        viewPager.setCurrentItem(Arrays.asList(5, 6, 7, 9, 10, 8).indexOf(reyId));
    }

    private void initListern() {
        ScrennListerner listerner=new ScrennListerner();
        // The listener is attached only after initView has selected the starting page, which is
        // why initData highlights the starting tab itself.
        viewPager.setOnPageChangeListener(new MunityOnPageChangeListener());
        rlORPG.setOnClickListener(listerner);
        rlDuik.setOnClickListener(listerner);
        rlFangs.setOnClickListener(listerner);
        rlTaf.setOnClickListener(listerner);
        rlXiux.setOnClickListener(listerner);
        rlShenc.setOnClickListener(listerner);
        ibtnBank.setOnClickListener(listerner);
    }

    private class ScrennListerner implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Resets every tab before the switch; for the back button this reset is harmless
            // because the activity finishes right after.
            clear();
            switch (v.getId()) {
                case R.id.ibtn_myall_bank:
                    finish();
                    break;
                case R.id.rl_screnn_top_orpg:
                    tvORPG.setTextColor(Color.parseColor("#ffffff"));
                    lineORPG.setVisibility(View.VISIBLE);
                    // The tab is styled directly as well as through the page change, so the header
                    // is still correct when the page tapped is already the current one.
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rl_screnn_top_duik:
                    tvDuik.setTextColor(Color.parseColor("#ffffff"));
                    lineDuik.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rl_screnn_top_fans:
                    tvFangs.setTextColor(Color.parseColor("#ffffff"));
                    lineFangs.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.rl_screnn_top_taf:
                    tvTaf.setTextColor(Color.parseColor("#ffffff"));
                    lineTaf.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.rl_screnn_top_xiux:
                    tvXiux.setTextColor(Color.parseColor("#ffffff"));
                    lineXiux.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(4);
                    break;
                case R.id.rl_screnn_top_shenc:
                    tvShenc.setTextColor(Color.parseColor("#ffffff"));
                    lineShenc.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(5);
                    break;
            }
        }
    }

    private class MunityOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Handles swipes; the positions 0 to 5 follow the order of fragmentList built in
            // initView.
            clear();
            switch (position) {
                case 0:
                    tvORPG.setTextColor(Color.parseColor("#ffffff"));
                    lineORPG.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvDuik.setTextColor(Color.parseColor("#ffffff"));
                    lineDuik.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvFangs.setTextColor(Color.parseColor("#ffffff"));
                    lineFangs.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvTaf.setTextColor(Color.parseColor("#ffffff"));
                    lineTaf.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tvXiux.setTextColor(Color.parseColor("#ffffff"));
                    lineXiux.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    tvShenc.setTextColor(Color.parseColor("#ffffff"));
                    lineShenc.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Puts all six tabs back to the unselected look, grey text and a GONE underline, so that the
     * caller can then mark a single tab as selected.
     */
    private void clear(){
        tvORPG.setTextColor(Color.parseColor("#545867"));
        tvDuik.setTextColor(Color.parseColor("#545867"));
        tvFangs.setTextColor(Color.parseColor("#545867"));
        tvTaf.setTextColor(Color.parseColor("#545867"));
        tvXiux.setTextColor(Color.parseColor("#545867"));
        tvShenc.setTextColor(Color.parseColor("#545867"));
        lineORPG.setVisibility(View.GONE);
        lineDuik.setVisibility(View.GONE);
        lineFangs.setVisibility(View.GONE);
        lineTaf.setVisibility(View.GONE);
        lineXiux.setVisibility(View.GONE);
        lineShenc.setVisibility(View.GONE);

    }
}
