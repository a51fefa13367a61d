// Stand-in for the Weibo SDK's multi-object message, which no registry serves.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
}
