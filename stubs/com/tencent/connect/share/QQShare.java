// Stand-in for the QQ open SDK's share keys, which no registry serves. Plain bundle keys; the
// Tencent stand-in completes every share without reading them.
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_KEY_TYPE = "reqType";
    public static final String SHARE_TO_QQ_REQ_TYPE = "reqType";
    public static final String SHARE_TO_QQ_EXT_INT = "extInt";
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
}
