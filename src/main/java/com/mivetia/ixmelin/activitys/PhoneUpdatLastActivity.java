/*
 * Runs the first step of changing the account's phone number: the user enters a phone number,
 * requests an SMS code, then submits that code to the server. Tapping the send-code text validates
 * the number into `phone`, builds a signed `UpdataPhoneLast` and posts it through the Volley
 * queue. A success response starts a 60-second countdown on `handler`. Tapping Next validates the
 * code into `code` and posts a signed `UpdataJuCodeLast`. A success response opens
 * `PhoneUpdatNewsActivity` for a result, and a -3 response from either request clears the login
 * flag and restarts at `LoginActivity`.
 */
package com.mivetia.ixmelin.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.BindModleRetru;
import com.mivetia.ixmelin.bean.UpdataJuCodeLast;
import com.mivetia.ixmelin.bean.UpdataJuCodeLastRture;
import com.mivetia.ixmelin.bean.UpdataPhoneLast;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.JuguePhone;
import com.mivetia.ixmelin.utils.MD5Utils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

public class PhoneUpdatLastActivity extends BaseActivity {
    //请求跳转请求码
    private static final int REQUEST_PHONE_CODE = 24;
    //请求类型参数
    private String urlPt = "android";
    private String urltsend = "sendbindcodemsg";
    private String urltJunde = "bindmobile";
    /**
     * Value of the "t" form field for the code-check request in jungonCodeTask; the line below is
     * the "t" value for the send-code request in sendCodQuest.
     */
    private String updataLastCode = "checkupdatemobilecodemsg1";
    private String updataLastSend = "sendupdatemobilecodemsg";
    //      发送验证码
    private TextView tvFcode;
    //   下一步
    private Button btnNext;
    //     手机号  验证码
    private EditText edPhone, edCode;
    //  返回
    private ImageButton ibtnBank;
    /**
     * Created in initDate and stopped in onDestroy; both requests are added to it, so it must
     * exist before any click is handled.
     */
    private RequestQueue queue;
    /**
     * Account preferences: the account id and session string are read here, and the login flag is
     * set to false when the server answers -3.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences userPreFerences;
    private AlertDialog dialog;
    /**
     * Countdown settings: the handler decrements time once per DELAY_TIME milliseconds and puts it
     * back to 60 when it reaches zero.
     */
    private static final int DELAY_TIME = 1000;
    private static final int WHAT_NEWS_AUTO_RUN = 1;
    private int time = 60;
    /**
     * Set only by testNuber when the number passes validation; sendCode and jungonCode both read
     * it.
     */
    private String phone;
    /**
     * Overwritten by every testCode call, even when the entered code is then rejected.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_updat_last);
        // finds must run before IntiListener, because the listeners are attached to the views it
        // looks up.
        finds();
        initDate();
        initView();
        IntiListener();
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
        // Drops pending countdown messages so the handler does not update tvFcode after the
        // activity is gone; stopping the queue halts dispatch of any queued request.
        handler.removeCallbacksAndMessages(null);
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void initView() {

    }

    /**
     * 初始化一些数据
     */
    private void initDate() {
        queue = Volley.newRequestQueue(this);
        sharedPreferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreFerences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);

    }

    /**
     * 一些组件的初始化
     */
    private void finds() {
        tvFcode = (TextView) findViewById(R.id.tv_bind_fcode);
        btnNext = (Button) findViewById(R.id.btn_bind_next);
        edPhone = (EditText) findViewById(R.id.ed_bind_phone);
        edCode = (EditText) findViewById(R.id.ed_bind_code);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_bind_bank);
    }

    /**
     * 设置监听器
     */
    private void IntiListener() {
        //设置点击事件
        PhoneBindClikListener listener = new PhoneBindClikListener();
        tvFcode.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);
        //  为验证码的输入添加监听事件
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Next is enabled only while the code field holds text; the length check itself is
                // left to testCode on click.
                if (charSequence.length() > 0) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 验证验证码
     *
     * @return
     */
    private boolean testCode() {
        // Example: "12345" has length 5, so a hint is shown, the field is cleared and false is
        // returned; "123456" returns true.
        Boolean isSucc = false;

        code = edCode.getText().toString();
        if (code.equals("") || code == null) {
            showHint("请输入验证码");
        } else if (code.length() != 6) {
            showHint("请输入6位的验证码");
            edCode.setText("");
        } else {
            isSucc = true;
        }
        return isSucc;
    }

    /**
     * 验证手机号码
     *
     * @return
     */
    private Boolean testNuber() {
        Boolean isSuc = false;
        String input = edPhone.getText().toString();
        if (input.equals("") || input == null) {
            showHint("请输入手机号");
        } else if (!JuguePhone.isMobile(input)) {
            showHint("手机号输入有误，请输入正确的手机号");
            edPhone.setText("");
        } else {
            phone = input;
            isSuc = true;
        }
        return isSuc;
    }


    /**
     * 对话框的提示
     *
     * @param content
     */
    private void showHint(String content) {
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.showHintNoPaset("提示", content, this);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The id falls back to 10087 when no account id is stored; sendCode and jungonCode use the
        // same fallback.
        int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
        String sessionId = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
        UpdataPhoneLast updataPhoneLast = new UpdataPhoneLast();
        updataPhoneLast.setMobile(phone);
        updataPhoneLast.setBid(36);
        updataPhoneLast.setUserId(userId);
        updataPhoneLast.setCodeType(1);
        // The sign is built from the same four values that are set on the body above, so a change
        // to any field must be made in both places.
        updataPhoneLast.setSign(getSing(36, phone, userId, 1));
        sendCodQuest(updataPhoneLast);
    }

    /**
     * 验证验证码
     */
    private void jungonCode() {
        int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
        String sessionId = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
        UpdataJuCodeLast modleCodeQuest = new UpdataJuCodeLast();
        modleCodeQuest.setBid(36);
        modleCodeQuest.setUserId(userId);
        modleCodeQuest.setMobile(phone);
        modleCodeQuest.setValiCode(code);
        // The code check is signed with getSingCode, whose field list differs from getSing because
        // it includes ValiCode and omits CodeType.
        modleCodeQuest.setSign(getSingCode(36, phone, userId, code));
        jungonCodeTask(modleCodeQuest);
    }

    /**
     * 设置绑定点击事件
     */
    public class PhoneBindClikListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The send-code text and Next each validate their input first and send a request only
            // when validation passes; the back button just closes the screen with the exit
            // animation.
            switch (view.getId()) {
                case R.id.tv_bind_fcode:
                    if (testNuber()) {
                        sendCode();
                    }
                    break;
                case R.id.ibtn_bind_bank:
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                    break;
                case R.id.btn_bind_next:
                    if (testCode()) {
                        jungonCode();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 上传验证码
     *
     * @param modleCodeQuest
     */
    private void jungonCodeTask(final UpdataJuCodeLast modleCodeQuest) {
        //将请求对象转为JSON作为请求参数
        String reUser = new Gson().toJson(modleCodeQuest);

        MyApplication myApp = (MyApplication) getApplication();
        //请求服务器地址
        String url = BaseURL.APP_URL;
        //构建请求
         Response.Listener<UpdataJuCodeLastRture> listener = new Response.Listener<UpdataJuCodeLastRture>() {
            @Override
            public void onResponse(UpdataJuCodeLastRture updataJuCodeLastRture) {
                //检测返回数据是否合法
                DialgoPressUtils.dismiss();
                Log.i("oye",String.valueOf(updataJuCodeLastRture));
                // A reply counts as valid only when it is non-null, its code is not -1 and its msg
                // is non-empty. Example: code 0 with msg "ok" opens the next screen; code -3
                // forces a new login; code 5 shows msg and clears the code field. Anything that
                // fails the first check shows the server-error dialog.
                if (updataJuCodeLastRture != null && updataJuCodeLastRture.getCode() != -1 && !TextUtils.isEmpty(updataJuCodeLastRture.getMsg())) {
                    if (updataJuCodeLastRture.getCode() != 0) {
                        if (updataJuCodeLastRture.getCode() == -3) {
                            ShowToast.show("登陆异常,请重新的登陆", PhoneUpdatLastActivity.this);
                            //保存用户的登陆状态
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(Constants.ACCOUNT_LOG, false);
                            editor.commit();
                            Intent intent = new Intent(PhoneUpdatLastActivity.this, LoginActivity.class);
                            //刷新activity堆栈
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                        } else {
                            //对话框弹提示
                            ShowHintDialog showHintDialog = new ShowHintDialog();
                            showHintDialog.ShowHint("验证码错误", updataJuCodeLastRture.getMsg(), PhoneUpdatLastActivity.this);
                            edCode.setText("");
                        }
                    } else {
                        Intent inten = new Intent(PhoneUpdatLastActivity.this, PhoneUpdatNewsActivity.class);
                        // Started for a result so onActivityResult can close this step when the
                        // new-number step succeeds.
                        startActivityForResult(inten, REQUEST_PHONE_CODE);
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                } else {
                    //将服务器异常的提示传递给用户
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("错误", "服务器异常", PhoneUpdatLastActivity.this);
                }
            }
        };
         Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                // A timeout gets its own toast; every other Volley failure shares the generic
                // abnormal message.
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, PhoneUpdatLastActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, PhoneUpdatLastActivity.this);
                }
            }
        };


        //将请求数据传入
        Map<String, String> map = new HashMap<>();
        // The form fields are t for the action name, data for the JSON body, pt for the platform
        // string and ver for the app version from MyApplication.
        map.put("t", updataLastCode);
        map.put("data", reUser);
        map.put("pt", urlPt);
        map.put("ver", myApp.getVerCode());
        MyCustomRequest<UpdataJuCodeLastRture> reuqest = new MyCustomRequest<UpdataJuCodeLastRture>(Request.Method.POST, url,listener,errorListener , UpdataJuCodeLastRture.class, map,this);
        // 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 5000
        // ms; sendCodQuest sets no policy and uses Volley's default.
        reuqest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        // The progress dialog is shown before the request is queued, and both listeners dismiss it
        // first whatever the outcome.
        DialgoPressUtils.show(this);
        queue.add(reuqest);
    }


    /**
     * 短信验证码处理
     *
     * @param updataPhoneLast
     */
    private void sendCodQuest(final UpdataPhoneLast updataPhoneLast) {
        //将请求对象转为JSON作为请求参数
        String reUser = new Gson().toJson(updataPhoneLast);

        MyApplication myApp = (MyApplication) getApplication();
        //请求服务器地址
        String url = BaseURL.APP_URL;
        Log.i("oye",url);
        Response.Listener<BindModleRetru> listener = new Response.Listener<BindModleRetru>() {
            @Override
            public void onResponse(BindModleRetru bindRetru) {
                //检测返回数据是否合法
                DialgoPressUtils.dismiss();
                if (bindRetru != null && bindRetru.getCode() != -1 && !TextUtils.isEmpty(bindRetru.getMsg())) {
                    // A -3 code goes to the forced-login path, and any other non-zero code is
                    // treated as a send failure.
                    if (bindRetru.getCode() != 0) {
                        //如果code=0 说明获取短信成功
                        if (bindRetru.getCode() == -3) {
                            ShowToast.show("登陆异常,请重新的登陆", PhoneUpdatLastActivity.this);
                            //保存用户的登陆状态
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(Constants.ACCOUNT_LOG, false);
                            editor.commit();
                            Intent intent = new Intent(PhoneUpdatLastActivity.this, LoginActivity.class);
                            //刷新activity堆栈
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        } else {
                            //对话框弹提示
                            ShowHintDialog showHintDialog = new ShowHintDialog();
                            showHintDialog.ShowHint("获取失败", bindRetru.getMsg(), PhoneUpdatLastActivity.this);
                            // Only the input field is cleared; the phone field still holds the
                            // number that was submitted.
                            edPhone.setText("");
                        }
                    } else {
                        // On success the code field is enabled, the send text is disabled and
                        // greyed, and the first countdown tick is scheduled one second later.
                        edCode.setEnabled(true);
                        tvFcode.setEnabled(false);
                        tvFcode.setTextColor(Color.parseColor("#90909c"));
                        handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN, DELAY_TIME);
                    }
                } else {
                    //将服务器异常的提示传递给用户
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("获取失败", "服务器异常", PhoneUpdatLastActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, PhoneUpdatLastActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, PhoneUpdatLastActivity.this);
                }
            }
        };
        //将请求数据传入
        Map<String, String> map = new HashMap<>();
        map.put("t", updataLastSend);
        map.put("data", reUser);
        map.put("pt", urlPt);
        map.put("ver", myApp.getVerCode());
       Log.i("oye",reUser);
        MyCustomRequest<BindModleRetru> reuqest = new MyCustomRequest<>(Request.Method.POST, url,listener,
               errorListener,
                BindModleRetru.class, map,this);
        DialgoPressUtils.show(this);
        queue.add(reuqest);
    }

    /**
     * 准备签名的参数
     */
    private String getSing(int bid, String mobile, int userId, int codeType) {
        // Fields are concatenated in the fixed order Bid, CodeType, Mobile, UserId, with key last,
        // then hashed by MD5Utils. Example: bid 36, codeType 1, mobile M, userId U gives
        // "Bid=36&CodeType=1&Mobile=M&UserId=U&key=…" before hashing.
        String sing = "Bid=" + bid + "&CodeType=" + codeType + "&Mobile=" + mobile + "&UserId=" + userId + "&key=YOUR_SIGN_KEY";
        sing = MD5Utils.encrypt(sing);
        return sing;
    }

    /**
     * Drives the resend countdown on the main thread; each tick reschedules itself until time
     * reaches zero.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NEWS_AUTO_RUN:
                    // Trace: time starts at 60, so the first tick shows 59s. At zero the counter
                    // is reset to 60, the label and white color come back, sending is enabled
                    // again and no further tick is scheduled.
                    time--;
                    tvFcode.setText("已发送(" + time + "s)");
                    if (time == 0) {
                        time = 60;
                        tvFcode.setText("获取验证码");
                        tvFcode.setEnabled(true);
                        tvFcode.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN, DELAY_TIME);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 校验验证码请求的签名
     */
    private String getSingCode(int bid, String mobile, int userId, String valicode) {
        // Uses the same scheme as getSing, with the fields Bid, Mobile, UserId and ValiCode in
        // that order before the key.
        String sing = "Bid=" + bid + "&Mobile=" + mobile + "&UserId=" + userId + "&ValiCode=" + valicode + "&key=YOUR_SIGN_KEY";
        sing = MD5Utils.encrypt(sing);
        return sing;
    }

    /**
     * 退出
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press is handled here; auto-repeat events with a nonzero repeat
        // count fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_PHONE_CODE:
                // When the new-number step reports RESULT_OK, this screen returns its own launch
                // intent as RESULT_OK and finishes, so the caller sees the whole update as done.
                // Any other result leaves this screen open.
                if (resultCode==RESULT_OK){
                    Intent intent = this.getIntent();
                    this.setResult(RESULT_OK,intent);
                    this.finish();
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                }
                break;
            default:break;
        }
    }
}
