/*
 * Friend-request list screen. onCreate finds the RecyclerView, gives it a LinearLayoutManager,
 * which lays rows out vertically by default, and binds a FriendsApplyListAdapter over the friends
 * field.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivetia.ixmelin.adapter.FriendsApplyListAdapter;
import com.mivetia.ixmelin.bean.FriendsApplyData;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 好友申请列表
 */
public class FriendsApplyListActivity extends BaseActivity {
    private RecyclerView reyList;
    private LinearLayoutManager liManager;
    private List<FriendsApplyData> friends;
    private FriendsApplyListAdapter friendsApplyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_apply_list);
        finds();
        initData();
        initView();
        iniListener();
    }

    private void finds(){
        reyList = (RecyclerView) findViewById(R.id.lv_friends_apply_data);
    }
    private void initData(){

    }

    private void initView(){
        // A RecyclerView needs a layout manager before it can lay out any rows, so this is set
        // before the adapter.
        liManager = new LinearLayoutManager(this);
        reyList.setLayoutManager(liManager);
        // The adapter receives the friends field as it stands at this point; initData runs just
        // before initView, so anything it puts into friends reaches the adapter.
        friendsApplyListAdapter = new FriendsApplyListAdapter(this, friends);
        reyList.setAdapter(friendsApplyListAdapter);
    }

    private void iniListener(){

    }
}
