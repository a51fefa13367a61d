// Stand-in for the Weibo SDK's access token, which no registry serves.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    /**
     * Raw seconds; the Weibo SDK stores an expiry time instead.
     */
    private final String expiresIn;

    private Oauth2AccessToken(String uid, String token, String expiresIn) {
        this.uid = uid;
        this.token = token;
        this.expiresIn = expiresIn;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"),
                values.getString("expires_in"));
    }
}
