// Stand-in for the QQ open SDK's request codes, which no registry serves.
package com.tencent.connect.common;

public class Constants {
    /** Request code of a QQ share, as the callers' comments give it. */
    public static final int REQUEST_QQ_SHARE = 10103;
}
