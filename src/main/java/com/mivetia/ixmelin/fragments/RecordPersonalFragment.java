/*
 * Shows one player's record page: it reads "questid" and "t" from the fragment arguments, builds a
 * record URL and sends a single Volley request that maps the reply to RecordDelteReturn. On code 0
 * it stores the record and hero list, then fills the stat TextViews and up to four hero portraits.
 * On a failed code, missing value or network error it shows the empty layout with a message
 * instead. The progress overlay is hidden in both callbacks. The four hero slots start disabled
 * and become clickable only when a hero exists for them, and any enabled slot opens
 * DialogStarSkilful.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.MjInfosRecord;
import com.mivetia.ixmelin.bean.MjheroInfosRecord;
import com.mivetia.ixmelin.bean.RecordDelteReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.ui.DialogStarSkilful;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.util.List;

public class RecordPersonalFragment extends RecordBaseFragment
{

    /**
     * Taken from getActivity() in initStart. It is the context for the request queue and the
     * dialog shown on slot clicks.
     */
    private Activity activity;
    /**
     * Root inflated in initParent. finds() looks up every child from it, so it must be set before
     * initStart runs.
     */
    private View     view;

    /**
     * Containers for the four hero slots. They are disabled in finds() and enabled by initHero
     * only when the hero list has an entry at the matching index.
     */
    private RelativeLayout rlStklaOne;
    private RelativeLayout rlStklaTow;
    private RelativeLayout rlStklaThree;
    private RelativeLayout rlStklaFore;
    private NetworkImageView ivSkiOne;
    private NetworkImageView ivSkiTwo;
    private NetworkImageView ivSkiThre;
    private NetworkImageView ivSkiFore;
    /**
     * Each stat field shows the raw count, a slash, and that count divided by the record's sum.
     */
    private TextView tvMVP;
    private TextView tvPoju;
    private TextView tvPodi;
    private TextView tvPianj;
    private TextView tvBuwang;
    private TextView tvYinhun;
    private TextView tvFuhao;
    private TextView tvJjcrating;
    private TextView tvJjrank;
    private TextView tvTotal;
    private TextView tvRwin;
    private TextView tvWin;
    private TextView tvLost;
    private TextView tvOffline;

    private LinearLayout llNull; // 暂无数据空布局
    private TextView tvNull;     // 暂无数据提示文案

    /**
     * Created in initDate and shared by the record request and the portrait ImageLoader. It is
     * stopped in onDestroyView.
     */
    private RequestQueue  queue;
    // 战绩对象
    private MjInfosRecord mjInfosRecord;
    /**
     * Relative path that is appended to BaseURL.APP_RECORD_URL before the u and t query
     * parameters.
     */
    private String urlRecord = "Request/Get_Record_Infos?";

    // 存储英雄的集合
    private List<MjheroInfosRecord> listMjheroinfo;

    private TextView tvNullHero;
    private RelativeLayout rlPress;
    /**
     * Copied from the arguments in initTestk and sent as the u and t parameters.
     */
    private int questid;
    private String t;
    private RecordDelteReturn delteReturnRcord;

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container)
    {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_record_personal, container, false);
        return view;
    }

    @Override
    public void initStart()
    {
        activity = getActivity();

        // finds() must come first: initDate starts a request whose callbacks write into the views
        // found there, and initListener needs the slot containers.
        finds();
        initDate();
        initListener();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // timed.
        MobclickAgent.onPageStart("军团战绩");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("军团战绩");
    }

    @Override
    public void onDestroyView()
    {
        // queue stays null until initDate runs, hence the check. Stopping it halts its dispatchers
        // once the views are being torn down.
        if (queue != null)
        {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void finds()
    {
        rlStklaOne = (RelativeLayout)view.findViewById(R.id.rl_start_skilfulone);
        rlStklaTow = (RelativeLayout)view.findViewById(R.id.rl_start_skilfultwo);
        rlStklaThree = (RelativeLayout)view.findViewById(R.id.rl_start_skilfulthree);
        rlStklaFore = (RelativeLayout)view.findViewById(R.id.rl_start_skilfulfrou);
        // A disabled view does not deliver clicks, so no dialog can open before the hero list is
        // known.
        rlStklaOne.setEnabled(false);
        rlStklaTow.setEnabled(false);
        rlStklaThree.setEnabled(false);
        rlStklaFore.setEnabled(false);

        ivSkiOne = (NetworkImageView)view.findViewById(R.id.iv_rdaren_skilfulone);
        ivSkiTwo = (NetworkImageView)view.findViewById(R.id.iv_rdaren_skilfultwo);
        ivSkiThre = (NetworkImageView)view.findViewById(R.id.iv_rdaren_skilfulthree);
        ivSkiFore = (NetworkImageView)view.findViewById(R.id.iv_rdaren_skilfulfrou);

        tvMVP = (TextView)view.findViewById(R.id.tv_record_tab_shuzhi_mvp);
        tvPoju = (TextView)view.findViewById(R.id.tv_record_tab_shuzhi_poju);
        tvPodi = (TextView)view.findViewById(R.id.tv_record_tab_shuzhi_podi);
        tvPianj = (TextView)view.findViewById(R.id.tv_record_tab_shuzhi_pianjiang);
        tvBuwang = (TextView)view.findViewById(R.id.tv_record_tab_shuzhi_buwang);
        tvYinhun = (TextView)view.findViewById(R.id.tv_record_tab_shuzhi_yinhun);
        tvFuhao = (TextView)view.findViewById(R.id.tv_record_tab_shuzhi_fuhao);

        tvJjcrating = (TextView)view.findViewById(R.id.tv_record_arent_jjcrating);
        tvJjrank = (TextView)view.findViewById(R.id.tv_record_arent_jjrank);
        tvTotal = (TextView)view.findViewById(R.id.tv_record_arent_total);
        tvRwin = (TextView)view.findViewById(R.id.tv_record_arent_rwin);
        tvWin = (TextView)view.findViewById(R.id.tv_record_arent_win);
        tvLost = (TextView)view.findViewById(R.id.tv_record_arent_lost);
        tvOffline = (TextView)view.findViewById(R.id.tv_record_arent_offline);

        tvNull = (TextView)view.findViewById(R.id.tv_null);
        llNull = (LinearLayout)view.findViewById(R.id.ll_null);
        tvNullHero = (TextView)view.findViewById(R.id.tv_null_hero);

        // Progress overlay shown while the request is in flight. Both callbacks hide it.
        rlPress = (RelativeLayout)view.findViewById(R.id.rl_record_progre);
    }

    private void initDate()
    {
        // A new queue is made each time the view is created, which matches the stop in
        // onDestroyView.
        queue = Volley.newRequestQueue(activity);
        initTestk();
    }

    private void initTestk()
    {
        Bundle bundle = getArguments();
        // With arguments questid 42 and t "abc", url becomes APP_RECORD_URL +
        // "Request/Get_Record_Infos?u=42&t=abc".
        questid = bundle.getInt("questid");
        t = bundle.getString("t");
        final String url = BaseURL.APP_RECORD_URL + urlRecord + "u=" + questid + "&t=" + t;
        Response.Listener<RecordDelteReturn> listener = new Response.Listener<RecordDelteReturn>()
        {
            @Override
            public void onResponse(RecordDelteReturn recordDelteReturn)
            {
                // Hidden before any branch, so every outcome clears the progress overlay.
                rlPress.setVisibility(View.GONE);
                // A null reply, code -1 or a missing value is rejected here, so case 0 can call
                // getValue() without another check.
                if (recordDelteReturn == null || recordDelteReturn.getCode() == -1 || recordDelteReturn.getValue() == null)
                {
                    tvNull.setText("获取数据失败");
                    llNull.setVisibility(View.VISIBLE);
                    return;
                }
                // Only code 0 fills the page. Any other code also ends in the failure message.
                switch (recordDelteReturn.getCode())
                {
                    case 0:
                        /** 添加查询到的数据并显示出来 **/
                        delteReturnRcord = recordDelteReturn;
                        mjInfosRecord = recordDelteReturn.getValue().getMjInfos();
                        listMjheroinfo = recordDelteReturn.getValue().getMjheroInfos();
                        // initView and initHero both read the fields assigned just above, so those
                        // assignments must come first.
                        initView();
                        initHero();
                        break;
                    default:
                        tvNull.setText("获取数据失败");
                        llNull.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        Response.ErrorListener errorlistener = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                rlPress.setVisibility(View.GONE);
                // Timeouts get the OUTTIME text and every other VolleyError gets ABNORMAL. Both
                // reveal the empty layout.
                if (volleyError instanceof TimeoutError)
                {
                    tvNull.setText(BaseURL.OUTTIME);
                    llNull.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvNull.setText(BaseURL.ABNORMAL);
                    llNull.setVisibility(View.VISIBLE);
                }
            }
        };

        // Given RecordDelteReturn.class so its parsed result reaches listener typed as
        // RecordDelteReturn.
        MyCustomRequest<RecordDelteReturn> request = new MyCustomRequest<>(url, listener, errorlistener, RecordDelteReturn.class);
        Log.i("oye", url);
        // Adding to the queue starts the request asynchronously. Volley delivers the listener
        // callbacks on the main thread, where the views can be updated.
        queue.add(request);
    }

    /**
     * 刷新页面的TextView
     **/
    private void initView()
    {
        // Stats are filled only when win plus lost is above zero, e.g. 3 wins and 0 losses.
        // Otherwise only the empty layout is shown, and tvNull keeps whatever text it already has.
        if (mjInfosRecord != null && (mjInfosRecord.getWin() + mjInfosRecord.getLost() > 0))
        {
            // Pattern keeps at least one integer digit and two decimals, so 0.5 prints as "0.50"
            // and 1 as "1.00".
            DecimalFormat df = new DecimalFormat("######0.00");

            tvMVP.setText(mjInfosRecord.getMVP() + "/" + df.format(mjInfosRecord.getMVP() / mjInfosRecord.getSum()));
            tvPoju.setText(mjInfosRecord.getPoJun() + "/" + df.format(mjInfosRecord.getPoJun() / mjInfosRecord.getSum()));
            tvPodi.setText(mjInfosRecord.getPoDi() + "/" + df.format(mjInfosRecord.getPoDi() / mjInfosRecord.getSum()));
            tvPianj.setText(mjInfosRecord.getPianJiang() + "/"
                    + df.format(mjInfosRecord.getPianJiang() / mjInfosRecord.getSum()));
            tvBuwang.setText(mjInfosRecord.getBuWang() + "/"
                    + df.format(mjInfosRecord.getBuWang() / mjInfosRecord.getSum()));
            tvYinhun.setText(mjInfosRecord.getYingHun() + "/"
                    + df.format(mjInfosRecord.getYingHun() / mjInfosRecord.getSum()));
            tvFuhao.setText(mjInfosRecord.getFuHao() + "/"
                    + df.format(mjInfosRecord.getFuHao() / mjInfosRecord.getSum()));

            // These values are passed to setText directly, while win and lost below are joined
            // with "" so they become Strings.
            tvJjcrating.setText(mjInfosRecord.getMingJiang());
            tvTotal.setText(mjInfosRecord.getTotal());
            tvRwin.setText(mjInfosRecord.getR_Win());
            // Concatenating "" turns the number into text; setText(int) would instead treat it as
            // a string resource id.
            tvWin.setText(mjInfosRecord.getWin() + "");
            tvLost.setText(mjInfosRecord.getLost() + "");
            tvOffline.setText(mjInfosRecord.getOfflineFormat());
        }
        else
        {
            llNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills hero slots in list order, up to four. Entries beyond the fourth are ignored, and an
     * empty or null list leaves every slot disabled.
     */
    private void initHero()
    {
        if (listMjheroinfo != null && listMjheroinfo.size() != 0)
        {
            // One ImageLoader per call over the shared queue and the singleton MyImageCache.
            ImageLoader imageLoader = new ImageLoader(queue, MyImageCache.getInstance());
            /**英雄至少有1个的时候 **/
            if (listMjheroinfo.size() >= 1)
            {
                ivSkiOne.setImageUrl("http://static.gameclient.example/11score/RecordCenter/img/dota/hero/"
                        + listMjheroinfo.get(0).getHeroId() + ".jpg", imageLoader);
                rlStklaOne.setEnabled(true);
            }
            else
            {
                rlStklaOne.setEnabled(false);
            }
            /**英雄至少有2个的时候 **/
            if (listMjheroinfo.size() >= 2)
            {
                ivSkiTwo.setImageUrl("http://static.gameclient.example/11score/RecordCenter/img/dota/hero/"
                        + listMjheroinfo.get(1).getHeroId() + ".jpg", imageLoader);
                rlStklaTow.setEnabled(true);
            }
            else
            {
                rlStklaTow.setEnabled(false);
            }
            /**英雄至少有3个的时候 **/
            if (listMjheroinfo.size() >= 3)
            {
                ivSkiThre.setImageUrl("http://static.gameclient.example/11score/RecordCenter/img/dota/hero/"
                        + listMjheroinfo.get(2).getHeroId() + ".jpg", imageLoader);
                rlStklaThree.setEnabled(true);
            }
            else
            {
                rlStklaThree.setEnabled(false);
            }
            /**英雄至少有4个的时候 **/
            if (listMjheroinfo.size() >= 4)
            {
                ivSkiFore.setImageUrl("http://static.gameclient.example/11score/RecordCenter/img/dota/hero/"
                        + listMjheroinfo.get(3).getHeroId() + ".jpg", imageLoader);
                rlStklaFore.setEnabled(true);
            }
            else
            {
                rlStklaFore.setEnabled(false);
            }
        }
    }

    private void initListener()
    {
        // One listener instance is shared by all four slots.
        PersonaListener per = new PersonaListener();
        rlStklaOne.setOnClickListener(per);
        rlStklaTow.setOnClickListener(per);
        rlStklaThree.setOnClickListener(per);
        rlStklaFore.setOnClickListener(per);
    }

    private class PersonaListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The id only filters clicks to the four slots. The same dialog is shown whichever
            // slot was tapped, and no hero data is passed to it.
            switch (v.getId())
            {
                case R.id.rl_start_skilfulone:
                case R.id.rl_start_skilfultwo:
                case R.id.rl_start_skilfulthree:
                case R.id.rl_start_skilfulfrou:
                    DialogStarSkilful dialogStarSkilful = new DialogStarSkilful();
                    dialogStarSkilful.showDialog(activity);
                    break;
            }
        }
    }
}
