/*
 * Shows the signed-in user's account-security page and lets the user link or unlink QQ, Weibo and
 * WeChat accounts. Nickname, signature, avatar, masked phone and email, and link status are all
 * read from the user SharedPreferences file. Row clicks open the phone, email or password screens,
 * or start a third-party authorization. That SDK callback fills opentid, acccetoken, unionId and
 * openType, then calls otherLogBindinDate to post a bind request. A linked row instead asks for
 * confirmation and calls oauthDisBindData. Both server calls go through one Volley queue and, on
 * success, update the USER_OPENFLAG bit mask (2 QQ, 4 Weibo, 8 WeChat) and the row text.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.LogRequest;
import com.mivetia.ixmelin.bean.OauthDisbind;
import com.mivetia.ixmelin.bean.OauthrevBind;
import com.mivetia.ixmelin.bean.QQUnionCallback;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.yygame.ixmelin.wxapi.WXEntryActivity;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户安全活动
 */
public class AccuActivity extends BaseActivity {
    private TextView tvName;//用户昵称
    private TextView tvGreah;//用户签名
    private ImageButton ibtnBank;//关闭返回
    private RelativeLayout rlPhone;//手机信息
    private TextView tvPhoneName;//手机描述信息
    private TextView tvPhoneNmber;//手机号码
    private TextView tvPhoneState;//手机绑定状态
    private RelativeLayout rlMail;//邮箱信息
    private TextView tvEmailName;//邮箱信息描述
    private TextView tvEmailNmber;//邮箱号码
    private TextView tvEmailState;//邮箱绑定状态
    private RelativeLayout rlQQ;//qq信息
    private TextView tvQQStu;//qq
    private RelativeLayout rlWeibo;//weibo信息
    private TextView tvWeiboStu;//weibo绑定状态
    private RelativeLayout rlWxchat;//微信信息
    private TextView tvWxchatStu;//微信绑定状态
    private CircleImageView ivHand;//用户头像

    /**
     * Both PhoneUpdatLastActivity and PhoneBindActivity are started with this code, so
     * onActivityResult refreshes the phone row whichever screen was used.
     */
    private static final int REQUEST_PHONE_CODE = 22;//修改手机绑定请求码
    private RequestQueue queue;//请求队列对象
    /**
     * Holds the profile values shown here (name, signature, mobile, email, avatar URL, link bit
     * mask); sharedPreferences below supplies the account id and ST sent in every request body.
     */
    private SharedPreferences userPreferences;
    private SharedPreferences sharedPreferences;//shape存储

    /**
     * Static, so it is shared by every instance of this activity and survives it; only
     * onClickLogin and BaseUiListener.onCancel read or write it.
     */
    private static boolean isServerSideLogin = false;// 是否用服务端的方式登录
    /**
     * These three flags decide whether a row click links or unlinks; initView sets them from
     * USER_OPENFLAG bits and the bind and unbind responses flip them.
     */
    private boolean isQQBind = false;//qq绑定标识，默认未绑定
    private boolean isWxBind = false;//微信绑定标识,默认未绑定
    private boolean isWobaoBind = false;//微博绑定标识，默认未绑定

    /**
     * Sent as the "t" form field, which selects the server operation for the shared APP_URL
     * endpoint.
     */
    private String oauthopenrevbind = "oauthopenrevbind";//绑定标识
    private String oauthopendisbind = "oauthopendisbind";//解绑标识
    /**
     * Written by each flow before its request is sent and read again inside the response listener,
     * so it must not change between sending and the response or the wrong row and bit are updated.
     */
    private int openType;//关联第三方平台类型  1:QQ  2:微博  3:微信  4:手机  5:邮箱
    /**
     * For QQ unionId comes from the graph lookup, for Weibo it is the uid, and for WeChat it comes
     * from WXEntryActivity; the bind request sends unionId, not opentid, as the OpenId.
     */
    private String opentid;//第三方用户ID
    private String acccetoken;//token
    private String unionId;

    private boolean isBindPhone = false;
    /**
     * Holds the stored avatar URL with a "?rand=" suffix added in initDate.
     */
    private String urlHand;//头像地址

//qq控件

    public static Tencent mTencent;

    /**
     * mTencent is created from this id on the first QQ login and then kept in the static field for
     * later logins.
     */
    public static String appid = "YOUR_QQ_APP_ID";//QQ appId
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    private RelativeLayout rlupdatapwd;//修改密码布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finds must run before initDate because initView writes into the views; listeners are
        // attached last, once the views and data are ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accu);
        finds();
        initDate();
        intiListener();

    }

    /*
    页面统计
    */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//页面统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//页面统计
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue created in initDate; it relies on initDate
        // having run in onCreate.
        queue.stop();
        super.onDestroy();
    }

    /**
     * 更新与用户相关信息数据
     */
    private void initView() {
        // Refreshes every row from userPreferences only; it makes no network call, so the page
        // shows whatever the last bind, unbind or login stored.
        tvName.setText(userPreferences.getString(Constants.USER_NAME, ""));
        tvGreah.setText(userPreferences.getString(Constants.USER_AUTOGRA, ""));
        String moble = userPreferences.getString(Constants.USER_MOBILE, "");
        String email = userPreferences.getString(Constants.USER_EMAIL, "");
        // Bit mask of linked platforms: 2 QQ, 4 Weibo, 8 WeChat. For example 10 = 8 + 2 means QQ
        // and WeChat show as linked and Weibo does not.
        int openFlag = userPreferences.getInt(Constants.USER_OPENFLAG, 0);
        if ((openFlag & 2) == 2) {
            tvQQStu.setText("已绑定");
            isQQBind = true;
        } else {
            tvQQStu.setText("未绑定");
            isQQBind = false;
        }
        if ((openFlag & 4) == 4) {
            tvWeiboStu.setText("已绑定");
            isWobaoBind = true;
        } else {
            tvWeiboStu.setText("未绑定");
            isWobaoBind = false;
        }
        if ((openFlag & 8) == 8) {
            tvWxchatStu.setText("已绑定");
            isWxBind = true;
        } else {
            tvWxchatStu.setText("未绑定");
            isWxBind = false;
        }
        if (TextUtils.isEmpty(moble)) {
            isBindPhone = false;
            tvPhoneNmber.setVisibility(View.GONE);
        } else {
            isBindPhone = true;
            tvPhoneNmber.setVisibility(View.VISIBLE);
            //使用正则表达式对手机号字符串进行匹配
            String regex = "(\\w{3})(\\w+)(\\w{2})";
            // Greedy match keeps the first 3 and last 2 word characters. For example "13812345678"
            // becomes "138******78". A value with fewer than 6 word characters does not match and
            // is shown unchanged.
            tvPhoneNmber.setText(moble.replaceAll(regex, "$1******$3"));
            tvPhoneState.setText("修改");
        }
        if (TextUtils.isEmpty(email)) {
            tvEmailNmber.setVisibility(View.GONE);
        } else {
            tvEmailNmber.setVisibility(View.VISIBLE);
            // The part before "@" is masked keeping its first and last character: "alice" becomes
            // "a********e". The domain part is appended as is. A name shorter than 3 word
            // characters is not masked.
            String[] strs = email.split("@");
            // 使用正则表达式对邮箱用户名进行匹配
            String regexeam = "(\\w{1})(\\w+)(\\w{1})";
            String str = strs[0].replaceAll(regexeam, "$1********$3");
            tvEmailNmber.setText(str + "@" + strs[1]);
            tvEmailState.setText("修改");
        }
        // No stored avatar falls back to the bundled default head image; otherwise ImageManager
        // loads the URL into the circle view.
        if (urlHand == null || "".equals(urlHand)) {
            ivHand.setImageResource(R.drawable.fra_mycen_hed);
        } else {
            ImageManager manager = new ImageManager(this);
            manager.display(ivHand, urlHand);
        }
    }

    /**
     * 数据初始化
     */
    private void initDate() {
        // The queue must exist before any bind, unbind or QQ union-id request and before onDestroy
        // stops it.
        queue = Volley.newRequestQueue(this);
        sharedPreferences = this.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = this.getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        urlHand = userPreferences.getString(Constants.USER_HAND_URL, "");
        if (!TextUtils.isEmpty(urlHand)) {
            // The stored random number is appended so a changed value gives the image loader a
            // different URL. For example rand 3 yields "...?rand=3". An empty URL is left empty so
            // initView shows the default image.
            urlHand = urlHand + "?rand=" + userPreferences.getInt(Constants.USER_RANDOM, 0);
        }


        // Runs last because it reads urlHand and both preference files set just above.
        initView();
    }

    /**
     * 对控件进行初始化
     */
    private void finds() {
        // Every view used by initView and the listener is looked up here from activity_accu; a
        // missing id would leave a null field.
        rlupdatapwd = (RelativeLayout) findViewById(R.id.ll_fllow_cebian_updapwd);
        tvPhoneName = (TextView) findViewById(R.id.tv_accu_phname);
        tvPhoneNmber = (TextView) findViewById(R.id.tv_accu_phone);
        tvPhoneState = (TextView) findViewById(R.id.tv_accu_stuphone);
        tvEmailName = (TextView) findViewById(R.id.tv_accu_mailname);
        tvEmailNmber = (TextView) findViewById(R.id.tv_accu_mail);
        tvEmailState = (TextView) findViewById(R.id.tv_accu_stumail);
        tvName = (TextView) findViewById(R.id.tv_accu_name);
        tvGreah = (TextView) findViewById(R.id.tv_accu_graph);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_accu_phone);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_accu_bank);
        rlMail = (RelativeLayout) findViewById(R.id.rl_accu_mail);
        ivHand = (CircleImageView) findViewById(R.id.iv_accu_head);

        rlQQ = (RelativeLayout) findViewById(R.id.rl_accu_qq);
        rlWeibo = (RelativeLayout) findViewById(R.id.rl_accu_weibo);
        rlWxchat = (RelativeLayout) findViewById(R.id.rl_accu_wxchat);
        tvQQStu = (TextView) findViewById(R.id.tv_accu_stuqq);
        tvWeiboStu = (TextView) findViewById(R.id.tv_accu_stuweibo);
        tvWxchatStu = (TextView) findViewById(R.id.tv_accu_stuweixin);
    }

    /**
     * 对控件进行注册监听事件
     */
    private void intiListener() {
        // One listener instance serves all seven views and dispatches on the clicked view's id.
        AccuClickListener accuListener = new AccuClickListener();
        rlPhone.setOnClickListener(accuListener);
        ibtnBank.setOnClickListener(accuListener);
        rlMail.setOnClickListener(accuListener);
        rlQQ.setOnClickListener(accuListener);
        rlWeibo.setOnClickListener(accuListener);
        rlWxchat.setOnClickListener(accuListener);
        rlupdatapwd.setOnClickListener(accuListener);
    }

    /**
     * 自定义监听事件
     */
    public class AccuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_accu_bank:
                    // Leaves with the same exit animation as the back key in onKeyDown.
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                    break;
                case R.id.rl_accu_phone:
                    // isBindPhone, set in initView or onActivityResult, chooses between the change
                    // screen and the first-time bind screen; both report back with
                    // REQUEST_PHONE_CODE.
                    if (isBindPhone) {
                        Intent inten = new Intent(AccuActivity.this, PhoneUpdatLastActivity.class);
                        startActivityForResult(inten, REQUEST_PHONE_CODE);
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    } else {
                        Intent inten = new Intent(AccuActivity.this, PhoneBindActivity.class);
                        startActivityForResult(inten, REQUEST_PHONE_CODE);
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                    break;
                case R.id.rl_accu_mail://绑定邮箱
                    // Started without a request code, so onActivityResult does nothing for it and
                    // the email row keeps its current text.
                    Intent intent1 = new Intent(AccuActivity.this, BindMailAcctivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.rl_accu_qq://绑定QQ
                    // Each social row toggles: when linked it asks to unlink, otherwise it starts
                    // that platform's authorization, which ends in otherLogBindinDate.
                    if (isQQBind) {
                        disBindQQ();//解绑定
                    } else {
                        qqLoging();
                    }
                    break;
                case R.id.rl_accu_weibo://绑定微博
                    if (isWobaoBind) {
                        disBindWeibo();//解绑
                    } else {
                        micreLoging();
                    }
                    break;
                case R.id.rl_accu_wxchat://绑定微信
                    if (isWxBind) {
                        disBindWXchat();//解绑
                    } else {
                        Wxbind();
                    }
                    break;
                case R.id.ll_fllow_cebian_updapwd:
                    Intent intentUpdate = new Intent(AccuActivity.this, UpdatePwedActivity.class);
                    startActivity(intentUpdate);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
            }
        }
    }

    /**
     * 解绑定QQ
     */
    private void disBindQQ() {
        ShowHintDialog showHintDialog = new ShowHintDialog();
        // The unlink request is only built inside the dialog's confirm callback, so dismissing the
        // dialog sends nothing.
        showHintDialog.ShowHint("提示", "是否解除绑定QQ", AccuActivity.this, 2);
        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
            @Override
            public void onClick() {
                // 1 selects QQ, matching the switch in the unbind response that clears bit 2.
                openType = 1;
                oauthDisBindData();
            }
        });
    }

    /**
     * 解绑微信的功能
     */
    private void disBindWXchat() {
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.ShowHint("提示", "是否解除绑定微信", AccuActivity.this, 2);
        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
            @Override
            public void onClick() {
                // 3 selects WeChat; the unbind response clears bit 8.
                openType = 3;
                oauthDisBindData();
            }
        });
    }

    /**
     * 解绑微博获取数据操作
     */
    private void disBindWeibo() {
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.ShowHint("提示", "是否解除绑定微博", AccuActivity.this, 2);
        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
            @Override
            public void onClick() {
                // 2 selects Weibo; the unbind response clears bit 4.
                openType = 2;
                oauthDisBindData();
            }
        });
    }

    /**
     * 微信绑定操作
     */
    private void Wxbind() {
        // The app is registered with WeChat before the request so the authorization screen can
        // answer this app.
        IWXAPI WXapi = WXAPIFactory.createWXAPI(AccuActivity.this, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);
        // The static listener on WXEntryActivity must be set before sendReq, because WeChat
        // returns to that activity. That activity then delivers union id, open id, token and type
        // here, which start the bind request.
        WXEntryActivity.setWxListener(new WXEntryActivity.WxentryListener() {
            @Override
            public void onDacont(String unionid, String openid, String tonken, int opentType) {
                opentid = openid;
                acccetoken = tonken;
                openType = opentType;
                unionId = unionid;
                otherLogBindinDate();//绑定操作
            }
        });
        // 发送授权信息
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" asks for user-info authorization; state is an opaque value sent with
        // the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_11game";
        WXapi.sendReq(req);
    }

    /**
     * 解绑定的网络操作
     */
    private void oauthDisBindData() {
        // Builds the unlink body from the device IP, stored account id and ST, and the openType
        // chosen in the confirm callback.
        String ip = IPUtils.getIp(AccuActivity.this);
        int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
        String st = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
        OauthDisbind oauthDisbind = new OauthDisbind();
        // When the IP cannot be read nothing is sent and no message or dialog is shown.
        if (ip != null) {
            oauthDisbind.setBusinessKey(BaseURL.BUSINESSKEY);
            oauthDisbind.setBusinessID(BaseURL.BUSINESSID);
            oauthDisbind.setClientIP(ip);
            oauthDisbind.setUserId(userId);
            oauthDisbind.setST(st);
            oauthDisbind.setOpenType(openType);
            oauthDisBindTaske(oauthDisbind);
        }
    }

    /**
     * 解绑定的网络请求
     *
     * @param oauthDisbind
     */
    private void oauthDisBindTaske(OauthDisbind oauthDisbind) {
        // The bean is serialized to JSON and travels in the "data" form field next to "t", "pt"
        // and "ver".
        String json = new Gson().toJson(oauthDisbind);
        MyApplication myApp = (MyApplication) getApplication();
        String url = BaseURL.APP_URL;
        Response.Listener<LogRequest> listener = new Response.Listener<LogRequest>() {
            @Override

            public void onResponse(LogRequest logData) {
                DialgoPressUtils.dismiss();
                // Null or code -1 means a generic failure, any other nonzero code shows the
                // server's message, and only 0 updates the UI and preferences.
                if (logData == null || logData.getCode() == -1) {
                    ShowToast.show("解绑失败",AccuActivity.this);
                } else {
                    if (logData.getCode() != 0) {
                        ShowToast.show(logData.getMsg(),AccuActivity.this);
                    } else {
                        // The platform's bit is removed by subtraction. For example, unlinking
                        // Weibo from 14 (all three linked) stores 10.
                        int openFlag = userPreferences.getInt(Constants.USER_OPENFLAG, 0);
                        switch (openType) {
                            case 1://qq解绑
                                tvQQStu.setText("未绑定");
                                isQQBind = false;
                                openFlag -= 2;
                                break;
                            case 2://微博解绑
                                tvWeiboStu.setText("未绑定");
                                isWobaoBind = false;
                                openFlag -= 4;
                                break;
                            case 3://微信解绑
                                tvWxchatStu.setText("未绑定");
                                isWxBind = false;
                                openFlag -= 8;
                                break;
                        }
                        // Clamps at 0 so a stored mask that lacked the bit cannot go negative.
                        if (openFlag < 0) {
                            openFlag = 0;
                        }
                        SharedPreferences.Editor editor = userPreferences.edit();
                        editor.putInt(Constants.USER_OPENFLAG, openFlag);
                        // commit writes synchronously, so initView on the next visit reads the new
                        // mask.
                        editor.commit();
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME,AccuActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL,AccuActivity.this);
                }
            }
        };

        Map<String, String> map = new HashMap<String, String>();
        map.put("t", oauthopendisbind);
        map.put("data", json);
        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());

        MyCustomRequest<LogRequest> request = new MyCustomRequest<LogRequest>(
                Request.Method.POST, url,
                listener, errorListener, LogRequest.class, map, this);
        // The progress dialog is shown before queuing and dismissed in both the success and error
        // listeners.
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /////////////////////////////weibo///////////////////////////////////////////////////
    private AuthInfo mAuthInfo;
    /**
     * Kept in a field because onActivityResult must forward SSO results to it; without that
     * forwarding AuthListener is never called.
     */
    private SsoHandler mSsoHandler;

    /**
     * 微博认证授权回调类。 SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link
     * SsoHandler#authorizeCallBack} 后， 该回调才会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // The token and uid come straight from the SDK Bundle. uid fills both opentid and
            // unionId because the bind request sends unionId as the OpenId.
            acccetoken = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            opentid = values.getString("uid");
            unionId = values.getString("uid");
            // Weibo is 2, so a successful bind adds bit 4.
            openType = 2;
            otherLogBindinDate();
        }

        @Override
        public void onCancel() {
            ShowToast.show("操作取消",AccuActivity.this);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ShowToast.show("操作错误",AccuActivity.this);
        }
    }

    /**
     * 使用微博登陆的方式
     */
    private void micreLoging() {
        // Builds the SDK's app info from app key, redirect address and requested scopes before the
        // handler is created.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://android.myapp.com/myapp/detail.htm?apkName=com.mivetia.yygame.ixmelin",
                "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write");
        mSsoHandler = new SsoHandler(AccuActivity.this, mAuthInfo);
        // Authorizes through the installed client. The result comes back through onActivityResult,
        // then authorizeCallBack, then AuthListener.
        mSsoHandler.authorizeClientSso(new AuthListener());
    }

    // -----------------------qq-------------------------
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            // Reached only through BaseUiListener.onComplete, so values is never null or empty
            // here.
            initOpenidAndToken(values);
        }
    };

    /**
     * qq登陆方式
     */
    private void qqLoging() {
        // Created lazily on first use and reused afterwards through the static field.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(appid, this);
        }
        onClickLogin();
    }

    private void onClickLogin() {
        // Without a valid session it logs in directly; otherwise both branches log out and log in
        // again, so every click gets a fresh token. isServerSideLogin ends false on all paths.
        if (!mTencent.isSessionValid()) {
            //此处注意下scope的用法,如果想获取当前用户信息 必须要加上get_user_info
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
        } else {
            if (isServerSideLogin) { // 针对服务器异常退出，为确保之前是否已经成功注销。servr登录之前先注销一下
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                isServerSideLogin = false;
            } else {
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                isServerSideLogin = false;
            }
        }
    }

    /**
     * 取得OpenID和AccessToken
     */
    public void initOpenidAndToken(JSONObject jsonObject) {

        try {
            // A missing key makes getString throw a JSONException, which the catch turns into the
            // same failure toast as empty values.
            acccetoken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            opentid = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(acccetoken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(opentid)) {
                // Stores the token and open id on the shared Tencent instance before the union id
                // is looked up.
                mTencent.setAccessToken(acccetoken, expires);
                mTencent.setOpenId(opentid);
                openType = 1;
                // openType is set before the asynchronous lookup because QQUnionID's response
                // calls otherLogBindinDate, which reads it.
                QQUnionID();
            } else {
                ShowToast.show("登录异常",AccuActivity.this);
            }
        } catch (Exception e) {
            ShowToast.show("登录异常",AccuActivity.this);
        }
    }

    /**
     * qq登陆回调
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null response and an empty JSON object are both reported as failed login and never
            // reach doComplete.
            if (null == response) {
                Toast.makeText(AccuActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Assumes the SDK delivers a JSONObject; another type would throw ClassCastException
            // here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Toast.makeText(AccuActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                return;
            }
            doComplete((JSONObject) response);
        }

        /**
         * Empty hook; loginListener overrides it to read the token and open id.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(AccuActivity.this, "登陆错误" + e.errorDetail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(AccuActivity.this, "取消登陆", Toast.LENGTH_SHORT).show();
            // The flag is reset on cancel so the next onClickLogin starts from the plain login
            // state.
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }
    }

    /**
     * 获取qq的unionID
     */
    public void QQUnionID() {
        // Asks the QQ graph endpoint for the token owner with unionid=1 so the reply includes a
        // union id; it uses the token stored by initOpenidAndToken.
        String qqurl = "https://graph.qq.com/oauth2.0/me?access_token=" + acccetoken + "&unionid=1";
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jrs) {
                // The reply wraps JSON in a function call, so only the text between the first "("
                // and the last ")" is kept. For example "f({\"unionid\":\"u\"});" gives
                // "{\"unionid\":\"u\"}".
                int startIndex = jrs.indexOf("(");
                int endIndex = jrs.lastIndexOf(")");
                String json = jrs.substring(startIndex + 1, endIndex);
                Log.i("oye", json);
                QQUnionCallback retren = new Gson().fromJson(json, QQUnionCallback.class);
                unionId = retren.getUnionid();
                // The bind request starts only after the union id has arrived, since it is sent as
                // the OpenId.
                otherLogBindinDate();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败",AccuActivity.this);
            }
        };
        // A default GET StringRequest; no progress dialog is shown for this step, only for the
        // bind request that follows.
        StringRequest request = new StringRequest(qqurl, listener, errorListener);
        queue.add(request);
    }

    /**
     * 绑定信息整合到另一个对象中去
     */
    private void otherLogBindinDate() {
        // Same body as the unlink request plus OpenId (the union id) and the access token from the
        // SDK callback.
        String ip = IPUtils.getIp(AccuActivity.this);
        int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
        String st = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
        OauthrevBind oauthrevBind = new OauthrevBind();
        // When the IP cannot be read the bind is silently skipped after a successful
        // authorization.
        if (ip != null) {
            oauthrevBind.setBusinessKey(BaseURL.BUSINESSKEY);
            oauthrevBind.setBusinessID(BaseURL.BUSINESSID);
            oauthrevBind.setClientIP(ip);
            oauthrevBind.setUserId(userId);
            oauthrevBind.setST(st);
            oauthrevBind.setOpenType(openType);
            oauthrevBind.setOpenId(unionId);
            oauthrevBind.setAccessToken(acccetoken);
            otherLogBindinTaske(oauthrevBind);
        }
    }

    /**
     * 进入绑定的网络请求
     *
     * @param oauthrevBind
     */
    private void otherLogBindinTaske(OauthrevBind oauthrevBind) {
        String json = new Gson().toJson(oauthrevBind);
        MyApplication myApp = (MyApplication) getApplication();
        String url = BaseURL.APP_URL;
        Response.Listener<LogRequest> listener = new Response.Listener<LogRequest>() {
            @Override

            public void onResponse(LogRequest logData) {
                DialgoPressUtils.dismiss();
                if (logData == null || logData.getCode() == -1) {
                    ShowToast.show("绑定失败",AccuActivity.this);
                } else {
                    if (logData.getCode() != 0) {
                        ShowToast.show(logData.getMsg(),AccuActivity.this);
                    } else {
                        // The platform's bit is added. For example, 6 (QQ and Weibo) plus a WeChat
                        // bind gives 14.
                        int openFlag = userPreferences.getInt(Constants.USER_OPENFLAG, 0);
                        switch (openType) {
                            case 1://qq绑定
                                tvQQStu.setText("已绑定");
                                isQQBind = true;
                                openFlag += 2;
                                break;
                            case 2://微博绑定
                                tvWeiboStu.setText("已绑定");
                                isWobaoBind = true;
                                openFlag += 4;
                                break;
                            case 3://微信绑定
                                tvWxchatStu.setText("已绑定");
                                isWxBind = true;
                                openFlag += 8;
                                break;
                        }
                        // 14 is 2 + 4 + 8, the largest mask, so repeated binds cannot push the
                        // value past all three bits.
                        if (openFlag > 14) {
                            openFlag = 14;
                        }
                        SharedPreferences.Editor editor = userPreferences.edit();
                        editor.putInt(Constants.USER_OPENFLAG, openFlag);
                        editor.commit();
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME,AccuActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL,AccuActivity.this);
                }
            }
        };

        Map<String, String> map = new HashMap<String, String>();
        // Same endpoint and form fields as the unlink request; only "t" and the bean in "data"
        // differ.
        map.put("t", oauthopenrevbind);
        map.put("data", json);
        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());
        MyCustomRequest<LogRequest> request = new MyCustomRequest<LogRequest>(
                Request.Method.POST, url, listener, errorListener,
                LogRequest.class, map, this);
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // qq登录授权的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data,loginListener);
        }

        // Every result is also passed to the Weibo handler once a Weibo authorization has been
        // started in this activity.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_PHONE_CODE:
                // Re-reads the mobile number saved by the phone screens and masks it the same way
                // as initView, e.g. "138******78".
                if (resultCode == RESULT_OK) {
                    String moble = userPreferences.getString(Constants.USER_MOBILE, "");
                    // An empty number only hides the text; isBindPhone and the state label keep
                    // their earlier values.
                    if (TextUtils.isEmpty(moble)) {
                        tvPhoneNmber.setVisibility(View.GONE);
                    } else {
                        tvPhoneNmber.setVisibility(View.VISIBLE);
                        //使用正则表达式对手机号字符串进行匹配
                        String regex = "(\\w{3})(\\w+)(\\w{2})";
                        tvPhoneNmber.setText(moble.replaceAll(regex, "$1******$3"));
                        tvPhoneState.setText("修改");
                        isBindPhone = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes with the exit animation; super.onKeyDown still runs, so the
        // default back handling happens too.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }
}
