/*
 * Shows two paged lists for another user, a follow list on page 0 and a fans list on page 1, with
 * a matching pair of tab headers. The starting page comes from the Intent's index, while the
 * viewer's id and session token come from saved account preferences. Both fragments receive those
 * values together with one shared Volley queue and image loader. Swipes and tab clicks keep the
 * highlighted tab, the visible underline and lastFg in step with the current page.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.OtherFansPagerAdapter;
import com.mivetia.ixmelin.fragments.OtherlistFansFragment;
import com.mivetia.ixmelin.fragments.OtherlistGuanzFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class OtherFansListActivity extends BaseActivity {

    private ViewPager otherFansViewpager;
    private int index;
    private RelativeLayout rlFans, rlGuanz;
    private TextView tvFans, tvGuanz;
    private View lineFans, lineGuanz;
    /**
     * lastFg tracks the fragment on screen, so a click on the tab that is already active does
     * nothing.
     */
    private Fragment otherFans, otherGzhu, lastFg;
    private FragmentManager fManager;
    private OtherFansPagerAdapter adapter;
    private ImageButton ibtnBank;
    /**
     * The user whose lists are shown, taken from the Intent; userId and st identify the viewer.
     */
    private String otherUserID;
    private int userId;
    private String st;
    private SharedPreferences preferences, userPreferences;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private RequestQueue queue;
    private ImageLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fans_list);

        finds();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    private void finds() {
        otherFansViewpager = (ViewPager) findViewById(R.id.vpager_other_fans);
        rlFans = (RelativeLayout) findViewById(R.id.rl_other_list_tab_fans);
        rlGuanz = (RelativeLayout) findViewById(R.id.rl_other_list_tab_guanz);
        tvFans = (TextView) findViewById(R.id.tv_other_list_tab_fans);
        tvGuanz = (TextView) findViewById(R.id.tv_other_list_tab_guanz);
        lineGuanz = findViewById(R.id.line_other_list_tab_guanz);
        lineFans = findViewById(R.id.line_other_list_tab_fans);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_other_fanslist_bank);
    }

    private void initData() {
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        otherUserID = intent.getStringExtra("otherUserID");
        // An index of 1 selects the fans tab; any other value, including the default 0, selects
        // the follow tab. The selected tab gets white text and a visible underline.
        if (index == 1) {
            tvGuanz.setTextColor(Color.parseColor("#545867"));
            tvFans.setTextColor(Color.parseColor("#ffffff"));
            lineGuanz.setVisibility(View.GONE);
            lineFans.setVisibility(View.VISIBLE);
            lastFg = otherFans;
        } else {
            tvFans.setTextColor(Color.parseColor("#545867"));
            tvGuanz.setTextColor(Color.parseColor("#ffffff"));
            lineFans.setVisibility(View.GONE);
            lineGuanz.setVisibility(View.VISIBLE);
            lastFg = otherGzhu;
        }
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        // When no account is saved these become -1 and "", and the fragments receive them
        // unchanged.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        // One queue and one loader backed by MyImageCache are shared by both fragments; the queue
        // is stopped in onDestroy.
        loader = new ImageLoader(queue, MyImageCache.getInstance());
    }

    private void initView() {
        // The fragments are created only after initData, because they need userId, st, queue and
        // loader.
        otherFans = new OtherlistFansFragment(userId, otherUserID, st, queue, loader, this);
        otherGzhu = new OtherlistGuanzFragment(userId, otherUserID, st, queue, loader, this);
        // Insertion order fixes page positions: 0 is otherGzhu and 1 is otherFans, matching index
        // and the cases in onPageSelected and the tab clicks.
        fragments.add(otherGzhu);
        fragments.add(otherFans);
        fManager = getSupportFragmentManager();
        adapter = new OtherFansPagerAdapter(fManager, fragments);
        otherFansViewpager.setAdapter(adapter);
        otherFansViewpager.setCurrentItem(index);
        // Assigns lastFg from index now that the fragment objects exist.
        lastFg = index == 1 ? otherFans : otherGzhu;
    }

    private void initListener() {
        otherFansViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling and lastFg in step when the user swipes between pages.
                switch (position) {
                    case 0:

                        tvFans.setTextColor(Color.parseColor("#545867"));
                        tvGuanz.setTextColor(Color.parseColor("#ffffff"));
                        lineFans.setVisibility(View.GONE);
                        lineGuanz.setVisibility(View.VISIBLE);
                        lastFg = otherGzhu;
                        break;
                    case 1:

                        tvGuanz.setTextColor(Color.parseColor("#545867"));
                        tvFans.setTextColor(Color.parseColor("#ffffff"));
                        lineGuanz.setVisibility(View.GONE);
                        lineFans.setVisibility(View.VISIBLE);
                        lastFg = otherFans;
                        break;
                    default:
                        break;
                }

            }
        });

        OtherListener listener = new OtherListener();
        rlFans.setOnClickListener(listener);
        rlGuanz.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);
    }

    private class OtherListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_other_list_tab_guanz:
                    // Changing the page here also fires onPageSelected, which applies the same
                    // styling again; the guard skips a click on the active tab.
                    if (lastFg != otherGzhu) {
                        tvFans.setTextColor(Color.parseColor("#545867"));
                        tvGuanz.setTextColor(Color.parseColor("#ffffff"));
                        lineFans.setVisibility(View.GONE);
                        lineGuanz.setVisibility(View.VISIBLE);
                        otherFansViewpager.setCurrentItem(0);
                        lastFg = otherGzhu;
                    }

                    break;
                case R.id.rl_other_list_tab_fans:
                    if (lastFg != otherFans) {
                        tvGuanz.setTextColor(Color.parseColor("#545867"));
                        tvFans.setTextColor(Color.parseColor("#ffffff"));
                        lineGuanz.setVisibility(View.GONE);
                        lineFans.setVisibility(View.VISIBLE);
                        otherFansViewpager.setCurrentItem(1);
                        lastFg = otherFans;
                    }

                    break;
                case R.id.ibtn_other_fanslist_bank:
                    finish();
                    break;
                default:
                    break;
            }
        }

    }


}
