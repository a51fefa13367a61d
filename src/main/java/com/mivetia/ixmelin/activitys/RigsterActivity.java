/*
 * Drives the first registration screen: the user enters a phone number, asks the server to send a
 * verification code, then submits the number and code to be checked. Clicks go through one
 * RigsterLinster listener, which validates input with juguePhone and jugueCode before calling
 * VerCode or Next. Both requests are Volley POSTs to BaseURL.APP_URL carrying t, data (a Gson JSON
 * string), pt and ver parameters, with a progress dialog shown before queuing and dismissed in
 * every listener. A successful send starts a handler countdown that keeps the send button
 * disabled, and a successful check opens RigsterPwdActivity with the returned code and the phone
 * number.
 */
package com.mivetia.ixmelin.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.CheVcodeQuest;
import com.mivetia.ixmelin.bean.CheVcodeReturn;
import com.mivetia.ixmelin.bean.MobilePhone;
import com.mivetia.ixmelin.bean.MobileRquest;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.UpdatePwadDialog;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.JuguePhone;
import com.mivetia.ixmelin.utils.ModleIPUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns one Volley queue for its lifetime; the queue is made in onCreate and stopped in onDestroy.
 */
public class RigsterActivity extends BaseActivity
{
    private EditText edPhone, edCode;
    private Button btnNext;
    private TextView btnFasou;
    private ImageButton ibtnBank;

    private TextView tvLogin;
    private TextView tvBack; // password recovery

    /**
     * Filled by juguePhone and jugueCode on each validation; the request builders and the success
     * callback read these fields rather than the edit texts.
     */
    private String phone, code;

    /**
     * Value of the t parameter for the send-code request; the check request in HttpNext uses its
     * own literal instead.
     */
    private String urlt = "sendregistercodemsg";
    /**
     * Sent as the pt parameter on both requests.
     */
    private String pt = "android";

    private RequestQueue queue;

    /**
     * Seconds left before another code may be requested; the handler counts it down and sets it
     * back to 60 when it reaches zero.
     */
    private int time = 60;

    // Counts down the resend delay of the verification code button once per second
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case WHAT_NEWS_AUTO_RUN:
                    // The decrement happens before display, so the first tick after a send shows
                    // 59 s, and the sixtieth tick, about 60 seconds after the send, reaches 0.
                    time--;
                    btnFasou.setText("\u5df2\u53d1\u9001(" + time+ "s)");
                    if (time == 0)
                    {
                        // Reset here so the next send starts a fresh 60-second run; the text and
                        // white color are restored and the button is clickable again.
                        time = 60;
                        btnFasou.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        btnFasou.setEnabled(true);
                        btnFasou.setTextColor(Color.parseColor("#ffffff"));
                    }
                    else
                    {
                        // Each tick schedules the next one only while time is above zero, so the
                        // chain stops by itself at zero.
                        handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN, DELAY_TIME);
                    }

                    break;
            }
        }

    };
    private static final int DELAY_TIME = 1000;
    private static final int WHAT_NEWS_AUTO_RUN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rigster);
        // Order matters: views must be found before listeners attach to them, and the queue must
        // exist before any click can send a request.
        finds();
        initDate();
        initView();
        InitListerner();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library records the time this screen
        // is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        // Drops any pending countdown message so the handler does not update the views after the
        // activity is gone; stopping the queue halts its dispatch threads.
        handler.removeCallbacksAndMessages(null);
        if (queue != null)
        {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds()
    {
        edPhone = (EditText) findViewById(R.id.ed_rigs_phone);
        edCode = (EditText) findViewById(R.id.ed_rigs_vcode);
        btnFasou = (TextView) findViewById(R.id.btn_rigs_fcode);
        btnNext = (Button) findViewById(R.id.btn_rigs_next);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_rigs_bank);

        tvLogin = (TextView) findViewById(R.id.tv_rigster_login);
        tvBack = (TextView) findViewById(R.id.tv_rigster_backpwd);
    }

    private void initDate()
    {
        // One queue per activity instance, shared by VerCode and HttpNext.
        queue = Volley.newRequestQueue(this);
    }

    private void initView()
    {
    }

    private void InitListerner()
    {
        // A single listener instance serves all five clickable views and switches on the view id.
        RigsterLinster listener = new RigsterLinster();
        btnNext.setOnClickListener(listener);
        btnFasou.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);
        tvBack.setOnClickListener(listener);
        tvLogin.setOnClickListener(listener);

        // enable the next button only while a verification code is entered
        edCode.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
                if (s.length() > 0)
                    btnNext.setEnabled(true);
                else
                    btnNext.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    public class RigsterLinster implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.ibtn_rigs_bank: // back
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show,
                            R.anim.activity_exit);
                    break;
                case R.id.btn_rigs_fcode: // send verification code
                    // VerCode is only attempted after juguePhone has stored a valid number in the
                    // phone field.
                    if (juguePhone())
                    {
                        VerCode();
                    }

                    break;
                case R.id.btn_rigs_next: // next step
                    // The && short-circuits, so a bad phone number shows only the phone hint and
                    // the code field is not read.
                    if (juguePhone() && jugueCode())
                    {
                        Next();
                    }
                    break;
                case R.id.tv_rigster_login: // login
                    // LoginActivity is started and this screen finished, so going back from login
                    // does not return here.
                    Intent intent = new Intent(RigsterActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    RigsterActivity.this.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    finish();
                    break;
                case R.id.tv_rigster_backpwd: // password recovery
                    // The password dialog is given the app version code held by MyApplication.
                    MyApplication myApplication = (MyApplication) getApplication();
                    UpdatePwadDialog.Builder builder = new UpdatePwadDialog.Builder(RigsterActivity.this);
                    builder.setVer(myApplication.getVerCode());
                    UpdatePwadDialog dialog = builder.create();
                    dialog.show();
                    break;
            }
        }
    }

    // checks that a phone number is entered and well formed
    public boolean juguePhone()
    {
        boolean isJu = true;
        // The phone field is overwritten on every call, even when validation then fails.
        phone = edPhone.getText().toString();
        if (phone == null || phone.equals(""))
        {
            ShowHintDialog hintDialog = new ShowHintDialog();
            hintDialog.ShowHint("\u63d0\u793a", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", RigsterActivity.this);
            isJu = false;
        }
        else
        {
            // An ill-formed number, as judged by JuguePhone.isMobile, also clears the input so the
            // user retypes it.
            if (!JuguePhone.isMobile(phone))
            {

                ShowHintDialog hintDialog = new ShowHintDialog();
                hintDialog.ShowHint("\u63d0\u793a", "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e", RigsterActivity.this);
                edPhone.setText("");
                isJu = false;
            }
        }
        return isJu;
    }

    // checks that a verification code is entered
    public boolean jugueCode()
    {
        boolean isJu = true;
        // Stores the entered code in the code field; only emptiness is checked here, and the
        // server judges the value.
        code = edCode.getText().toString();
        if (code == null || code.equals(""))
        {
            ShowHintDialog hintDialog = new ShowHintDialog();
            hintDialog.ShowHint("\u63d0\u793a", "\u8bf7\u8f93\u9a8c\u8bc1\u7801", RigsterActivity.this);
            isJu = false;
        }
        return isJu;
    }

    /**
     * Next step: sends the phone number and verification code to the server.
     */
    private void Next()
    {
        CheVcodeQuest quest = new CheVcodeQuest();
        String ip = IPUtils.getIp(this);
        // When IPUtils.getIp returns null, no request is sent and no message is shown.
        if (ip != null)
        {
            quest.setBusinessKey(BaseURL.BUSINESSKEY);
            quest.setBusinessID(BaseURL.BUSINESSID);
            quest.setClientIP(ip);
            quest.setMobile(phone);
            quest.setValiCode(code);
            HttpNext(quest);
        }
    }

    private void HttpNext(CheVcodeQuest quest)
    {

        Gson gson = new Gson();
        // The request object becomes the JSON string passed as the data entry of the parameter
        // map.
        String js = gson.toJson(quest);
        MyApplication myApplication = (MyApplication) getApplication();

        String url = BaseURL.APP_URL;
        Response.Listener<CheVcodeReturn> listner = new Response.Listener<CheVcodeReturn>()
        {
            @Override
            public void onResponse(CheVcodeReturn response)
            {
                // The progress dialog opened before queue.add is closed first on every response
                // path.
                DialgoPressUtils.dismiss();
                if (response != null)
                {
                    int code = response.getCode();
                    // A code of 0 counts as success only when both data and its code are present;
                    // each missing piece falls through to the generic server-error toast.
                    if (code == 0)
                    {
                        if (response.getData() != null)
                        {
                            Intent it = new Intent(
                                    RigsterActivity.this,
                                    RigsterPwdActivity.class);
                            String pjCode = response.getData().getCode();
                            if (pjCode != null)
                            {
                                // pjCode and phone are what RigsterPwdActivity receives; phone is
                                // the value stored by the last juguePhone call, and this screen
                                // stays on the back stack.
                                it.putExtra("pjCode", pjCode);
                                it.putExtra("phone", phone);
                                startActivity(it);
                                RigsterActivity.this.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                            }
                            else
                            {
                                ShowToast.show("\u670d\u52a1\u5668\u9519\u8bef",
                                        RigsterActivity.this);
                            }
                        }
                        else
                        {
                            ShowToast.show("\u670d\u52a1\u5668\u9519\u8bef", RigsterActivity.this);
                        }
                    }
                    else
                    {
                        // Non-zero codes show the server's msg in a dialog when it is non-empty,
                        // otherwise the generic toast.
                        if (response.getMsg() != null
                                && !response.getMsg().equals(""))
                        {
                            ShowHintDialog hintDialog = new ShowHintDialog();
                            hintDialog.showHintNoPaset("\u63d0\u793a", response.getMsg(),
                                    RigsterActivity.this);
                        }
                        else
                        {
                            ShowToast.show("\u670d\u52a1\u5668\u9519\u8bef", RigsterActivity.this);
                        }
                    }

                }
                else
                {
                    ShowToast.show("\u670d\u52a1\u5668\u9519\u8bef", RigsterActivity.this);
                }
            }
        };

        Map<String, String> params = new HashMap<String, String>();
        params.put("t", "checkregvalicode");
        params.put("data", js);
        params.put("pt", pt);
        params.put("ver", myApplication.getVerCode());

        Response.ErrorListener errorlinstener = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                DialgoPressUtils.dismiss();
                // Volley reports its own timeouts as TimeoutError; every other failure shares the
                // ABNORMAL text.
                if (error instanceof TimeoutError)
                {

                    ShowToast.show(BaseURL.OUTTIME, RigsterActivity.this);
                }
                else
                {
                    ShowToast.show(BaseURL.ABNORMAL, RigsterActivity.this);
                }
            }
        };

        MyCustomRequest<CheVcodeReturn> cuqeust = new MyCustomRequest<CheVcodeReturn>(
                Method.POST, url, listner, errorlinstener, CheVcodeReturn.class,
                params, this);
        // Volley retry policy: 1000 ms initial timeout, one retry, backoff multiplier 1.0, so the
        // retry waits 1000 + 1000 × 1.0 = 2000 ms, about three seconds in the worst case before
        // the error listener runs.
        cuqeust.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        // Shown just before queuing; both listeners dismiss it.
        DialgoPressUtils.show(this);
        queue.add(cuqeust);
    }

    private void VerCode()
    {

        MobilePhone mobile = new MobilePhone();

        // Without an active network the user gets a check-settings toast and no request is queued.
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null)
        {
            // The client IP is derived from the active network info rather than from IPUtils as in
            // Next.
            String ip = ModleIPUtil.getId(info, this);
            mobile.setMobile(phone);
            mobile.setClientIP(ip);
            mobile.setBusinessID(11);
            mobile.setBusinessKey("ff");

            Gson gson = new Gson();

            MyApplication myApplication = (MyApplication) getApplication();
            String url = BaseURL.APP_URL;
            // urlx only goes to the log below; the request itself sends t and data as POST
            // parameters to url.
            String urlx = BaseURL.APP_URL + "?t=" + urlt + "&data="
                    + gson.toJson(mobile);
            Response.Listener<MobileRquest> listner = new Response.Listener<MobileRquest>()
            {
                @Override
                public void onResponse(MobileRquest response)
                {
                    DialgoPressUtils.dismiss();
                    if (response != null)
                    {
                        int code = response.getCode();
                        if (code == 0)
                        {
                            // code sent: enable code input and start the resend countdown
                            edCode.setEnabled(true);
                            btnFasou.setEnabled(false);
                            btnFasou.setTextColor(Color.parseColor("#90909c"));
                            // The countdown starts only after the server accepts, so a failed send
                            // leaves the button usable for another try.
                            handler.sendEmptyMessageDelayed(
                                    WHAT_NEWS_AUTO_RUN, DELAY_TIME);
                            ShowToast.show("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536",
                                    RigsterActivity.this);
                        }
                        else
                        {
                            // A response code of -1 falls back to the generic toast, even when a
                            // message is present.
                            if (response.getMsg() != null
                                    && !response.getMsg().equals("")
                                    && response.getCode() != -1)
                            {
                                ShowHintDialog hintDialog = new ShowHintDialog();
                                hintDialog.showHintNoPaset("\u63d0\u793a", response.getMsg(),
                                        RigsterActivity.this);
                            }
                            else
                            {
                                ShowToast
                                        .show("\u670d\u52a1\u5668\u9519\u8bef", RigsterActivity.this);
                            }
                        }
                    }
                    else
                    {
                        ShowToast.show("\u670d\u52a1\u5668\u9519\u8bef", RigsterActivity.this);
                    }

                }
            };

            Response.ErrorListener errorlinstener = new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    DialgoPressUtils.dismiss();
                    if (error instanceof TimeoutError)
                    {
                        ShowToast.show(BaseURL.OUTTIME, RigsterActivity.this);
                        Log.i("oye", error.toString());
                    }
                    else
                    {
                        ShowToast.show(BaseURL.ABNORMAL, RigsterActivity.this);
                    }
                }
            };
            Log.i("oye", urlx);
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", urlt);
            params.put("data", gson.toJson(mobile));
            params.put("pt", pt);
            params.put("ver", myApplication.getVerCode());

            // No retry policy is set on this request, unlike the one in HttpNext.
            MyCustomRequest<MobileRquest> custome = new MyCustomRequest<MobileRquest>(
                    Method.POST, url, listner, errorlinstener,
                    MobileRquest.class, params, this);
            DialgoPressUtils.show(this);
            queue.add(custome);
        }
        else
        {
            ShowToast.show("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press of the back key finishes with the exit animation; held-key repeats
        // are ignored here, and the event still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            overridePendingTransition(R.anim.activity_exit_show,
                    R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }
}
