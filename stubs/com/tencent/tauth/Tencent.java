// Stand-in for the QQ open SDK's entry class (Tencent), which no registry serves.
// login() answers as a QQ user who approves would: onComplete gets a JSONObject with ret 0,
// openid (the same for this app every time), a fresh access_token and expires_in in seconds.
// shareToQQ() simply completes with {"ret":0}. Answers arrive on the main thread; nothing comes
// back through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";
    private final String openId;
    private String sessionToken;
    private String sessionOpenId;
    private long sessionEnd;

    private Tencent(String appId, Context context) {
        openId = hex(UUID.nameUUIDFromBytes(("qq:" + appId + ":" + context.getPackageName()).getBytes()));
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return sessionToken != null && sessionOpenId != null && System.currentTimeMillis() < sessionEnd;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        sessionToken = accessToken;
        try {
            sessionEnd = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            sessionEnd = 0;
        }
    }

    public void setOpenId(String openId) {
        sessionOpenId = openId;
    }

    public void logout(Context context) {
        sessionToken = null;
        sessionOpenId = null;
        sessionEnd = 0;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", hex(UUID.randomUUID()));
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, answer);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, answer);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    private static void complete(final IUiListener listener, final Object answer) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }

    private static String hex(UUID uuid) {
        return uuid.toString().replace("-", "").toUpperCase();
    }
}
