// Stand-in for the Weibo SDK's exception type, which no registry serves.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
