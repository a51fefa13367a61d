// Stand-in for the Weibo SDK's share entry class, which no registry serves.
// There is no Weibo client behind it: registering does nothing and every share simply completes.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public void registerApp() {
            }

            @Override
            public void sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                Log.d("WeiboShareSDK", "shared " + request.transaction);
            }

            @Override
            public void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Log.d("WeiboShareSDK", "shared " + request.transaction);
            }
        };
    }
}
