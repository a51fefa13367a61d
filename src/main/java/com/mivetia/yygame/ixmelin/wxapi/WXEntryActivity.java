package com.mivetia.yygame.ixmelin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivetia.ixmelin.utils.ShowToast;

import org.json.JSONObject;

/**
 * 微信回调页面：授权登录返回的code在这里换取token、openid、unionid，再交给设置的监听
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    private static WxentryListener wxListener;//授权结果的监听
    private IWXAPI api;

    /**
     * 微信授权结果的回调
     */
    public interface WxentryListener {
        void onDacont(String unionid, String openid, String tonken, int openType);
    }

    public static void setWxListener(WxentryListener listener) {
        wxListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 分享的返回直接关闭，只处理授权登录
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                getToken(((SendAuth.Resp) resp).code);
                return;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ShowToast.show("操作取消", this);
            } else {
                ShowToast.show("操作错误", this);
            }
        }
        finish();
    }

    /**
     * 用code换取access_token、openid和unionid
     */
    private void getToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_ID
                + "&secret=" + WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        final RequestQueue queue = Volley.newRequestQueue(this);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jrs) {
                queue.stop();
                try {
                    JSONObject json = new JSONObject(jrs);
                    String token = json.optString("access_token");
                    String openid = json.optString("openid");
                    String unionid = json.optString("unionid");
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openid) && !TextUtils.isEmpty(unionid)) {
                        if (wxListener != null) {
                            wxListener.onDacont(unionid, openid, token, 3);//3:微信
                        }
                    } else {
                        ShowToast.show("登录异常", WXEntryActivity.this);
                    }
                } catch (Exception e) {
                    ShowToast.show("登录异常", WXEntryActivity.this);
                }
                finish();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
                ShowToast.show("网络访问失败", WXEntryActivity.this);
                finish();
            }
        };
        queue.add(new StringRequest(url, listener, errorListener));
    }
}
