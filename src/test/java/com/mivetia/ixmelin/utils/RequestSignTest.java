/*
 * Checks that MD5Utils.encrypt returns the lowercase hex MD5 of a UTF-8 sign string, including
 * Chinese, and that StringUtils.toST encodes a session token so that Uri parsing of the query
 * gives it back unchanged.
 */
package com.mivetia.ixmelin.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 请求的签名和会话令牌参数
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {

    @Test
    public void signIsLowerHexMd5OfTheUtf8SignString() {
        // 与 RigsterPwdActivity.getSign 的拼法相同，姓名是中文
        String sign = "Bid=36&Code=pj123&IDCard=11010519491231002X&Mobile=13800138000&Password=abc123"
                + "&RealName=张三&UserName=player_1&key=SIGN_KEY_PLACEHOLDER";
        // Any change in field order, separators or character encoding gives a different digest, so
        // the string must be built exactly in this form.
        assertEquals("27730a87f373bf6dbd8b68d724909aac", MD5Utils.encrypt(sign));
        assertEquals("7fc45834e88e734b24901c93bdf7ee09",
                MD5Utils.encrypt("Bid=23&Channel=1&UserId=1001&key=YOUR_SIGN_KEY"));
    }

    @Test
    public void sessionTokenSurvivesTheQueryString() {
        // The token mixes +, /, =, &, a space and a Chinese character, each of which would break
        // or change the query if left unencoded.
        String st = "a+b/c=d&e 令";
        String url = "http://api.example/api/twitter/getreclist?userId=1001&st=" + StringUtils.toST(st) + "&count=20";
        Uri uri = Uri.parse(url);
        assertEquals(st, uri.getQueryParameter("st"));
        // count after st still parses, so the encoded token does not swallow the following
        // parameter.
        assertEquals("20", uri.getQueryParameter("count"));
        // A null token becomes an empty string.
        assertEquals("", StringUtils.toST(null));
    }
}
