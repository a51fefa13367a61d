/*
 * Fetches one player's record for a type code over Volley and shows it as text stats and a
 * six-axis radar chart. onViewCreated binds the views, builds a request queue, then sends one GET
 * built from the "questid" and "t" arguments. The response callback hides the progress layout and
 * either fills the stats through initView and initLineZhizhu or shows the empty layout with a
 * message. The queue is stopped when the view is destroyed. The four skill tiles share one click
 * listener that opens a dialog, but they are disabled when bound.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.JunRecored;
import com.mivetia.ixmelin.bean.JunRecoredBean;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.ui.DialogStarSkilful;
import com.mivetia.ixmelin.ui.RadarView;
import com.mivetia.ixmelin.utils.MyCustomRequest;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.util.Arrays;

public class RecordPersonalFragmentStart extends Fragment {


    /**
     * Set in onCreateView and read by finds(), so finds() must run only after the view has been
     * inflated.
     */
    private View view;

    private Activity activity;
    private RadarView radarView;
    private NetworkImageView ivSkiOne;
    private NetworkImageView ivSkiTwo;
    private NetworkImageView ivSkiThre;
    private NetworkImageView ivSkiFore;

    private RelativeLayout rlStklaOne;
    private RelativeLayout rlStklaTow;
    private RelativeLayout rlStklaThree;
    private RelativeLayout rlStklaFore;
    private RelativeLayout rlPress;
    private LinearLayout llNull;

    private TextView tvMVP;
    private TextView tvBingli;
    private TextView tvJungon;
    private TextView tvYinghun;
    private TextView tvmucai;
    private TextView tvsha;
    private TextView tvJjcrating;
    private TextView tvJjrank;
    private TextView tvTotal;
    private TextView tvRwin;
    private TextView tvWin;
    private TextView tvLost;
    private TextView tvOffline;
    private TextView tvNull;
    private TextView tvNullHero;

    private RequestQueue queue;
    /**
     * The path ends in "?", so the query parameters in initTestk are appended directly after it.
     */
    private String urlRecord = "Request/Get_Record_Infos?";
    private JunRecored junRecoredRacode;
    private JunRecoredBean junRecoredBean;

    private int questid;
    /**
     * Kept as a string for the URL and also parsed as an int in initLineZhizhu, so it must hold
     * digits.
     */
    private String t;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record_personal,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Cached before finds and initDate because the request queue and the dialog both use it as
        // their context.
        activity = getActivity();
        // Views are bound before the request is sent, since the response callbacks write to them.
        finds();
        initDate();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page label is passed here and in onPause so that each start is paired with an
        // end.
        MobclickAgent.onPageStart("军团战绩");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("军团战绩");
    }

    @Override
    public void onDestroyView() {
        // The queue is null if onViewCreated never ran; stopping it ends its dispatchers so no
        // further requests are processed.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void finds() {
        rlStklaOne = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulone);
        rlStklaTow = (RelativeLayout) view.findViewById(R.id.rl_start_skilfultwo);
        rlStklaThree = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulthree);
        rlStklaFore = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulfrou);

        // A disabled view does not perform clicks from touch, so the listener attached in
        // initListener stays idle unless these tiles are enabled elsewhere.
        rlStklaOne.setEnabled(false);
        rlStklaTow.setEnabled(false);
        rlStklaThree.setEnabled(false);
        rlStklaFore.setEnabled(false);

        ivSkiOne = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulone);
        ivSkiTwo = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfultwo);
        ivSkiThre = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulthree);
        ivSkiFore = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulfrou);

        tvMVP = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_mvp);
        tvBingli = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_bingli);
        tvJungon = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_jungon);
        tvYinghun = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_yinghun);
        tvmucai = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_mucai);
        tvsha = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_sha);

        tvJjcrating = (TextView) view.findViewById(R.id.tv_record_arent_jjcrating);
        tvJjrank = (TextView)view.findViewById(R.id.tv_record_arent_jjrank);
        tvTotal = (TextView) view.findViewById(R.id.tv_record_arent_total);
        tvRwin = (TextView)view.findViewById (R.id.tv_record_arent_rwin);
        tvWin = (TextView) view.findViewById(R.id.tv_record_arent_win);
        tvLost = (TextView) view.findViewById(R.id.tv_record_arent_lost);
        tvOffline = (TextView) view.findViewById(R.id.tv_record_arent_offline);

        tvNull = (TextView) view.findViewById(R.id.tv_null);
        llNull = (LinearLayout) view.findViewById(R.id.ll_null);
        tvNullHero = (TextView) view.findViewById(R.id.tv_null_hero);
        rlPress = (RelativeLayout) view.findViewById(R.id.rl_record_progre);
        radarView = (RadarView) view.findViewById(R.id.radar_record_personal);
    }

    private void initDate() {
        // A new queue is created each time the view is created and is stopped in onDestroyView.
        queue = Volley.newRequestQueue(activity);
        initTestk();
    }

    private void initTestk() {
        Bundle bundle = getArguments();
        // Requires arguments holding an int "questid" and a string "t"; getArguments() returning
        // null would throw here, and a missing "questid" reads as 0.
        questid = bundle.getInt("questid");
        t = bundle.getString("t");

        // For example, questid 42 and t "10003" give APP_RECORD_URL +
        // "Request/Get_Record_Infos?u=42&t=10003"; t is inserted without URL encoding.
        String url = BaseURL.APP_RECORD_URL + urlRecord + "u=" + questid + "&t=" + t;
        Response.Listener<JunRecored> listener = new Response.Listener<JunRecored>() {
            @Override
            public void onResponse(JunRecored junRecored) {
                // The progress layout is hidden first so it disappears whichever branch follows.
                rlPress.setVisibility(View.GONE);
                // A null record, code -1 or a null value fails here; any other code except 0 fails
                // in the inner branch with the same message.
                if (junRecored != null && junRecored.getCode()!=-1 && junRecored.getValue() != null) {
                    if (junRecored.getCode()==0){
                        Log.i("oye",junRecored.toString());
                        junRecoredRacode = junRecored;
                        junRecoredBean = junRecored.getValue();
                        // initView reads the junRecoredBean field set on the line above, so this
                        // order must stay.
                        initView();
                    }else {
                        tvNull.setText("获取数据失败");
                        llNull.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvNull.setText("获取数据失败");
                    llNull.setVisibility(View.VISIBLE);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                rlPress.setVisibility(View.GONE);
                // Timeouts get their own message from BaseURL; every other Volley error shares the
                // general one.
                if (volleyError instanceof TimeoutError) {
                    tvNull.setText(BaseURL.OUTTIME);
                    llNull.setVisibility(View.VISIBLE);
                } else {
                    tvNull.setText(BaseURL.ABNORMAL);
                    llNull.setVisibility(View.VISIBLE);
                }
            }
        };
        MyCustomRequest<JunRecored> request = new MyCustomRequest<JunRecored>(url, listener, errorListener, JunRecored.class);
        queue.add(request);
    }

    private void initView() {
        // The games-played check keeps the divisions below from dividing by zero. When it fails,
        // the empty layout is shown without changing the tvNull text, and the radar is not drawn.
        if (junRecoredBean != null && (junRecoredBean.getWin()+junRecoredBean.getLost())>0) {
            // sum is a double so each ratio is a floating division. For example, 7 MVPs with 12
            // wins and 8 losses gives 7/20.0 = 0.35, shown as "7/0.35". The pattern always prints
            // two decimals and at least one integer digit.
            double sum = junRecoredBean.getLost() + junRecoredBean.getWin();
            DecimalFormat df = new DecimalFormat("######0.00");
            tvMVP.setText(junRecoredBean.getMvp()+"/"+df.format(junRecoredBean.getMvp()/sum));
            tvBingli.setText(junRecoredBean.getBing()+"/"+df.format(junRecoredBean.getBing()/sum));
            tvJungon.setText(junRecoredBean.getJun()+"/"+df.format(junRecoredBean.getJun()/sum));
            tvYinghun.setText(junRecoredBean.getHun()+"/"+df.format(junRecoredBean.getHun()/sum));
            tvmucai.setText(junRecoredBean.getMu()+"/"+df.format(junRecoredBean.getMu()/sum));
            tvsha.setText(junRecoredBean.getSha()+"/"+df.format(junRecoredBean.getSha()/sum));

            tvJjcrating.setText("lv"+junRecoredBean.getLv());
            // The int addition is evaluated before concatenation with "", so 12 wins and 8 losses
            // show "20", not "128".
            tvTotal.setText(junRecoredBean.getWin() + junRecoredBean.getLost() + "");
            tvRwin.setText(junRecoredBean.getShenglv() + "%");
            tvWin.setText(junRecoredBean.getWin() + "");
            tvLost.setText(junRecoredBean.getLost() + "");
            tvOffline.setText(junRecoredBean.getDiaoxianlv() + "%");

            initLineZhizhu();
        } else {
            llNull.setVisibility(View.VISIBLE);
        }
    }

    private void initLineZhizhu() {
        // Integer.valueOf throws NumberFormatException if t is null or not numeric.
        int gt = Integer.valueOf(t);
        // Codes not listed in the switch keep this default of 100; 10001 and 10004 share 3000.
        int maxZhizhu = 100;
        switch (gt){
            case 10001:
            case 10004:
                maxZhizhu = 3000;
                break;
            case 10007:
                maxZhizhu = 110;
                break;
            case 10002:
                maxZhizhu = 110;
                break;
            case 10003:
                maxZhizhu = 150;
                break;
            case 10006:
                maxZhizhu = 20;
                break;
            case 10301:
                maxZhizhu = 200;
                break;
        }

        int mvp = junRecoredBean.getMvp();
        int jun = junRecoredBean.getJun();
        int hun = junRecoredBean.getHun();
        int bing = junRecoredBean.getBing();
        int mu = junRecoredBean.getMu();
        int sha = junRecoredBean.getSha();

        /* 传入最大值*/
        radarView.setMaxValue(maxZhizhu);
        /*根据等级:每50级,图增大一层*/
        int jgdj ;
        // A level of zero or below is treated as 50, which gives one ring.
        if (junRecoredBean.getLv() > 0) {
            jgdj = junRecoredBean.getLv();
        } else {
            jgdj = 50;
        }
        // The ring count rounds up per 50 levels: levels 1 to 50 give 1, 51 to 100 give 2, and 120
        // gives 3.
        double dj = Math.ceil(jgdj/50.0);

        /*最大值*/
        int[] nanber = {junRecoredBean.getMvp(),junRecoredBean.getJun(),junRecoredBean.getHun()
        ,junRecoredBean.getMu(),junRecoredBean.getBing(),junRecoredBean.getSha()};
        /*排序*/
        Arrays.sort(nanber);
        // The six counts are sorted ascending in their own array, so index 5 holds the largest.
        // The order in this array differs from the chart order, but only the maximum is taken from
        // it.
        int bmax = nanber[5];

        // Kept as a double for scaling. For example, level 120 gives dj 3 and a top stat of 40
        // gives 150/40 = 3.75, so xs is 3.75. When bmax is 0 the double division yields Infinity
        // rather than throwing, and the branch below ignores xs.
        double xs = 50*dj/bmax;
        double[] shujun;
        // The largest count maps exactly to 50*dj; in the example above, 40*3.75 = 150. Any zero
        // count is drawn at 0.2*xs, which is 0.75 there, so its axis still shows a small point.
        if (bmax>0){
            /*按比例缩放的数据,零值用最小值代替*/
            shujun = new double[]{mvp>0?mvp*xs:xs*0.2, bing>0?bing*xs:xs*0.2,
                    jun>0?jun*xs:xs*0.2, hun>0?hun*xs:xs*0.2,
                    mu>0?mu*xs:xs*0.2, sha>0?sha*xs:xs*0.2
            };
        }else {
            // With every count at zero, plain zeros are used so the Infinity in xs never reaches
            // the chart.
            shujun = new double[]{0, 0, 0, 0, 0, 0};
        }
        // Titles line up by position with shujun: MVP, bing, jun, hun, mu, sha.
        String[] txetRdaren = {"MVP","兵力","军功","英魂","木材","杀怪"};
        radarView.setTitles(txetRdaren);
        radarView.setData(shujun);
    }

    private void initListener() {
        // One listener instance serves all four tiles and tells them apart by view id.
        PersonaListener personaListener = new PersonaListener();
        rlStklaOne.setOnClickListener(personaListener);
        rlStklaTow.setOnClickListener(personaListener);
        rlStklaThree.setOnClickListener(personaListener);
        rlStklaFore.setOnClickListener(personaListener);
    }

    private class PersonaListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // All four tile ids fall through to one case that builds a new dialog on each click.
            // Any other id does nothing.
            switch (v.getId()) {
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
