/*
 * Binds a phone number to the logged-in account in two server round trips that share one Volley
 * queue and one URL. Tapping the code label validates the number and requests an SMS code
 * (sendCode, then sendCodQuest); on success the label is disabled and the handler runs a 60-second
 * countdown. Tapping next validates the six-digit code and submits it with the same number
 * (jungonCode, then jungonCodeTask). In both responses code 0 means success and -3 means the login
 * has expired, which sends the user to LoginActivity.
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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.BindModleQuest;
import com.mivetia.ixmelin.bean.BindModleRetru;
import com.mivetia.ixmelin.bean.ModleCodeQuest;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.JuguePhone;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindActivity extends BaseActivity {

    private TextView tvFcode;
    private Button btnNext;
    private EditText edPhone;
    private EditText edCode;
    private ImageButton ibtnBank;
    private RequestQueue queue;
    /**
     * Sent as the "pt" form parameter on both requests.
     */
    private String urlPt ="android";
    /**
     * Operation name sent as "t" when requesting the SMS code; urltJunde below is the one used
     * when submitting the code.
     */
    private String urltsend="sendbindcodemsg";
    private String urltJunde="bindmobile";
    /**
     * Account preferences holding the user id, the ST token and the logged-in flag that a -3
     * response clears.
     */
    private SharedPreferences sharedPreferences;
    /**
     * User preferences where the bound number is saved after a successful bind.
     */
    private SharedPreferences userPreFerences;
    private AlertDialog dialog;

    /**
     * Message id for the countdown ticks, posted by the code request's success branch and by the
     * handler itself.
     */
    private static final int WHAT_NEWS_AUTO_RUN = 1;
    private static final int DELAY_TIME = 1000;
    /**
     * Set only by testNuber after the number passes validation. The bind request sends this value,
     * not whatever the phone field holds at that moment.
     */
    private String phone;
    /**
     * Set by testCode from the code field on every tap of next, whether or not it is valid.
     */
    private String code;

    /**
     * Seconds left before the code can be requested again. It is reset to 60 when it reaches zero,
     * so each countdown starts from the same value.
     */
    private int time=60;
    /**
     * Each tick decrements time and shows it on the label. For example, the first tick, one second
     * after a successful code request, shows 59s. The handler then posts the next tick, and at 0
     * it restores the label text and colour and re-enables it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NEWS_AUTO_RUN:
                    time--;
                    tvFcode.setText("已发送("+time+"s)");
                    if(time==0){
                        time=60;
                        tvFcode.setText("获取验证码");
                        tvFcode.setEnabled(true);
                        tvFcode.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        // Only one tick is pending at a time, because the label stays disabled
                        // while counting and so no second countdown can start.
                        handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN, DELAY_TIME);
                    }
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // finds must run before IntiListener, which attaches listeners to the views it looks up.
        // initDate creates the queue that the click handlers later use.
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
        // Dropping pending ticks stops the countdown from touching views after destruction, and
        // stopping the queue halts request dispatch.
        handler.removeMessages(WHAT_NEWS_AUTO_RUN);
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    private void initView() {
    }

    private void initDate() {
        queue = Volley.newRequestQueue(this);
        sharedPreferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreFerences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);


    }

    private void finds() {
        tvFcode = (TextView) findViewById(R.id.tv_bind_fcode);
        btnNext = (Button) findViewById(R.id.btn_bind_next);
        edPhone = (EditText) findViewById(R.id.ed_bind_phone);
        edCode = (EditText) findViewById(R.id.ed_bind_code);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_bind_bank);
    }

    private void IntiListener() {
        final PhoneBindClikListener phoneBindClikListener = new PhoneBindClikListener();
        tvFcode.setOnClickListener(phoneBindClikListener);
        btnNext.setOnClickListener(phoneBindClikListener);
        ibtnBank.setOnClickListener(phoneBindClikListener);
        // Next is enabled whenever the code field has any text. Length is checked only when it is
        // tapped, in testCode.
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    btnNext.setEnabled(true);

                }else{
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One listener serves the back button, the code label and next, dispatching on the view id.
     */
    public class PhoneBindClikListener implements View.OnClickListener {

        @Override

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_bind_bank:
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                    break;
                case R.id.tv_bind_fcode:
                    // testNuber stores the validated number in phone before sendCode reads it.
                    if(testNuber()) {
                        sendCode();
                    }
                    break;
                case R.id.btn_bind_next:
                    // The code is checked here, but phone is not checked again; it is whatever the
                    // last successful testNuber stored.
                    if(testCode()){
                        jungonCode();
                    }
                    break;
                default:
                    break;
            }

        }


    }
    /**
     * Returns true only for exactly six characters; the characters themselves are not checked. For
     * example, "12345" shows the six-digit hint and clears the field, and an empty field shows the
     * enter-code hint and leaves it as is.
     */
    private boolean testCode() {
        code = edCode.getText().toString();
        boolean issu=false;
        if (code.equals("") || code == null) {
            showHint("请输入验证码");
        } else if (code.length() != 6) {
            showHint("请输入6位的验证码");
            edCode.setText("");
        } else {
            issu=true;
        }
        return issu;
    }
    /**
     * Rejects an empty number with a hint. A number that JuguePhone.isMobile rejects also clears
     * the field. Only a valid number is copied into phone, so an earlier valid number survives a
     * failed attempt.
     */
    private Boolean testNuber() {
        String input = edPhone.getText().toString();
        Boolean issu = false;
        if (input.equals("") || input == null) {
            showHint("请输入手机号");
        } else if (!JuguePhone.isMobile(input)) {
            showHint("手机号输入有误，请输入正确的手机号");
            edPhone.setText("");
        }else {
            phone = input;
            issu = true;
        }
        return issu;
    }

    /**
     * Shows the given text in a hint dialog with a fixed title.
     */
    private void showHint(String text) {
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.showHintNoPaset("提示", text, this);
    }

    private void sendCode() {
        // When IPUtils returns null, no request is sent and the user sees no message.
        String ip = IPUtils.getIp(this);
        // Falls back to 10087 when no account id is stored and to an empty token when none is
        // stored.
        int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
        String sttoken = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
        BindModleQuest bindModleQuest = new BindModleQuest();
        if (ip != null) {
                bindModleQuest.setMobile(phone);
                bindModleQuest.setBusinessKey(BaseURL.BUSINESSKEY);
                bindModleQuest.setBusinessID(BaseURL.BUSINESSID);
                bindModleQuest.setClientIP(ip);
                bindModleQuest.setUserId(userId);
                bindModleQuest.setST(sttoken);
                sendCodQuest(bindModleQuest);
        }
    }
    private void jungonCode() {
        String ip = IPUtils.getIp(this);
        if(ip!=null){
            ModleCodeQuest modleCodeQuest = new ModleCodeQuest();
            modleCodeQuest.setMobile(phone);
            modleCodeQuest.setBusinessKey(BaseURL.BUSINESSKEY);
            modleCodeQuest.setBusinessID(BaseURL.BUSINESSID);
            modleCodeQuest.setClientIP(ip);
            int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
            String sttoken = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
            modleCodeQuest.setUserId(userId);
            modleCodeQuest.setST(sttoken);
            // The code that testCode checked is sent together with the number from the code
            // request step.
            modleCodeQuest.setValiCode(code);
            jungonCodeTask(modleCodeQuest);
        }
    }

    /**
     * Serialises the request bean to JSON and posts it as the "data" form field. The progress
     * dialog is shown just before the request is queued and is dismissed first thing in both
     * listeners, so it closes on success and on failure.
     */
    private void jungonCodeTask(ModleCodeQuest modleCodeQuest) {
        Gson gson = new Gson();
        String data = gson.toJson(modleCodeQuest);
        MyApplication myApplication = (MyApplication) getApplication();
        String url = BaseURL.APP_URL;
        Log.i("oye",url);
        Response.Listener<BindModleRetru> successListener = new Response.Listener<BindModleRetru>() {

            @Override
            public void onResponse(BindModleRetru bindRetru) {
                DialgoPressUtils.dismiss();
                // A null body, code -1 or an empty msg all count as a server fault. So even a code
                // 0 reply is rejected here if its msg is empty.
                if (bindRetru == null||bindRetru.getCode()==-1||TextUtils.isEmpty(bindRetru.getMsg())) {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("错误", "服务器异常", PhoneBindActivity.this);
                    return;
                }
                if (bindRetru.getCode() == 0) {
                    Intent intent = getIntent();
                    // commit writes the number synchronously, so it is stored before the screen
                    // finishes.
                    SharedPreferences.Editor editor=userPreFerences.edit();
                    editor.putString(Constants.USER_MOBILE,phone);
                    editor.commit();
                    // The caller receives back the intent that started this screen.
                    setResult(RESULT_OK, intent);
                    Toast.makeText(PhoneBindActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                } else if (bindRetru.getCode() == -3) {
                    ShowToast.show("登陆异常,请重新的登陆", PhoneBindActivity.this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent1=new Intent(PhoneBindActivity.this, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                }else{
                    ShowHintDialog hintDialog = new ShowHintDialog();
                    hintDialog.ShowHint("验证码错误",bindRetru.getMsg(),PhoneBindActivity.this);
                    edCode.setText("");
                }
            }
        };
        // Timeouts get their own toast; every other Volley error shares a generic one.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialgoPressUtils.dismiss();
                if (error instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, PhoneBindActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, PhoneBindActivity.this);
                }
            }
        };
        // Form parameters: operation name, JSON payload, platform and the app's version code.
        Map<String, String> map = new HashMap<String, String>();
        map.put("t", urltJunde);
        map.put("data", data);
        map.put("pt", urlPt);
        map.put("ver", myApplication.getVerCode());
        MyCustomRequest<BindModleRetru> request = new MyCustomRequest<BindModleRetru>(Request.Method.POST, url, successListener,
                errorListener, BindModleRetru.class, map,this);
        // Uses a 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DialgoPressUtils.show(PhoneBindActivity.this);
        queue.add(request);
    }

    /**
     * Same request flow as jungonCodeTask, but with the SMS-code operation name and its own
     * handling of the reply.
     */
    private void sendCodQuest(BindModleQuest bindModleQuest) {
        Gson gson = new Gson();
        String data = gson.toJson(bindModleQuest);
        MyApplication myApplication = (MyApplication) getApplication();
        String url = BaseURL.APP_URL;
        Log.i("oye", url);
        Response.Listener<BindModleRetru> successListener = new Response.Listener<BindModleRetru>() {

            @Override
            public void onResponse(BindModleRetru bindRetru) {
                DialgoPressUtils.dismiss();
                // Uses the same server-fault test as the bind reply, including rejecting an empty
                // msg.
                if (bindRetru==null||bindRetru.getCode()==-1||TextUtils.isEmpty(bindRetru.getMsg())) {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("获取失败", "服务器异常", PhoneBindActivity.this);
                    return;
                }

                // Enables code entry and greys out and disables the label. The first countdown
                // tick is scheduled one second later.
                if (bindRetru.getCode() == 0) {
                    edCode.setEnabled(true);
                    tvFcode.setEnabled(false);
                    tvFcode.setTextColor(Color.parseColor("#90909c"));
                    handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN, DELAY_TIME);
                } else if(bindRetru.getCode() == -3){
                    ShowToast.show("登陆异常,请重新的登陆", PhoneBindActivity.this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent1=new Intent(PhoneBindActivity.this, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }else {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("获取失败", bindRetru.getMsg(), PhoneBindActivity.this);
                    edPhone.setText("");

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialgoPressUtils.dismiss();
                if (error instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, PhoneBindActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, PhoneBindActivity.this);
                }
            }
        };
        Map<String, String> map = new HashMap<String, String>();
        map.put("t", urltsend);
        map.put("data", data);
        map.put("pt", urlPt);
        map.put("ver", myApplication.getVerCode());
        MyCustomRequest<BindModleRetru> request = new MyCustomRequest<BindModleRetru>(Request.Method.POST, url, successListener,
                errorListener, BindModleRetru.class, map,this);
        request.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        DialgoPressUtils.show(PhoneBindActivity.this);
        queue.add(request);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event (repeat count 0) finishes the screen with the exit
        // animation. The event is still passed to super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.activity_exit_show,    R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

}
