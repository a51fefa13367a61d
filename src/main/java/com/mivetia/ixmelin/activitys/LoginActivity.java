/*
 * Signs the user in either with an account and password or through QQ, WeChat or Weibo
 * authorization. Both paths end in loginTask, which posts to BaseURL.APP_URL with "t" set to
 * "login" or "oauthopenlogin" and the request body as JSON in "data". The third-party paths fill
 * the shared fields openType, unionId and acccetoken from each platform's callback and then call
 * otherLoginDate. QQ makes an extra request to fetch the unionid first, WeChat's result arrives
 * through a static listener on WXEntryActivity, and QQ and Weibo results come back through
 * onActivityResult. A successful response is stored by saveAccut before gotoMianAc replaces the
 * task with the guide or main screen, while a third-party account the server does not know goes to
 * OauthRigsterActivity.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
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
import com.mivetia.ixmelin.bean.LogData;
import com.mivetia.ixmelin.bean.LogRequest;
import com.mivetia.ixmelin.bean.LoginTest;
import com.mivetia.ixmelin.bean.OtherLogin;
import com.mivetia.ixmelin.bean.QQUnionCallback;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.UpdatePwadDialog;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.JugueUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.yygame.ixmelin.wxapi.WXEntryActivity;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录页面：账号密码登录，QQ、微信、微博登录
 */
public class LoginActivity extends BaseActivity {

    private EditText edName;//账号
    private EditText edPwd;//密码
    private Button btnLogin;//登录
    private TextView tvRigster;//注册
    private TextView tvBackPwd;//找回密码
    private TextView tvQQ;//qq登录
    private TextView tvWxchat;//微信登录
    private TextView tvWeibo;//微博登录

    private RequestQueue queue;
    private SharedPreferences preferences;
    /**
     * These two strings are the "t" values sent by loginTask. The response handler compares "t"
     * with oauthopenlogin to tell an unregistered third-party account apart from a failed password
     * login.
     */
    private String login = "login";//账号密码登录
    private String oauthopenlogin = "oauthopenlogin";//第三方登录

    private int openType;//第三方平台类型  1:QQ  2:微博  3:微信
    private String opentid;//第三方用户ID
    private String acccetoken;//token
    private String unionId;

    /**
     * Static and created lazily in qqLoging, so one QQ SDK instance is reused by every instance of
     * this activity.
     */
    private static Tencent mTencent;
    private static String appid = "YOUR_QQ_APP_ID";//QQ appId
    private static String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        finds();
        initData();
        initListener();
    }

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
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        edName = (EditText) findViewById(R.id.ed_login_name);
        // The same stateless filter is set on both fields, and each field is limited on its own
        // because the filter measures the dest text it is given.
        edName.setFilters(new InputFilter[]{filter});
        edPwd = (EditText) findViewById(R.id.ed_login_pwd);
        edPwd.setFilters(new InputFilter[]{filter});
        btnLogin = (Button) findViewById(R.id.btn_login_next);
        tvRigster = (TextView) findViewById(R.id.tv_login_rigster);
        tvBackPwd = (TextView) findViewById(R.id.tv_login_backpwd);
        tvQQ = (TextView) findViewById(R.id.tv_login_qq);
        tvWxchat = (TextView) findViewById(R.id.tv_login_wxchat);
        tvWeibo = (TextView) findViewById(R.id.tv_login_weibo);
    }

    private void initData() {
        // This queue is used by loginTask and QQUnionID and is stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
    }

    private void initListener() {
        LoginClickListener listener = new LoginClickListener();
        btnLogin.setOnClickListener(listener);
        tvRigster.setOnClickListener(listener);
        tvBackPwd.setOnClickListener(listener);
        tvQQ.setOnClickListener(listener);
        tvWxchat.setOnClickListener(listener);
        tvWeibo.setOnClickListener(listener);
    }

    // 输入框不能输入空格和换行，最多30个字符
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the text being inserted is cleaned: spaces and newlines are removed from it,
            // and text already in the field is not checked again.
            String text = source.subSequence(start, end).toString().replace(" ", "").replace("\n", "");
            // keep is the room left once the replaced range is taken out. For example, with 28
            // characters in the field and 2 of them selected (dend - dstart = 2), 26 remain and
            // keep is 4, so pasting "ab cdef" becomes "abcdef" and is cut to "abcd".
            int keep = 30 - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            }
            if (text.length() > keep) {
                return text.substring(0, keep);
            }
            // Returning null accepts the typed source as it is, which happens only when nothing
            // was stripped. Otherwise the cleaned string replaces it.
            return text.length() == end - start ? null : text;
        }
    };

    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login_next://登录
                    // The login request is sent only when both JugueUtils checks pass, and the
                    // password is checked only after the name check succeeds.
                    if (JugueUtils.jugueName(edName.getText().toString(), LoginActivity.this)) {
                        if (JugueUtils.juguePwd(edPwd.getText().toString(), LoginActivity.this)) {
                            loginDate();
                        }
                    }
                    break;
                case R.id.tv_login_rigster://注册
                    // 注册页面的"登录"会重新打开登录页面，所以这里关闭自己
                    startActivity(new Intent(LoginActivity.this, RigsterActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    finish();
                    break;
                case R.id.tv_login_backpwd://找回密码
                    // The find-password dialog is given the app's version code, read from
                    // MyApplication.
                    MyApplication myApplication = (MyApplication) getApplication();
                    UpdatePwadDialog.Builder builder = new UpdatePwadDialog.Builder(LoginActivity.this);
                    builder.setVer(myApplication.getVerCode());
                    UpdatePwadDialog dialog = builder.create();
                    dialog.show();
                    break;
                case R.id.tv_login_qq://qq登录
                    qqLoging();
                    break;
                case R.id.tv_login_wxchat://微信登录
                    wxLoging();
                    break;
                case R.id.tv_login_weibo://微博登录
                    micreLoging();
                    break;
            }
        }
    }

    /**
     * 账号密码登录
     */
    private void loginDate() {
        // When IPUtils returns no IP the method returns quietly, so no request is sent and no
        // progress dialog appears.
        String ip = IPUtils.getIp(this);
        if (ip == null) {
            return;
        }
        LoginTest loginTest = new LoginTest();
        loginTest.setBusinessID(BaseURL.BUSINESSID);
        loginTest.setBusinessKey(BaseURL.BUSINESSKEY);
        loginTest.setClientIP(ip);
        loginTest.setAccount(edName.getText().toString());
        loginTest.setPwd(edPwd.getText().toString());
        loginTest.setSourceType(1);
        loginTask(login, new Gson().toJson(loginTest));
    }

    /**
     * 第三方登录：openType、unionId、acccetoken 已经由各平台的授权填好
     */
    private void otherLoginDate() {
        String ip = IPUtils.getIp(this);
        if (ip == null) {
            return;
        }
        OtherLogin otherLogin = new OtherLogin();
        otherLogin.setBusinessID(BaseURL.BUSINESSID);
        otherLogin.setBusinessKey(BaseURL.BUSINESSKEY);
        otherLogin.setClientIP(ip);
        otherLogin.setOpenType(openType);
        // 和绑定一样，用unionId作为OpenId
        otherLogin.setOpenId(unionId);
        otherLogin.setAccessToken(acccetoken);
        otherLogin.setUnionId(unionId);
        loginTask(oauthopenlogin, new Gson().toJson(otherLogin));
    }

    /**
     * 登录的网络请求，t 为 login 或 oauthopenlogin
     */
    private void loginTask(final String t, String json) {
        MyApplication myApp = (MyApplication) getApplication();
        String url = BaseURL.APP_URL;
        // The response is handled in this order. A null response or code -1 shows a server error.
        // Any other non-zero code shows the server's msg, or the generic text when msg is empty.
        // Code 0 with data that saveAccut accepts opens the main screen. Code 0 without usable
        // data means an unregistered account when "t" is oauthopenlogin and a plain failure
        // otherwise. For example, code 0 with userId 0 on an oauthopenlogin request opens
        // OauthRigsterActivity.
        Response.Listener<LogRequest> listener = new Response.Listener<LogRequest>() {
            @Override
            public void onResponse(LogRequest logData) {
                // Both listeners dismiss the progress dialog that is shown just before queue.add,
                // so it closes on every outcome.
                DialgoPressUtils.dismiss();
                ShowHintDialog showHint = new ShowHintDialog();
                if (logData == null || logData.getCode() == -1) {
                    showHint.ShowHint("登录失败", "服务器异常", LoginActivity.this);
                } else if (logData.getCode() != 0) {
                    if (TextUtils.isEmpty(logData.getMsg())) {
                        showHint.ShowHint("登录失败", "服务器异常", LoginActivity.this);
                    } else {
                        showHint.ShowHint("登录失败", logData.getMsg(), LoginActivity.this);
                    }
                } else if (saveAccut(logData.getData())) {
                    gotoMianAc();
                } else if (oauthopenlogin.equals(t)) {
                    // 第三方账号还没有注册
                    gotoOauthRigster();
                } else {
                    ShowToast.show("登录失败", LoginActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialgoPressUtils.dismiss();
                if (error instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, LoginActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, LoginActivity.this);
                }
            }
        };
        // The form fields are "t" for the action, "data" for the JSON body, "pt" for the platform
        // and "ver" for the app version code.
        Map<String, String> map = new HashMap<String, String>();
        map.put("t", t);
        map.put("data", json);
        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());
        // The form map and LogRequest.class are given to MyCustomRequest, which delivers a
        // LogRequest to the listener above.
        MyCustomRequest<LogRequest> request = new MyCustomRequest<LogRequest>(Request.Method.POST, url,
                listener, errorListener, LogRequest.class, map, this);
        // Uses a 5000 ms timeout with one retry: the first try waits 5000 ms and the retry waits
        // 5000 + 5000 × 1 = 10000 ms. A TimeoutError after that shows BaseURL.OUTTIME.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * 保存登录的账号，用户ID不为0、名称和st不为空才保存
     */
    private boolean saveAccut(LogData data) {
        // The user id must be non-zero and both name and st must be non-empty, while kitSt is
        // stored even when empty. Returning false makes loginTask treat the response as not logged
        // in.
        if (data == null || data.getUserId() == 0 || TextUtils.isEmpty(data.getUserName())
                || TextUtils.isEmpty(data.getSt())) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constants.ACCOUNT_ID, data.getUserId());
        editor.putString(Constants.ACCOUNT_NAME, data.getUserName());
        editor.putString(Constants.ACCOUNT_ST, data.getSt());
        editor.putString(Constants.ACCOUNT_KITST, data.getKitSt());
        // This login flag is what LongWebActivity.closePage reads to choose the next screen, and
        // OtherIndexActivity clears it on a session error.
        editor.putBoolean(Constants.ACCOUNT_LOG, true);
        // commit writes to disk synchronously, so the values are in place before the next activity
        // starts and reads them.
        editor.commit();
        return true;
    }

    /**
     * 第一次进入app进入引导页面，否则进入主页
     */
    private void gotoMianAc() {
        SharedPreferences fristPreferences = getSharedPreferences(Constants.FRIST_APPLOING, MODE_PRIVATE);
        Intent intent;
        // On the first run the flag is false, so it is set to true before AdvanceAageActivity
        // opens and later logins go straight to MainActivity. LongWebActivity.closePage repeats
        // this same check.
        if (fristPreferences.getBoolean(Constants.FRIST_USER_MAIN, false)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, AdvanceAageActivity.class);
            SharedPreferences.Editor editor = fristPreferences.edit();
            editor.putBoolean(Constants.FRIST_USER_MAIN, true);
            editor.commit();
        }
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // next screen does not return to this login page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        finish();
    }

    /**
     * 第三方账号未注册，进入第三方注册
     */
    private void gotoOauthRigster() {
        Intent intent = new Intent(this, OauthRigsterActivity.class);
        // The "openid" extra carries unionId, which matches what otherLoginDate sends as OpenId.
        intent.putExtra("openid", unionId);
        intent.putExtra("acccetoken", acccetoken);
        intent.putExtra("opentype", openType);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /////////////////////////////微信///////////////////////////////////////////////////

    /**
     * 微信登录，授权结果由WXEntryActivity返回
     */
    private void wxLoging() {
        IWXAPI WXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);
        // The listener is registered on WXEntryActivity because the authorization result is
        // delivered to that activity, not to this one. The listener copies the result into the
        // shared fields and calls otherLoginDate.
        WXEntryActivity.setWxListener(new WXEntryActivity.WxentryListener() {
            @Override
            public void onDacont(String unionid, String openid, String tonken, int opentType) {
                opentid = openid;
                acccetoken = tonken;
                openType = opentType;
                unionId = unionid;
                otherLoginDate();
            }
        });
        // When the WeChat app is not installed, no authorization request is sent.
        if (!WXapi.isWXAppInstalled()) {
            ShowToast.show("请先安装微信客户端", this);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        WXapi.sendReq(req);
    }

    /////////////////////////////weibo///////////////////////////////////////////////////
    private AuthInfo mAuthInfo;
    /**
     * Kept as a field because onActivityResult must hand the Weibo result to the same handler that
     * started the authorization.
     */
    private SsoHandler mSsoHandler;

    /**
     * 微博认证授权回调类，在 onActivityResult 中调用 SsoHandler#authorizeCallBack 后执行
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // Weibo supplies no separate union id, so its uid is used for both opentid and
            // unionId, and openType 2 marks Weibo.
            acccetoken = values.getString("access_token");
            opentid = values.getString("uid");
            unionId = values.getString("uid");
            openType = 2;
            otherLoginDate();
        }

        @Override
        public void onCancel() {
            ShowToast.show("操作取消", LoginActivity.this);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ShowToast.show("操作错误", LoginActivity.this);
        }
    }

    /**
     * 微博登录
     */
    private void micreLoging() {
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://android.myapp.com/myapp/detail.htm?apkName=com.mivetia.yygame.ixmelin",
                "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write");
        // A new handler is built on every tap, and the one left in mSsoHandler is the one
        // onActivityResult forwards results to.
        mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
        mSsoHandler.authorizeClientSso(new AuthListener());
    }

    // -----------------------qq-------------------------
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
        }
    };

    /**
     * qq登录，每次先注销再登录
     */
    private void qqLoging() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(appid, this);
        }
        if (mTencent.isSessionValid()) {
            mTencent.logout(this);
        }
        // "all" is the permission scope requested from QQ, and the result comes back to
        // loginListener.
        mTencent.login(this, "all", loginListener);
    }

    /**
     * 取得OpenID和AccessToken
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws when a key is missing. That lands in the catch below and shows the
            // same message as an empty value.
            acccetoken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            opentid = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(acccetoken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(opentid)) {
                // The token and openid are stored in mTencent before QQUnionID runs, and QQUnionID
                // reads acccetoken from the field set just above.
                mTencent.setAccessToken(acccetoken, expires);
                mTencent.setOpenId(opentid);
                openType = 1;
                QQUnionID();
            } else {
                ShowToast.show("登录异常", LoginActivity.this);
            }
        } catch (Exception e) {
            ShowToast.show("登录异常", LoginActivity.this);
        }
    }

    /**
     * qq登录回调
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                ShowToast.show("登陆失败", LoginActivity.this);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // An empty JSON object is treated as a failed login, the same as null.
            if (jsonResponse.length() == 0) {
                ShowToast.show("登陆失败", LoginActivity.this);
                return;
            }
            doComplete(jsonResponse);
        }

        /**
         * Empty hook in the base class. loginListener overrides it to pass the data on to
         * initOpenidAndToken.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            ShowToast.show("登陆错误" + e.errorDetail, LoginActivity.this);
        }

        @Override
        public void onCancel() {
            ShowToast.show("取消登陆", LoginActivity.this);
        }
    }

    /**
     * 获取qq的unionID，返回的是 callback( {"openid":"…","unionid":"…"} );
     */
    public void QQUnionID() {
        // The unionid=1 parameter asks QQ to return the unionid alongside the openid.
        String qqurl = "https://graph.qq.com/oauth2.0/me?access_token=" + acccetoken + "&unionid=1";
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jrs) {
                try {
                    // Takes the text between the first "(" and the last ")". For example,
                    // callback( {"openid":"a","unionid":"b"} ); becomes the JSON object that Gson
                    // reads. Without parentheses both indexes are -1, substring throws, and
                    // unionId ends up null.
                    String json = jrs.substring(jrs.indexOf("(") + 1, jrs.lastIndexOf(")"));
                    QQUnionCallback retren = new Gson().fromJson(json, QQUnionCallback.class);
                    unionId = retren.getUnionid();
                } catch (Exception e) {
                    unionId = null;
                }
                // Any parse failure or missing unionid ends with a message and no login request,
                // so otherLoginDate never runs with an empty unionId from QQ.
                if (TextUtils.isEmpty(unionId)) {
                    ShowToast.show("登录异常", LoginActivity.this);
                } else {
                    otherLoginDate();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", LoginActivity.this);
            }
        };
        // A plain GET with the queue's default retry policy and no progress dialog.
        queue.add(new StringRequest(qqurl, listener, errorListener));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // qq登录授权的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        // 微博登录的结果
        if (mSsoHandler != null) {
            // Forwarded for every request code once micreLoging has created the handler, including
            // the QQ codes above.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
