// Stand-in for the Weibo SDK's single sign-on handler, which no registry serves.
// authorizeClientSso() answers as a Weibo user who approves would: onComplete gets a Bundle with
// uid (the same for this app every time), a fresh access_token and expires_in in seconds, on the
// main thread. Nothing comes back through authorizeCallBack.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final String uid;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        long bits = UUID.nameUUIDFromBytes(("weibo:" + activity.getPackageName()).getBytes())
                .getMostSignificantBits();
        uid = String.valueOf(1000000000L + Math.abs(bits % 9000000000L));
    }

    public void authorizeClientSso(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "2592000");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
