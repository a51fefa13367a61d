/*
 * Collects a new username, password and identity details from a user who arrived through a
 * third-party login, and registers them against that login's open id and token. A tap on the next
 * button validates the fields in sequence and then builds a signed register object. The object is
 * posted through the activity's own Volley queue, and a successful reply's account data is saved
 * to shared preferences before the next screen opens. A second action forwards the same
 * third-party values to a screen for linking an existing account instead.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.LogData;
import com.mivetia.ixmelin.bean.LogRequest;
import com.mivetia.ixmelin.bean.OauthOpenauthRegister;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IDCardUtil;
import com.mivetia.ixmelin.utils.JugueUtils;
import com.mivetia.ixmelin.utils.MD5Utils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

public class OauthRigsterActivity extends BaseActivity {

    /**
     * Third-party identity read from the launching Intent in initData; it is sent in the register
     * request and passed on unchanged when the user chooses an existing account.
     */
    private int openType;
    private String openId;
    private String accessToken;
    private EditText edName, edPwd, edConPwd, edIdCard, edIdName;
    private Button btnNext;
    private ImageButton ibtnBank;
    private TextView tvYiyou;
    private RequestQueue queue;
    /**
     * Value of the "t" request parameter that selects the register action on the server.
     */
    private String oauthopenauthregister = "oauthopenauthregister";
    /**
     * Form values captured for the request: idName and idCard are stored by JugueCard, uName and
     * uPawd by oauthRigsterData.
     */
    private String uName;
    private String uPawd;
    private String idCard;
    private String idName;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_rigster);
        finds();
        initData();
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
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        edName = (EditText) findViewById(R.id.ed_oauth_rigs_uname);
        // One filter instance is shared by the name, password and confirmation fields.
        edName.setFilters(new InputFilter[]{filter});
        edPwd = (EditText) findViewById(R.id.ed_oauth_rigs_pwd);
        edPwd.setFilters(new InputFilter[]{filter});
        edConPwd = (EditText) findViewById(R.id.ed_oauth_rigs_confpwd);
        edConPwd.setFilters(new InputFilter[]{filter});
        btnNext = (Button) findViewById(R.id.btn_oauth_rigs_next);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_oauth_rigs_bank);
        tvYiyou = (TextView) findViewById(R.id.tv_oauth_yiyou);
        edIdCard = (EditText) findViewById(R.id.ed_rigspwd_idcard);
        edIdName = (EditText) findViewById(R.id.ed_rigspwd_idname);
    }

    private void initData() {
        Intent intent = getIntent();
        openId = intent.getStringExtra("openid");
        // The extra key is spelled "acccetoken", and the same key is used when forwarding to
        // OauthAccountActivity below, so both places must change together.
        accessToken = intent.getStringExtra("acccetoken");
        // Falls back to 1 when the launcher passed no type.
        openType = intent.getIntExtra("opentype", 1);
        // This queue belongs to the activity and is stopped in onDestroy, which drops any register
        // request still pending.
        queue = Volley.newRequestQueue(this);
    }

    private void initListener() {
        OauthRigsterListener listener = new OauthRigsterListener();
        btnNext.setOnClickListener(listener);
        tvYiyou.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);
    }

    private class OauthRigsterListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_oauth_rigs_next:
                    // Checks run in a fixed sequence (user name, password, confirmation, then real
                    // name and ID card), and the first failure stops the flow.
                    if (!JugueUtils.jugueName(edName.getText().toString(), OauthRigsterActivity.this)) {
                        edName.setText("");
                        return;
                    }
                    // 密码
                    if (!JugueUtils.juguePwd(edPwd.getText().toString(), OauthRigsterActivity.this)) {
                        edPwd.setText("");
                        return;
                    }
                    // Because && short-circuits, JugueCard runs only when the confirmation
                    // matches. oauthRigsterData relies on the idName and idCard values that
                    // JugueCard stores.
                    if (jugueConPwd(edPwd.getText().toString(), edConPwd
                            .getText().toString()) && JugueCard()) {
                        oauthRigsterData();
                    }

                    break;
                case R.id.tv_oauth_yiyou:
                    // Lets a user who already has an account link it instead, carrying over the
                    // same token, open id and type.
                    Intent intent = new Intent(OauthRigsterActivity.this, OauthAccountActivity.class);
                    intent.putExtra("acccetoken", accessToken);
                    intent.putExtra("openid", openId);
                    intent.putExtra("opentype", openType);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;
                case R.id.ibtn_oauth_rigs_bank:
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show,
                            R.anim.activity_exit);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Stores both identity fields first, then checks three things in order: the name is non-empty,
     * the card is non-empty, and IDCardUtil accepts the card. The first failure shows a hint and
     * returns false. Whitespace-only input counts as non-empty.
     */
    public boolean JugueCard() {
        idName = edIdName.getText().toString();
        idCard = edIdCard.getText().toString();
        boolean flag = false;
        if (edIdName.getText().toString().equals("")) {
            showHint("请输入姓名！");
        } else if (edIdCard.getText().toString().equals("")) {
            showHint("请输入身份证！");
        } else if (!IDCardUtil.isIDCard(edIdCard.getText().toString())) {
            showHint("身份证输入有误，请重新输入！");
        } else {
            flag = true;
        }
        return flag;

    }

    private void showHint(String msg) {
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.ShowHint("提示", msg, this);
    }

    private void oauthRigsterData() {
        uName = edName.getText().toString();
        uPawd = edPwd.getText().toString();
        OauthOpenauthRegister OaRegister = new OauthOpenauthRegister();
        // The bid 36 must match the value passed to getSign below, or the signature will not
        // describe the data that is actually sent.
        OaRegister.setBid(36);
        OaRegister.setRealName(idName);
        OaRegister.setUserName(uName);
        OaRegister.setPassword(uPawd);
        OaRegister.setIDCard(idCard);
        OaRegister.setOpenId(openId);
        OaRegister.setOpenType(openType);
        OaRegister.setAccessToken(accessToken);
        OaRegister.setSign(getSign(36, idName, uName, uPawd, idCard, openId, openType, accessToken));
        oauthRigsterDataTaskt(OaRegister);
    }

    String signSource;

    /**
     * Joins the parameters in alphabetical key order (AccessToken, Bid, IDCard, OpenId, OpenType,
     * Password, RealName, UserName) with "&", appends a fixed key parameter last, and hashes the
     * result with MD5Utils. For example, bid 36 and opentype 1 give
     * "...&Bid=36&IDCard=...&OpenType=1&...". A null argument is written as the text "null".
     * signSource keeps the most recent string.
     */
    private String getSign(int bid, String realName, String userName, String password, String iDCard, String openid, int opentype, String accessToken) {
        String string = "AccessToken=" + accessToken + "&Bid=" + bid + "&IDCard=" + iDCard + "&OpenId=" + openid + "&OpenType=" + opentype + "&Password=" + password + "&RealName=" + realName + "&UserName=" + userName + "&key=SIGN_KEY_PLACEHOLDER";
        signSource = string;
        return MD5Utils.encrypt(string);
    }

    private void oauthRigsterDataTaskt(OauthOpenauthRegister registerr) {
        // Gson serializes the whole register object, sign included, and it is sent as the "data"
        // form field.
        String json = new Gson().toJson(registerr);

        MyApplication myApp = (MyApplication) getApplication();
        String url = BaseURL.APP_URL;
        Response.Listener<LogRequest> successListener = new Response.Listener<LogRequest>() {

            @Override
            public void onResponse(LogRequest paramT) {
                DialgoPressUtils.dismiss();
                // A missing body or code -1 gives a generic failure toast. Any other non-zero code
                // shows the server's message. Only code 0 goes on to store the account.
                if (null == paramT || paramT.getCode() == -1) {
                    ShowToast.show("注册失败", OauthRigsterActivity.this);
                } else if (paramT.getCode() != 0) {
                    ShowToast.show(paramT.getMsg(), OauthRigsterActivity.this);
                } else {
                    otherSavaAccont(paramT.getData());
                
                }

            }
        };

        Response.ErrorListener errorlisenter = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError parVolleyError) {
                DialgoPressUtils.dismiss();
                // A timeout has its own message; every other Volley error shares one message.
                if (parVolleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, OauthRigsterActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, OauthRigsterActivity.this);
                }
            }
        };
        // Form fields: "t" selects the action, "data" carries the JSON, "pt" names the platform
        // and "ver" is the app version code.
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", oauthopenauthregister);
        params.put("data", json);
        params.put("pt", "android");
        params.put("ver", myApp.getVerCode());
        MyCustomRequest<LogRequest> request = new MyCustomRequest<LogRequest>(Request.Method.POST, url, successListener, errorlisenter,
                LogRequest.class, params, this);
        // The progress dialog opens before the request is queued, and both listeners dismiss it,
        // so each finished request closes it.
        DialgoPressUtils.show(this);
        queue.add(request);

    }

    // 存储第三方用户
    private void otherSavaAccont(LogData tdata) {
        // The login is saved only when the user id is non-zero and both name and session token are
        // non-empty. The kit token is written without a check.
        if (tdata.getUserId() != 0 && !TextUtils.isEmpty(tdata.getUserName()) && !TextUtils.isEmpty(tdata.getSt())) {
            preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(Constants.ACCOUNT_ID, tdata.getUserId());
            editor.putString(Constants.ACCOUNT_NAME, tdata.getUserName());
            editor.putString(Constants.ACCOUNT_ST, tdata.getSt());
            editor.putString(Constants.ACCOUNT_KITST, tdata.getKitSt());
            editor.putBoolean(Constants.ACCOUNT_LOG, true);
            // commit writes synchronously, so the saved account is in place before the next
            // activity starts.
            editor.commit();
            // This activity is not finished here, so it stays on the back stack below the next
            // screen.
            Intent intent = new Intent(this,OauthBidphoneActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_next_in,
                    R.anim.activity_next_out);
        } else {
            ShowToast.show("注册失败", OauthRigsterActivity.this);
        }

    }

    /**
     * Returns true only when the confirmation is non-empty and equal to pwd. The empty check comes
     * first, so pwd "abc" with confirmation "" gets the empty-field hint rather than the mismatch
     * hint.
     */
    private boolean jugueConPwd(String pwd, String conpwd) {
        if (TextUtils.isEmpty(conpwd)) {
            ShowHintDialog showHintDialog = new ShowHintDialog();
            showHintDialog.ShowHint("提示", "确认密码不能为空", this);
        } else if (!conpwd.equals(pwd)) {
            ShowHintDialog showHintDialog = new ShowHintDialog();
            showHintDialog.ShowHint("提示", "两次输入的密码不一致", this);
        } else {
            return true;
        }
        return false;
    }

    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence chars, int start, int end,
                                   Spanned spanned, int dstart, int dend) {
            // Drops an insertion only when it is exactly one space or one newline; returning null
            // keeps any other input, including longer pasted text.
            if (chars.toString().equals(" ") || chars.toString().contentEquals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first back event, not to key auto-repeat, and then lets the
        // superclass handle the key as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            finish();
            overridePendingTransition(R.anim.activity_exit_show,
                    R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

}
