/*
 * Tops up the user's 通宝 balance. The account id, st and name are read from shared preferences at
 * creation. A grid of yuan amounts sets the field menoy, and pay() turns menoy into a signed order
 * posted to the billing server. The checked radio button decides how the reply is read: as a
 * signed string handed to PayUtils for the ZHFUBAO channel, or as WeChat parameters sent through
 * IWXAPI. The balance is queried again in onResume and whenever PayUtils reports an update, so it
 * refreshes when the user returns from either payment app. Every request goes through one Volley
 * queue, which is stopped in onDestroy.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.Common.OrederChannel;
import com.mivetia.ixmelin.Common.PayType;
import com.mivetia.ixmelin.adapter.RechargeGvAdapter;
import com.mivetia.ixmelin.bean.CreateBillingOrderQuest;
import com.mivetia.ixmelin.bean.CreateBillingOrderReturn;
import com.mivetia.ixmelin.bean.QueryHuobiJineRetrue;
import com.mivetia.ixmelin.bean.WeixinOrderCCParamsDat;
import com.mivetia.ixmelin.bean.WeixinOrderReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pay.PayUtils;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.DialogPayOtherAmount;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MD5Utils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通宝充值：显示通宝余额，选金额（1元=100通宝，最后一格"其他金额"自己输入），
 * 选支付宝或微信，向计费服务器下单后拉起支付；右上角进入充值记录。
 */
public class RechargeActivity extends BaseActivity {

    /**
     * 可选的充值金额（元），最后一项是"其他金额"
     */
    private static final int[] MENOYS = {10, 30, 50, 100, 200, 500, 0};

    private ImageButton ibtnBank;
    private TextView tvTobao, tvAmount, tvRecord;
    private GridView gvMenoy;
    private RadioGroup rgPay;
    private Button btnPay;
    private RechargeGvAdapter adapter;
    /**
     * listMenoy and listTongbao are parallel lists filled from MENOYS in initData, at 100 通宝 per
     * yuan. Index i in each list matches grid position i, so both the adapter and the click
     * handler rely on the same order.
     */
    private List<Integer> listMenoy = new ArrayList<>();
    private List<String> listTongbao = new ArrayList<>();
    private RequestQueue queue;
    private SharedPreferences preferences;
    /**
     * This is -1 when no account id is stored; it is sent unchanged in the balance query and in
     * the order.
     */
    private int userId;
    /**
     * st is read from preferences and sent as the "st" field with every request of this screen.
     */
    private String st;
    private String userName;
    /**
     * 当前要充值的金额（元），0 表示还没有选
     */
    private int menoy;
    //微信支付接口
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. initData builds the lists that initView hands to the
        // adapter, and initListener registers on the adapter created in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        finds();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 从支付回来时余额可能变了
        sendQueryYue();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatchers of this screen's own queue; it serves the balance query and both
        // order requests.
        queue.stop();
        super.onDestroy();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_recharge_bank);
        tvTobao = (TextView) findViewById(R.id.tv_recharge_tobao);
        tvAmount = (TextView) findViewById(R.id.tv_recharge_amount);
        tvRecord = (TextView) findViewById(R.id.tv_recharge_record);
        gvMenoy = (GridView) findViewById(R.id.gv_recharge_menoy);
        rgPay = (RadioGroup) findViewById(R.id.rg_recharge_pay);
        btnPay = (Button) findViewById(R.id.btn_recharge_pay);
    }

    private void initData() {
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        // If no account was saved, these fall back to -1 and empty strings.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userName = preferences.getString(Constants.ACCOUNT_NAME, "");
        //微信支付接口
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // The app is registered here once, so the later isWXAppInstalled check in pay and the
        // sendReq call in sendWeixinOrder use this app id.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        for (int m : MENOYS) {
            listMenoy.add(m);
            // For example, 10 yields the label "1000通宝". The trailing 0 yields "0通宝" for the 其他金额
            // cell, whose real amount comes from the dialog instead.
            listTongbao.add(m * 100 + "通宝");
        }
    }

    private void initView() {
        // 默认选中第一个金额
        adapter = new RechargeGvAdapter(listMenoy, listTongbao, this, 0);
        gvMenoy.setAdapter(adapter);
        // menoy is set from the same first item (10 yuan), so the highlighted cell and the amount
        // label agree before any tap.
        setMenoy(listMenoy.get(0));
    }

    /**
     * This is the only place that changes menoy, and it keeps menoy and the amount label in step;
     * pay() reads only menoy. For yuan = 30 the label reads 应付金额：30元（3000通宝）.
     */
    private void setMenoy(int yuan) {
        menoy = yuan;
        tvAmount.setText("应付金额：" + yuan + "元（" + yuan * 100 + "通宝）");
    }

    private void initListener() {
        RechargeListener listener = new RechargeListener();
        ibtnBank.setOnClickListener(listener);
        tvRecord.setOnClickListener(listener);
        btnPay.setOnClickListener(listener);
        gvMenoy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // For the last cell, the highlight and menoy change only inside the dialog
                // callback, so the previous selection stays until the dialog reports an amount.
                if (position == listMenoy.size() - 1) {
                    // 其他金额：输入整数元
                    DialogPayOtherAmount.Builder builder = new DialogPayOtherAmount.Builder(RechargeActivity.this);
                    builder.setListener(new DialogPayOtherAmount.Builder.OtherAmountListener() {
                        @Override
                        public void onClike(String amount) {
                            // position is final so this later callback can move the highlight to
                            // the last cell.
                            adapter.setIndex(position);
                            adapter.notifyDataSetChanged();
                            setMenoy(Integer.valueOf(amount));
                        }
                    });
                    builder.create().show();
                } else {
                    adapter.setIndex(position);
                    adapter.notifyDataSetChanged();
                    setMenoy(listMenoy.get(position));
                }
            }
        });
    }

    /**
     * 通宝余额
     */
    private void sendQueryYue() {
        // Posts userId, the TONGBAO pay type and st. A reply with ret 0 and data rewrites the
        // balance label, any other reply shows a toast, and transport errors go to
        // RechargeErrorListener.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("payType", String.valueOf(PayType.TONGBAO.getType()));
        map.put("st", st);
        String url = "http://api.billing.playhub.example/App/Query/Query";
        Response.Listener<QueryHuobiJineRetrue> listener = new Response.Listener<QueryHuobiJineRetrue>() {
            @Override
            public void onResponse(QueryHuobiJineRetrue huobiJineRetrue) {
                if (huobiJineRetrue != null && huobiJineRetrue.getRet() == 0 && huobiJineRetrue.getData() != null) {
                    tvTobao.setText("通宝余额：" + huobiJineRetrue.getData().getBalance() + "通宝");
                } else {
                    ShowToast.show("获取通宝余额失败", RechargeActivity.this);
                }
            }
        };
        MyCustomRequest<QueryHuobiJineRetrue> request = new MyCustomRequest<QueryHuobiJineRetrue>(Request.Method.POST,
                url, listener, new RechargeErrorListener(), QueryHuobiJineRetrue.class, map, this);
        queue.add(request);
    }

    /**
     * 充值下单：支付宝和微信是同一个下单接口，orderChannel 不同，返回的内容也不同
     */
    private void pay() {
        // Every fixed grid cell gives a positive amount, so this guard mainly catches a dialog
        // amount of 0 or less, before any order is built.
        if (menoy <= 0) {
            ShowToast.show("请选择充值金额", this);
            return;
        }
        String ip = IPUtils.getIp(this);
        // A null IP aborts with the generic error text, because the IP is both sent in the order
        // and included in its signature.
        if (ip == null) {
            ShowToast.show(BaseURL.ABNORMAL, this);
            return;
        }
        // Any checked button other than the WeChat one, including no checked button, selects the
        // ZHFUBAO channel.
        boolean isWeixin = rgPay.getCheckedRadioButtonId() == R.id.rb_recharge_weixin;
        if (isWeixin && !msgApi.isWXAppInstalled()) {
            ShowToast.show("请先安装微信客户端", this);
            return;
        }
        CreateBillingOrderQuest quest = new CreateBillingOrderQuest();
        quest.setOrderChannel(isWeixin ? OrederChannel.WEIXIN.getNuber() : OrederChannel.ZHFUBAO.getNuber());
        quest.setPay_type(PayType.TONGBAO.getType());
        // Subject and total_fee both derive from menoy. A 50 yuan order gets subject "5000通宝" and
        // total_fee "50".
        quest.setSubject(menoy * 100 + "通宝");
        quest.setBuyerUserId(userId);
        quest.setBuyerUserName(userName);
        quest.setTotal_fee(String.valueOf(menoy));
        quest.setSourceId("android");
        quest.setDepositIp(ip);
        // linkAddr and bankCode are sent empty, but they still appear in the signature string, so
        // they must be set before getOrderSign runs.
        quest.setLinkAddr("");
        quest.setBankCode("");
        // Signing comes after every field it reads has been set. Changing any of those fields
        // afterwards would make the sign disagree with the data sent.
        quest.setSign(getOrderSign(quest));

        Map<String, String> map = new HashMap<>();
        // The whole request bean travels as one JSON string under "data", with st sent beside it
        // outside the JSON.
        map.put("data", new Gson().toJson(quest));
        map.put("st", st);
        if (isWeixin) {
            sendWeixinOrder(map);
        } else {
            sendZhifubaoOrder(map);
        }
    }

    /**
     * 下单签名：字段按名字排序拼成 "a=..&b=..&key=..." 后取 MD5
     */
    private String getOrderSign(CreateBillingOrderQuest quest) {
        // Fields are joined in alphabetical order of their names, and the key is appended last.
        // For a 50 yuan order the string ends with &subject=5000通宝&total_fee=50&key=… before it is
        // hashed.
        String sing = "bankCode=" + quest.getBankCode() + "&buyerUserId=" + quest.getBuyerUserId()
                + "&buyerUserName=" + quest.getBuyerUserName() + "&depositIp=" + quest.getDepositIp()
                + "&linkAddr=" + quest.getLinkAddr() + "&orderChannel=" + quest.getOrderChannel()
                + "&pay_type=" + quest.getPay_type() + "&sourceId=" + quest.getSourceId()
                + "&subject=" + quest.getSubject() + "&total_fee=" + quest.getTotal_fee()
                + "&key=YOUR_SIGN_KEY";
        return MD5Utils.encrypt(sing);
    }

    private String orderUrl() {
        return "http://api.billing.playhub.example/App/Order/CreateBillingOrder";
    }

    /**
     * 支付宝：拿到签好的订单串交给 PayUtils，付款成功后刷新余额
     */
    private void sendZhifubaoOrder(Map<String, String> map) {
        Response.Listener<CreateBillingOrderReturn> listener = new Response.Listener<CreateBillingOrderReturn>() {
            @Override
            public void onResponse(CreateBillingOrderReturn createOrder) {
                // The progress dialog opened before queue.add is dismissed on every successful
                // response; failed requests dismiss it in RechargeErrorListener instead.
                DialgoPressUtils.dismiss();
                if (createOrder != null && createOrder.getCode() == 0 && createOrder.getData() != null) {
                    PayUtils payUtils = new PayUtils(RechargeActivity.this);
                    // PayUtils calls back into sendQueryYue, the same balance query that onResume
                    // uses.
                    payUtils.setPayListenerUpdate(new PayUtils.PayListenerUpdate() {
                        @Override
                        public void updateYue() {
                            sendQueryYue();
                        }
                    });
                    payUtils.pay(createOrder.getData().getSignStr());
                } else {
                    // Shows the server's msg when there is one, otherwise a generic 下单失败.
                    ShowToast.show(createOrder != null && createOrder.getMsg() != null
                            ? createOrder.getMsg() : "下单失败", RechargeActivity.this);
                }
            }
        };
        MyCustomRequest<CreateBillingOrderReturn> request = new MyCustomRequest<CreateBillingOrderReturn>(
                Request.Method.POST, orderUrl(), listener, new RechargeErrorListener(),
                CreateBillingOrderReturn.class, map, this);
        // Uses a 5000 ms timeout with 0 retries, so a slow order request ends in TimeoutError
        // instead of posting the same order a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * 微信：用返回的参数拉起微信支付
     */
    private void sendWeixinOrder(Map<String, String> map) {
        Response.Listener<WeixinOrderReturn> listener = new Response.Listener<WeixinOrderReturn>() {
            @Override
            public void onResponse(WeixinOrderReturn weixinOrderReturn) {
                DialgoPressUtils.dismiss();
                // No code field is checked here; success is decided only by data and CCParams
                // being present.
                if (weixinOrderReturn == null || weixinOrderReturn.getData() == null
                        || weixinOrderReturn.getData().getCCParams() == null) {
                    ShowToast.show("下单失败", RechargeActivity.this);
                    return;
                }
                WeixinOrderCCParamsDat wdat = weixinOrderReturn.getData().getCCParams();
                // Every PayReq field is copied unchanged from the parameters the server returned.
                PayReq request = new PayReq();
                request.appId = wdat.getAppid();
                request.partnerId = wdat.getPartnerid();
                request.prepayId = wdat.getPrepayid();
                request.packageValue = wdat.getPackageValue();
                request.nonceStr = wdat.getNoncestr();
                request.timeStamp = wdat.getTimestamp();
                request.sign = wdat.getSign();
                // No payment result reaches this class; the balance is refreshed by onResume when
                // the user comes back.
                msgApi.sendReq(request);
            }
        };
        MyCustomRequest<WeixinOrderReturn> request = new MyCustomRequest<WeixinOrderReturn>(Request.Method.POST,
                orderUrl(), listener, new RechargeErrorListener(), WeixinOrderReturn.class, map, this);
        // Same single-attempt, 5000 ms policy as the other order channel.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * Shared by the balance query and both order requests. It dismisses the progress dialog that
     * the order requests open, then shows the timeout text or the generic error text.
     */
    private class RechargeErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            DialgoPressUtils.dismiss();
            if (volleyError instanceof TimeoutError) {
                ShowToast.show(BaseURL.OUTTIME, RechargeActivity.this);
            } else {
                ShowToast.show(BaseURL.ABNORMAL, RechargeActivity.this);
            }
        }
    }

    private class RechargeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_recharge_bank:
                    finish();
                    // Applied right after finish so that the closing screen uses the exit
                    // transition pair.
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                    break;
                case R.id.tv_recharge_record:
                    // 充值记录页的"充值"按钮会重新打开本页，这里先关掉，不叠两个充值页
                    startActivity(new Intent(RechargeActivity.this, RechrgeQuerysActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    finish();
                    break;
                case R.id.btn_recharge_pay:
                    pay();
                    break;
                default:
                    break;
            }
        }
    }
}
