/*
 * Shows a scrollable list of hero records passed in by the calling screen and opens a detail
 * screen for the tapped record. initdata creates a Volley request queue and reads the list out of
 * the "moreStarHeroBundle" extra. initaView gives that list, with an ImageLoader over the queue
 * and the shared image cache, to HeroMoreAdapter. A tap wraps the chosen record in a
 * "startHeroBundle" bundle for StartHeroActivity, and onDestroy stops the queue.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.HeroMoreAdapter;
import com.mivetia.ixmelin.bean.MjheroInfosRecord;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星英雄展示列表
 */
public class HeroMoreActivity extends BaseActivity {
    /**返回按钮*/
    private ImageButton ivBank;
    /**
     * Starts as an empty list, so the adapter still gets a list when no bundle is passed. It is
     * replaced by the bundle's list when one is present.
     */
    private List<MjheroInfosRecord> listMjheroinfo = new ArrayList<MjheroInfosRecord>();
    /**明星展示列表*/
    private ListView lvMore;
    private HeroMoreAdapter adapter;
    /**请求队列*/
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_more);
        finds();
        // initdata must run before initaView, because the ImageLoader is built on the queue
        // created there.
        initdata();
        initaView();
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
        // The queue is only null if onCreate never reached initdata. Stopping it halts image
        // requests still pending for rows.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        lvMore = (ListView) findViewById(R.id.lv_more_hero);
        ivBank = (ImageButton) findViewById(R.id.ibtn_more_bank);
    }

    private void initdata() {
        queue = Volley.newRequestQueue(HeroMoreActivity.this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("moreStarHeroBundle");
        if (bundle != null) {
            listMjheroinfo = bundle.getParcelableArrayList("listStarHero");
        }
    }


    private void initaView() {
        ImageLoader lader = new ImageLoader(queue, MyImageCache.getInstance());
        adapter = new HeroMoreAdapter(listMjheroinfo, HeroMoreActivity.this, lader);
        lvMore.setAdapter(adapter);
    }

    private void initListener() {
        HeroMoreListener listene = new HeroMoreListener();
        ivBank.setOnClickListener(listene);
        lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HeroMoreActivity.this,StartHeroActivity.class);
                Bundle b = new Bundle();
                // position indexes the same list handed to the adapter, so rows and records stay
                // aligned as long as the list is not replaced after initaView.
                b.putParcelable("startHero", listMjheroinfo.get(position));
                intent.putExtra("startHeroBundle", b);
                startActivity(intent);
            }
        });
    }
    /**
     * 点击事件处理
     */
    private class HeroMoreListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the back button is registered with this listener. Any other id falls through to
            // default and does nothing.
            switch (v.getId()) {
                case R.id.ibtn_more_bank:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
