/*
 * Edits the user's signature, limited to 30 characters. The text comes from the "singde" extra,
 * and a counter shows the characters left, using the alert color at zero. An input filter and a
 * TextWatcher keep the box at 30 while the user types. Confirming rejects empty text, then builds
 * an UpdateUserAutograp with the session token, business key and id, text, client IP and user id.
 * The bean is serialized with Gson into the "data" field of a POST and sent on a Volley queue
 * while a progress dialog shows. On code 0 the text is saved to the user preferences and returned
 * to the caller; code -3 clears the login flag and restarts at the login screen.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.mivetia.ixmelin.bean.UpdateUser;
import com.mivetia.ixmelin.bean.UpdateUserAutograp;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

public class SingdeActivity extends BaseActivity{


    private ImageButton ibtnBank;
    private EditText edSinged;
    private TextView tvNmber;
    private Button btnSingde;
    private RequestQueue queue;
    /**
     * 更新签名
     */
    private String updateuserautograph="updateuserautograph";
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_singde);
        finds();
        initDate();
        initView();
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
        if (queue!=null){
            queue.stop();
        }
        super.onDestroy();
    }

    private void initDate() {
        queue= Volley.newRequestQueue(this);
        preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        userPreferences=getSharedPreferences(Constants.USRT_SP_NAME,MODE_PRIVATE);

    }
    private void initView() {
        Intent intent=getIntent();
        // The caller must supply the "singde" extra, since its length is read straight away.
        String singde=intent.getStringExtra("singde");
        // A 35-character value keeps its first 30, and the counter shows 0 in the alert color. A
        // 20-character value shows 10 in the normal color.
        if (singde.length()>30){
            singde=singde.substring(0,30);
        }
        edSinged.setText(singde);
        // The cursor goes to the end of the prefilled text.
        edSinged.setSelection(singde.length());
        // This counter setup repeats the watcher's logic because initView runs before
        // initListener. The setText above fired before any watcher was attached.
        if ((30-singde.length())==0){
            tvNmber.setTextColor(Color.parseColor("#db3e3e"));
        }else {
            tvNmber.setTextColor(Color.parseColor("#9393aa"));
        }
        tvNmber.setText(""+(30-singde.length()));

    }

    private void finds() {
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_signd_bank);
        edSinged= (EditText) findViewById(R.id.ed_singed);
        tvNmber= (TextView) findViewById(R.id.tv_singed_nmber);
        btnSingde= (Button) findViewById(R.id.btn_singde_ok);
    }

    private void initListener() {

        edSinged.addTextChangedListener( new MytextWher());

        // The limit is enforced twice. The filter drops insertions at index 30 or later that
        // replace nothing. The watcher trims any longer text that still gets in, such as an insertion
        // before position 30 in a full box.
        edSinged.setFilters(new InputFilter[]{filter});
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The closing animation must be set right after finish to apply to this exit.
                overridePendingTransition(R.anim.activity_exit_show,R.anim.activity_exit);
            }
        });

        btnSingde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Jugend()){
                    setSingde();
                }
            }
        });
    }

    /**
     * Only an empty string is rejected; a signature of spaces passes and is sent.
     */
    private boolean Jugend(){
        boolean isValid=true;
        if (TextUtils.isEmpty(edSinged.getText().toString())){
            ShowHintDialog showHintDialog=new ShowHintDialog();
            showHintDialog.ShowHint("提示","签名不能为空",this);
            isValid=false;
        }
        return isValid;
    }

    private void setSingde(){
        // When no IP is found the method returns without a request or any message.
        String ip= IPUtils.getIp(this);
        UpdateUserAutograp updateUserAutograp=new UpdateUserAutograp();
        // Defaults of -1 and "" are sent when the account preferences hold no login.
        int userId=preferences.getInt(Constants.ACCOUNT_ID,-1);
        String st=preferences.getString(Constants.ACCOUNT_ST,"");
        if (ip!=null){
            updateUserAutograp.setST(st);
            updateUserAutograp.setBusinessKey(BaseURL.BUSINESSKEY);
            updateUserAutograp.setBusinessID(BaseURL.BUSINESSID);
            updateUserAutograp.setAutoGraph(edSinged.getText().toString());
            updateUserAutograp.setClientIP(ip);
            updateUserAutograp.setUserId(userId);
            sendSingde(updateUserAutograp);
        }
    }

    private void sendSingde(UpdateUserAutograp updateUser) {
            MyCustomRequest<UpdateUser> request;
            MyApplication myApplication=(MyApplication) getApplication();
            Gson gson=new Gson();
            // The whole bean is sent as one JSON string in the "data" form field, next to the
            // plain "t", "pt" and "ver" fields.
            String js=gson.toJson(updateUser);
            String url= BaseURL.APP_URL;
            Response.Listener<UpdateUser> listener=new Response.Listener<UpdateUser>() {
                @Override
                public void onResponse(UpdateUser updateUser) {
                    DialgoPressUtils.dismiss();
                    // A null response, code -1 or an empty message counts as a server error before
                    // any other code is checked, so even code 0 with an empty msg shows the error
                    // dialog.
                    if (updateUser==null||updateUser.getCode()==-1||TextUtils.isEmpty(updateUser.getMsg())){
                        ShowHintDialog showHintDialog=new ShowHintDialog();
                        showHintDialog.ShowHint("提示","服务器异常",SingdeActivity.this);
                    }else {
                        if (updateUser.getCode()==0){

                            // The launching intent is reused as the result, and its "singde" extra
                            // is overwritten with the new text so the caller reads the saved
                            // signature from it. commit writes the preference synchronously before
                            // the screen closes.
                            Intent intent=getIntent();
                            SharedPreferences.Editor editor=userPreferences.edit();
                            editor.putString(Constants.USER_AUTOGRA,edSinged.getText().toString());
                            editor.commit();
                            intent.putExtra("singde",edSinged.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.activity_exit_show,R.anim.activity_exit);
                        }else {
                           // Code -3 means the session was refused. The login flag is cleared, and
                           // LoginActivity starts with NEW_TASK|CLEAR_TASK, which clears the
                           // current task, this screen included.
                           if (updateUser.getCode()==-3){
                               ShowToast.show("登陆异常,请重新的登陆",SingdeActivity.this);
                               SharedPreferences.Editor editor=preferences.edit();
                               editor.putBoolean(Constants.ACCOUNT_LOG,false);
                               editor.commit();
                               Intent intent = new Intent(SingdeActivity.this, LoginActivity.class);//销毁了，从新启动登录页面
                               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                               startActivity(intent);
                               overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                           }else {
                               ShowHintDialog showHintDialog=new ShowHintDialog();
                               showHintDialog.ShowHint("签名更新失败",updateUser.getMsg(),SingdeActivity.this);
                           }
                        }
                    }
                }
            };
            Response.ErrorListener errorListener=new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The progress dialog is dismissed on both paths. A timeout gets its own
                    // message, and every other Volley error shares the general one.
                    DialgoPressUtils.dismiss();
                    if(volleyError instanceof TimeoutError){
                        ShowToast.show(BaseURL.OUTTIME,SingdeActivity.this);
                    }else {
                        ShowToast.show(BaseURL.ABNORMAL,SingdeActivity.this);
                    }
                }
            };
            Log.i("oye",url);
        String ver = myApplication.getVerCode();
        Map<String,String> map = new HashMap<String,String>();
        map.put("t", updateuserautograph);
        map.put("data", js);
        map.put("pt","android");
        map.put("ver",ver);

            request=new MyCustomRequest<>(Request.Method.POST,url,
                    listener,errorListener,UpdateUser.class,map,this);
            // 5-second timeout with Volley's default retry count. With a multiplier of 1.0, each
            // retry adds the current timeout to itself, so 5 s becomes 10 s.
            request.setRetryPolicy(new DefaultRetryPolicy(5*1000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
            // The dialog is shown before enqueueing, and both listeners dismiss it.
            DialgoPressUtils.show(this);
            queue.add(request);
    }


    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits the custom exit to the first press of a held key. The event
        // is still passed on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.activity_exit_show,R.anim.activity_exit);
        }

        return super.onKeyDown(keyCode, event);
    }

    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Returning "" drops the insertion, and returning null keeps it unchanged. Only a
            // source that is exactly "\n", such as the Enter key, is dropped, so pasted text with
            // newlines among other characters gets through. With 30 characters, typing at the end
            // (dstart=dend=30) is dropped, but replacing a selection there (dstart<dend) is
            // allowed.
            if(source.toString().contentEquals("\n")||(dstart==dend&&dend>=30)){
                return "";
            }
            return null;
        }
    };
    public class  MytextWher implements TextWatcher{


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // The cut keeps the first 30 characters. For example, pasting 5 characters into the
            // middle of 28 gives 33, and the last 3 are lost wherever the paste went. The setText
            // call fires this watcher again with length 30, which takes the else branch and leaves
            // the counter at 0.
            if (s.length()>30){
                tvNmber.setTextColor(Color.parseColor("#db3e3e"));
                tvNmber.setText("0");
                edSinged.setText(s.subSequence(0,30));
                edSinged.setSelection(30);
            }else {
                // The counter shows 30 minus the length, in the alert color at 0 and the normal
                // color otherwise.
                if ((30-s.length())==0){
                    tvNmber.setTextColor(Color.parseColor("#db3e3e"));
                }else {
                    tvNmber.setTextColor(Color.parseColor("#9393aa"));
                }
                tvNmber.setText(""+(30-s.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
