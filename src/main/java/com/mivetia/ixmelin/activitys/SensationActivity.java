/*
 * Shows two swipeable pages under two tab headers, each header with an underline view. initView
 * places two fragments into a ViewPager through an adapter; list index 0 belongs to the
 * rlRend/lineRend tab and index 1 to the rlBiby/lineBiby tab. A header tap and a swipe both go
 * through clearLast and then reveal one underline, so after any selection exactly one line is
 * visible. Until the first selection, the underline visibility comes from the layout.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mivetia.ixmelin.adapter.SensationVpagerAdapter;
import com.mivetia.ixmelin.fragments.SensBebyFragment;
import com.mivetia.ixmelin.fragments.SensRenMFragment;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class SensationActivity extends BaseActivity {


    /**
     * Each header layout is paired with the underline view below it, which marks the active tab.
     */
    private RelativeLayout rlRend,rlBiby;
    private View lineRend,lineBiby;
    private ViewPager viewPager;
    private SensationVpagerAdapter commAdapter;
    private ImageButton ibtnBank;
    private SensRenMFragment sensRenMFragment;
    private SensBebyFragment sensBebyFragment;
    private List<Fragment> fragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensation);
        finds();
        initData();
        initView();
        initListner();
    }

    private void finds() {
        rlRend= (RelativeLayout) findViewById(R.id.rl_sens_rend);
        rlBiby= (RelativeLayout) findViewById(R.id.rl_sens_biby);
        lineRend= findViewById(R.id.line_rend);
        lineBiby= findViewById(R.id.line_beiby);
        viewPager= (ViewPager) findViewById(R.id.sens_viewpager);
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_other_fanslist_bank);
    }

    private void initData() {


    }

    private void initView() {
        // Both fragments take this activity in their constructors and are built once per onCreate.
        sensBebyFragment=new SensBebyFragment(this);
        sensRenMFragment=new SensRenMFragment(this);

        FragmentManager fm=  getSupportFragmentManager();
        fragmentList=new ArrayList<>();

        // The insertion order is the page order. Index 0 must stay the rlRend page and index 1 the
        // rlBiby page, because both listeners below use the positions 0 and 1.
        fragmentList.add(sensRenMFragment);
        fragmentList.add(sensBebyFragment);

        commAdapter=new SensationVpagerAdapter(fm,fragmentList);

        viewPager.setAdapter(commAdapter);
    }

    private void initListner() {
        SendOnclickLister lister=new SendOnclickLister();

        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        rlBiby.setOnClickListener(lister);
        rlRend.setOnClickListener(lister);
        // Swipes reach the underlines through this listener, and header taps reach them through
        // SendOnclickLister.
        viewPager.setOnPageChangeListener(new MunityOnPageChangeListener());
    }

    private class MunityOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {


            // Both lines are hidden first, so at most one stays visible. Any position other than 0
            // or 1 would leave both hidden.
            clearLast();
            switch (position){
                case 0:
                    lineRend.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    lineBiby.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    private class SendOnclickLister implements View.OnClickListener{


        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.rl_sens_rend:
                    // The underline is set here and not left to onPageSelected, because the pager
                    // normally reports a selection only when the page actually changes. Tapping
                    // the tab that is already shown would otherwise leave the line state
                    // untouched.
                    clearLast();
                    lineRend.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0);
                    break;

                case R.id.rl_sens_biby:
                    clearLast();
                    lineBiby.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                    break;
            }

        }
    }

    /**
     * Shared reset for both selection paths. Callers must make one line visible afterwards.
     */
    private void clearLast(){
        lineBiby.setVisibility(View.GONE);
        lineRend.setVisibility(View.GONE);
    }

}
