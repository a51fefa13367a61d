// Stand-in for the Weibo SDK's single-object message, which no registry serves.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public WebpageObject mediaObject;
}
