/*
 * Shows a list of ladder hero records passed in by the caller and opens a detail screen for the
 * tapped record. onCreate binds the views, reads the uid and the record list from the intent,
 * builds the adapter and then wires the listeners, in that order. The Volley queue created here
 * serves only the adapter's ImageLoader and is stopped in onDestroy. Tapping a row sends that
 * record and the same uid on to LadderHeroActivity.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.HeroMoreLadderAdapter;
import com.mivetia.ixmelin.bean.RecordHeroBean;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class HeroMoreLadderActivity extends BaseActivity{
    private ListView lvMore;
    private ImageButton ivBank;
    private TextView tvTetle;
    /**
     * Starts as an empty list so the adapter still has data when the intent carries no bundle;
     * otherwise initdata replaces it with the parceled list.
     */
    private List<RecordHeroBean> listMjheroinfo = new ArrayList<>();
    private RequestQueue queue;
    private HeroMoreLadderAdapter adapter;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_more);
        // Order matters: initaView needs the views from finds and the queue and list from
        // initdata.
        finds();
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
        // The queue exists only once initdata has run; stopping it halts pending image requests.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        lvMore = (ListView) findViewById(R.id.lv_more_hero);
        ivBank = (ImageButton) findViewById(R.id.ibtn_more_bank);
        tvTetle = (TextView) findViewById(R.id.tv_hero_nore_title);
    }

    private void initdata() {
        queue = Volley.newRequestQueue(this);
        uid = getIntent().getStringExtra("uid");
        Bundle bundle = getIntent().getBundleExtra("moreLadderHeroBundle");
        if(bundle!=null){
            listMjheroinfo = bundle.getParcelableArrayList("listLadderHero");
        }
    }

    private void initaView() {
        // Images load through the activity's queue, cached in the object returned by
        // MyImageCache.getInstance().
        ImageLoader lader = new ImageLoader(queue, MyImageCache.getInstance());
        adapter = new HeroMoreLadderAdapter(listMjheroinfo,this,lader);
        lvMore.setAdapter(adapter);
        tvTetle.setText("天梯英雄");
    }

    private void initListener() {
        HeroMoreListener listene = new HeroMoreListener();
        ivBank.setOnClickListener(listene);
        lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HeroMoreLadderActivity.this,LadderHeroActivity.class);
                Bundle b = new Bundle();
                // position indexes listMjheroinfo, the same list the adapter was built on, so the
                // row and the record match.
                b.putParcelable("ladderHero",listMjheroinfo.get(position));
                intent.putExtra("uid",uid);
                intent.putExtra("ladderHeroBundle",b);
                startActivity(intent);
            }
        });
    }

    private class HeroMoreListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the back button is handled; any other id is ignored.
            switch (v.getId()){
                case R.id.ibtn_more_bank:
                    HeroMoreLadderActivity.this.finish();
                    break;
            }
        }
    }
}
