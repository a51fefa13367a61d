/*
 * Lists recommended entries whose rec type is 4 or 2 in a vertical list, showing an error layout
 * when none are held. setData appends matching results whenever they arrive, but refreshes the
 * adapter and error layout only once the view exists; otherwise initView applies them when the
 * view is built. A static handler, set between onViewCreated and onDestroyView, lets other code
 * show the error layout.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.RecyclerAdvanceFriend;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.bean.GetreclistReturn;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友推荐
 *
 */
public class AdvanceFriendsFragment extends Fragment {
    private int userId;
    private RecyclerView recyclerFriend;
    private RequestQueue queue;
    private RecyclerAdvanceFriend advanceFriend;

    private Context mContext;
    private Activity activity;
    /**
     * Grows only through setData and never shrinks here; it is passed to the adapter and drives
     * the empty check.
     */
    private List<GetreclistBean> listData = new ArrayList<GetreclistBean>();
    private ImageLoader loader;
    private String st;
    /**
     * Static, as the other two fragments have theirs, and replaced on every onViewCreated;
     * onDestroyView clears it (null until the view is created again). The adapter posts the size
     * left after a follow; a message with what 0 shows the error layout.
     */
    public static Handler handler;
    /**
     * Remembered so onDestroyView removes only this instance's messages, and clears the static
     * field only if it still holds this handler.
     */
    private Handler ownHandler;
    private RelativeLayout rlErrol;

    /**
     * Leaves loader, queue, st and mContext null and userId 0 for the adapter.
     */
    public AdvanceFriendsFragment() {

    }

    public AdvanceFriendsFragment(Context context, ImageLoader loader,
                                  int userId, String st, RequestQueue queue) {
        mContext = context;
        this.loader = loader;
        this.userId = userId;
        this.st = st;
        this.queue = queue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance_friend,
                container, false);
        activity = getActivity();
        return view;
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("推荐好友");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推荐好友");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        finds(view);
        initDate();
        // Order matters: finds must set recyclerFriend and rlErrol before initView uses them.
        initView();
        initListener();
    }

    public void setData(GetreclistReturn reclistReturn) {
        // Two rec types qualify here. With rec types 2, 3, 4, 1 the first and third items are
        // added, in that order.
        for (int i = 0; i < reclistReturn.getData().size(); i++) {
            if (reclistReturn.getData().get(i).getUserRecommandInfo()
                    .getRecType() == 4
                    || reclistReturn.getData().get(i).getUserRecommandInfo()
                    .getRecType() == 2) {
                listData.add(reclistReturn.getData().get(i));
            }
        }

        // The adapter is null until initView runs, so a call made before the view exists only
        // fills listData.
        if (advanceFriend != null)
            advanceFriend.notifyDataSetChanged();
        if (rlErrol == null) {
            return; // 页面还没建好时 initView 再显示，同 AdvanceAuthorFragment
        }
        if (listData != null && listData.size() > 0) {
            showErrol(false);
        } else {
            showErrol(true);
        }
    }

    ;

    private void finds(View view) {
        recyclerFriend = (RecyclerView) view
                .findViewById(R.id.lv_advance_friend_lvdata);
        rlErrol = (RelativeLayout) view
                .findViewById(R.id.rl_advance_friend_errol_oe);

    }

    private void initDate() {
        // The no-argument Handler binds to the main thread's Looper because onViewCreated runs
        // there; only what 0 is acted on.
        handler = ownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0)
                    showErrol(true);
            }
        };
    }

    private void initView() {
        // A single-column vertical list, without the spacing decoration or item animator that the
        // grid fragments add.
        recyclerFriend.setLayoutManager(new LinearLayoutManager(getContext()));
        advanceFriend = new RecyclerAdvanceFriend(mContext, loader, listData,
                userId, st, queue);
        recyclerFriend.setAdapter(advanceFriend);
        // Applies results that setData stored before the view existed.
        if (listData != null && listData.size() > 0) {
            showErrol(false);
        } else {
            showErrol(true);
        }
    }

    private void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ownHandler != null)
            ownHandler.removeCallbacksAndMessages(null);
        // A newer view may already have replaced the static handler, and this check leaves that
        // one in place.
        if (handler == ownHandler)
            handler = null;
        ownHandler = null;
    }

    private void showErrol(boolean isShow) {
        // Requires finds to have run. GONE, unlike INVISIBLE, also frees the layout space the
        // error view would take.
        if (isShow)
            rlErrol.setVisibility(View.VISIBLE);
        else
            rlErrol.setVisibility(View.GONE);
    }
}
