/*
 * Shows a four-section topic screen: a vertical RecyclerView whose adapter receives the items 0 to
 * 3, and four tab labels, each with an underline, kept in step with that list. Tapping a tab
 * highlights it and brings its section to the top through moveToPosition. Once scrolling stops,
 * the scroll listener highlights the tab of whichever item is first on screen. The move flag and
 * lastPosition carry a pending jump from moveToPosition into onScrolled, which finishes the
 * alignment after the layout has moved. onCreate must call finds, initData, initView and
 * initListener in that order, since later steps use fields filled by earlier ones.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.adapter.TopicReyAdapter;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity {

    private TextView tvHost;
    private TextView tvMap;
    private TextView tvAll;
    private TextView tvGame;
    private View lintHost;
    private View lintMap;
    private View lintAll;
    private View lintGame;
    private RecyclerView recyclerView;
    /**
     * Holds the four section indexes 0 to 3 that the adapter receives; the tab handlers and the
     * idle handler assume these same positions.
     */
    private List<Integer> listData;
    private RelativeLayout rlSeach;
    private ImageButton ibtnBank;
    /**
     * userId -1 and an empty st are the defaults when the account preferences lack the keys; both
     * go to the adapter unchanged.
     */
    private int userId;
    private String st;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private RequestQueue queue;
    private LinearLayoutManager liManager;
    private TextView tvLast;
    private View lintLast;
    /**
     * Set only by moveToPosition when the target lies below the visible range, and cleared by the
     * next onScrolled, so it covers exactly one scroll callback.
     */
    private  boolean move = false;
    /**
     * Adapter position of the item at the top of the screen, refreshed by getPositionAndOffset, or
     * the pending target written by moveToPosition.
     */
    private int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        finds();
        initData();
        initView();
        initListener();
    }

    private void finds() {
        recyclerView= (RecyclerView) findViewById(R.id.rey_topic_data);
        tvHost= (TextView) findViewById(R.id.tv_topic_host);
        tvMap= (TextView) findViewById(R.id.tv_topic_map);
        tvAll= (TextView) findViewById(R.id.tv_topic_all);
        tvGame= (TextView) findViewById(R.id.tv_topic_game);
        lintHost= findViewById(R.id.line_topic_host);
        lintMap= findViewById(R.id.line_topic_map);
        lintAll= findViewById(R.id.line_topic_all);
        lintGame= findViewById(R.id.line_topic_game);
        rlSeach= (RelativeLayout) findViewById(R.id.rl_topic_seach);
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_myall_bank);
    }
    private void initData() {
        queue= Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Activity.MODE_PRIVATE);
        userPreferences=getSharedPreferences(Constants.USRT_SP_NAME,Activity.MODE_PRIVATE);
        userId=preferences.getInt(Constants.ACCOUNT_ID,-1);
        st=preferences.getString(Constants.ACCOUNT_ST,"");
        listData=new ArrayList<>();
        listData.add(0);
        listData.add(1);
        listData.add(2);
        listData.add(3);


    }
    private void initView() {
       // The adapter gets the same request queue that onDestroy stops, along with the account id
       // and st read in initData.
       TopicReyAdapter topicReyAdapter=new TopicReyAdapter(TopicActivity.this,listData,userId,st,queue);
        liManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(liManager);
        recyclerView.setAdapter(topicReyAdapter);
        tvLast=tvHost;
        lintLast=lintHost;

    }
    private void initListener() {
        Listener listener=new Listener();
        tvAll.setOnClickListener(listener);
        tvMap.setOnClickListener(listener);
        tvGame.setOnClickListener(listener);
        tvHost.setOnClickListener(listener);
        rlSeach.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only the idle state updates the tabs, so the highlight does not jump through
                // sections while a drag or fling is in progress.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:

                        LinearLayoutManager  layoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
                        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                        // nothing is laid out, which matches no case below and leaves the tabs as
                        // they were.
                        int firstItem=layoutManager.findFirstVisibleItemPosition();
                        switch (firstItem){
                            case 0:
                                clserPaser();
                                tvHost.setTextColor(Color.parseColor("#ffffff"));
                                lintHost.setVisibility(View.VISIBLE);;
                                break;
                            case 1:
                                clserPaser();
                                tvMap.setTextColor(Color.parseColor("#ffffff"));
                                lintMap.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                clserPaser();
                                tvAll.setTextColor(Color.parseColor("#ffffff"));
                                lintAll.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                clserPaser();
                                tvGame.setTextColor(Color.parseColor("#ffffff"));
                                lintGame.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
                // Runs for every state change, not only idle, so lastPosition follows the top item
                // after any drag or settle.
                getPositionAndOffset();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Handles the third case of moveToPosition: scrollToPosition only brings a lower
                // item into view, typically at the bottom edge. So here the item is found among
                // the children and scrolled up by its top offset to pin it to the top.
                if (move) {
                    move = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View cview = layoutManager.getChildAt(0);//获取可视范围内的第一个view
                    if (cview != null) {
                        int top = cview.getTop();
                    }
                    // find turns the adapter position into a child index; for example,
                    // lastPosition 3 with first visible item 1 gives child 2. The range check
                    // skips the correction if the target is still not laid out.
                    int find = lastPosition - layoutManager.findFirstVisibleItemPosition();
                    if (find >= 0 && find < recyclerView.getChildCount()) {//子项在当前的界面中
                        int index =find;
                        View childAt = recyclerView.getChildAt(index);
                        int top = childAt.getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }

            }
        });
    }
    /**
     * Stores in lastPosition the adapter position of the first attached child; the offset is only
     * logged. If no child is attached, lastPosition keeps its old value.
     */
    private void getPositionAndOffset() {
        // 这是获取位置和偏移量的代码
        // 可以在OnScrollListener的滚动过程中实时记录下来
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // 获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            // 获取与该view的top
            int offset = topView.getTop();
            // 得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
            Log.i("oye", "set"+offset + "tion="+lastPosition);

        }
    }
    /**
     * Chooses one of three ways to bring section n to the top, depending on where it sits relative
     * to the visible range.
     */
    private void moveToPosition(int n) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        // At or above the first visible item, scrollToPosition alone aligns it to the top when
        // scrolling upward.
        if (n <= firstItem){
            recyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            // Already on screen: scrolling by its top offset moves it to the top. For example,
            // with first visible 0 and n=2, child 2 is read, and if its top is 800 the list
            // scrolls by 800.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }else{
            // Below the screen: the item is first brought into view, and onScrolled then finishes
            // the alignment using lastPosition and move.
            recyclerView.scrollToPosition(n);
            lastPosition = n;
            move = true;
        }
    }
    /**
     * One handler for the back button, the search row and the four tabs, dispatched by view id.
     */
    public class Listener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Each tab case resets all tabs with clserPaser before lighting its own, so exactly
            // one tab stays highlighted.
            switch (v.getId()){
                case R.id.ibtn_myall_bank:
                    finish();
                    break;
                case R.id.rl_topic_seach:
                    Intent intent=new Intent(TopicActivity.this,TopicSeachActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_topic_host:
                    clserPaser();
                    tvHost.setTextColor(Color.parseColor("#ffffff"));
                    lintHost.setVisibility(View.VISIBLE);
                    moveToPosition(0);
                    break;
                case R.id.tv_topic_map:
                    clserPaser();
                    tvMap.setTextColor(Color.parseColor("#ffffff"));
                    lintMap.setVisibility(View.VISIBLE);
                    moveToPosition(1);
                    break;
                case R.id.tv_topic_all:
                    clserPaser();
                    tvAll.setTextColor(Color.parseColor("#ffffff"));
                    lintAll.setVisibility(View.VISIBLE);
                    moveToPosition(2);
                    break;
                case R.id.tv_topic_game:
                    clserPaser();
                    tvGame.setTextColor(Color.parseColor("#ffffff"));
                    lintGame.setVisibility(View.VISIBLE);
                    moveToPosition(3);
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        // queue is null if onCreate did not reach initData; stopping it halts Volley's dispatchers
        // for this screen.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    /**
     * Puts all four tabs back to the unselected text colour and hides every underline; each caller
     * then highlights one tab.
     */
    private void clserPaser() {
        tvAll.setTextColor(Color.parseColor("#545867"));
        tvHost.setTextColor(Color.parseColor("#545867"));
        tvMap.setTextColor(Color.parseColor("#545867"));
        tvGame.setTextColor(Color.parseColor("#545867"));

        lintHost.setVisibility(View.INVISIBLE);
        lintAll.setVisibility(View.INVISIBLE);
        lintGame.setVisibility(View.INVISIBLE);
        lintMap.setVisibility(View.INVISIBLE);
    }
}
