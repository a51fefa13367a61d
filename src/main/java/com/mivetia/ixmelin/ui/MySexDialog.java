/*
 * Shows a single-choice male/female dialog. Picking a value different from the stored USER_SEX
 * posts an updateusersex request through Volley, and on code 0 writes the new value to
 * userPreferences and tvSex. The account ID and session token come from the YYACCOUNT_SP_NAME
 * preferences rather than userPreferences, falling back to -1 and an empty token when they are
 * absent.
 */
package com.mivetia.ixmelin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.bean.UpdateUser;
import com.mivetia.ixmelin.bean.UpdateUserSex;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改性别：选择男/女，提交到账号接口（updateusersex），成功后保存到用户信息并显示在 tvSex 上。
 * 性别 0 为女，1 为男。
 */
public class MySexDialog {
    private static final String UPDATE_USER_SEX = "updateusersex";
    private static final String[] SEXS = {"男", "女"};

    public static void show(final Activity activity, final TextView tvSex, final String ver,
                            final SharedPreferences userPreferences) {
        final int oldSex = userPreferences.getInt(Constants.USER_SEX, 0);
        new AlertDialog.Builder(activity)
                .setTitle("性别")
                .setSingleChoiceItems(SEXS, oldSex == 0 ? 1 : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Maps the choice back: item 0 gives 1 (male) and item 1 gives 0 (female);
                        // picking the current value only closes the dialog.
                        int sex = which == 0 ? 1 : 0;
                        if (sex != oldSex) {
                            sendSex(activity, tvSex, ver, userPreferences, sex);
                        }
                    }
                })
                .show();
    }

    private static void sendSex(final Activity activity, final TextView tvSex, String ver,
                                final SharedPreferences userPreferences, final int sex) {
        SharedPreferences preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                Context.MODE_PRIVATE);
        String ip = IPUtils.getIp(activity);
        // Without a client IP, no request is sent and the user only sees the BaseURL.ABNORMAL
        // toast.
        if (ip == null) {
            ShowToast.show(BaseURL.ABNORMAL, activity);
            return;
        }
        UpdateUserSex updateUserSex = new UpdateUserSex();
        updateUserSex.setST(preferences.getString(Constants.ACCOUNT_ST, ""));
        updateUserSex.setBusinessKey(BaseURL.BUSINESSKEY);
        updateUserSex.setBusinessID(BaseURL.BUSINESSID);
        updateUserSex.setClientIP(ip);
        updateUserSex.setUserId(preferences.getInt(Constants.ACCOUNT_ID, -1));
        updateUserSex.setSex(sex);

        // A new queue is created for each change, and both callbacks stop it once the single
        // response arrives.
        final RequestQueue queue = Volley.newRequestQueue(activity);
        Response.Listener<UpdateUser> listener = new Response.Listener<UpdateUser>() {
            @Override
            public void onResponse(UpdateUser updateUser) {
                queue.stop();
                // A null result or codes -1 and -3 count as server errors; any other nonzero code
                // shows the server's message; only 0 saves the change.
                if (updateUser == null || updateUser.getCode() == -1 || updateUser.getCode() == -3) {
                    ShowToast.show("服务器异常", activity);
                } else if (updateUser.getCode() != 0) {
                    ShowToast.show("性别修改失败:" + updateUser.getMsg(), activity);
                } else {
                    SharedPreferences.Editor editor = userPreferences.edit();
                    editor.putInt(Constants.USER_SEX, sex);
                    // commit writes synchronously, so the stored sex is updated before the label
                    // changes.
                    editor.commit();
                    tvSex.setText(sex == 0 ? "女" : "男");
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, activity);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, activity);
                }
            }
        };
        // Form fields of the POST: t names the operation, data carries the request object as JSON,
        // and pt and ver send the platform and app version.
        Map<String, String> map = new HashMap<String, String>();
        map.put("t", UPDATE_USER_SEX);
        map.put("data", new Gson().toJson(updateUserSex));
        map.put("pt", "android");
        map.put("ver", ver);
        MyCustomRequest<UpdateUser> request = new MyCustomRequest<UpdateUser>(Request.Method.POST,
                BaseURL.APP_URL, listener, errorListener, UpdateUser.class, map, activity);
        queue.add(request);
    }
}
