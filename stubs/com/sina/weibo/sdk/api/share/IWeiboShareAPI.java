// Stand-in for the Weibo SDK's share API, which no registry serves.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    void registerApp();

    void sendRequest(Activity activity, SendMessageToWeiboRequest request);

    void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
