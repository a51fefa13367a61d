// Stand-in for the QQ open SDK's error object, which no registry serves. The Tencent stand-in
// never fails, so nothing creates one yet.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
    public String errorDetail;
}
