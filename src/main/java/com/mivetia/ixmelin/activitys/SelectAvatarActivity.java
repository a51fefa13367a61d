/*
 * Lets the user pick an avatar. sendAvatarMore posts a signed "more" request and fills the grid
 * adapter; tapping an item asks for confirmation, and sendAvatarSet then posts a signed "set"
 * request. A successful set goes through saveUserHand, which writes the new path to preferences,
 * the image table and the UserHand row, fires a refresh request at the community server, and posts
 * messages to the static handlers of other screens before this activity finishes. Both avatar
 * requests build their common fields through avatarMap, and code -3 in either reply logs the user
 * out through reLogin.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.SelectAvatarAdapter;
import com.mivetia.ixmelin.bean.AvatarSetQuest;
import com.mivetia.ixmelin.bean.AvatarShowData;
import com.mivetia.ixmelin.bean.AvatarmoreQuest;
import com.mivetia.ixmelin.bean.AvatarmoreRetrun;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.bean.queryHandRetrun;
import com.mivetia.ixmelin.fragments.CommunityFragment;
import com.mivetia.ixmelin.fragments.MyCenterFragent;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.sqlitebean.UserHand;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MD5Utils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.utils.UserHandUtil;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.crud.DataSupport;

/**
 * 选择头像：从头像接口取当前账号可用的头像（拥有的和免费的），选一个设为头像。
 * 设好后和 MainActivity 查询头像后一样保存头像地址，并通知资料页、首页侧边和社区页刷新头像。
 */
public class SelectAvatarActivity extends BaseActivity {

    private ImageButton ibtnBank;
    private ImageView ivCur;
    private RecyclerView rcyAvatar;
    private TextView tvNodata;
    private SelectAvatarAdapter adapter;
    private RequestQueue queue;
    /**
     * preferences holds account values (id, st, login flag); userPreferences holds the avatar path
     * and the USER_RANDOM number.
     */
    private SharedPreferences preferences, userPreferences;
    private int userId;
    private String st;
    private String url = "http://api.playhub.example/YYAvatar/Api/Action";
    /**
     * more and set are the t values that select the action on the single avatar endpoint in url.
     */
    private String more = "more";
    private String set = "set";
    /**
     * This path belongs to the community API and is used only by updataServerHandImage.
     */
    private String flushuser = "user/flushuser?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_avatar);
        finds();
        initData();
        initView();
        initListener();
        // The list request starts only after initView has created the adapter that its reply
        // fills.
        sendAvatarMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_select_avatar_bank);
        ivCur = (ImageView) findViewById(R.id.iv_select_avatar_cur);
        rcyAvatar = (RecyclerView) findViewById(R.id.rcy_select_avatar);
        tvNodata = (TextView) findViewById(R.id.tv_select_avatar_nodata);
    }

    private void initData() {
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
    }

    private void initView() {
        String urlHand = userPreferences.getString(Constants.USER_HAND_URL, "");
        if (!"".equals(urlHand)) {
            // The stored path is shown with the stored USER_RANDOM appended; with no saved path,
            // the bundled default image is used.
            new ImageManager(this).display(ivCur, urlHand + "?rand=" + userPreferences.getInt(Constants.USER_RANDOM, 0));
        } else {
            ivCur.setImageResource(R.drawable.frag_munit_itme_hand);
        }
        ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
        // The adapter starts with an empty list and is also given the queue, userId and st. Its
        // real data arrives later through setListData.
        adapter = new SelectAvatarAdapter(this, loader, new ArrayList<GetreclistBean>(), userId, st, queue);
        // The grid has 4 columns.
        rcyAvatar.setLayoutManager(new GridLayoutManager(this, 4));
        rcyAvatar.setAdapter(adapter);
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
            }
        });
        // A confirmation dialog sits between the tap and the set request, so a tap on its own
        // sends nothing.
        adapter.setOnSelectarListener(new SelectAvatarAdapter.SelectAcatarLsitener() {
            @Override
            public void onClick(final AvatarShowData avatar) {
                ShowHintDialog showHintDialog = new ShowHintDialog();
                showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                    @Override
                    public void onClick() {
                        sendAvatarSet(avatar);
                    }
                });
                showHintDialog.ShowHint("提示", "是否使用该头像", SelectAvatarActivity.this, 2);
            }
        });
    }

    /**
     * 头像接口的公共参数：t、data、pt、ver
     */
    private Map<String, String> avatarMap(String t, Object data) {
        // ver comes from the application's version code, and data is the Gson JSON of the request
        // bean. Each avatar request therefore differs only in t and data.
        MyApplication myApplication = (MyApplication) getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("t", t);
        map.put("data", new Gson().toJson(data));
        map.put("pt", "android");
        map.put("ver", myApplication.getVerCode());
        return map;
    }

    /**
     * 可选的头像
     */
    private void sendAvatarMore() {
        AvatarmoreQuest quest = new AvatarmoreQuest();
        quest.setBid(BaseURL.BUSINESSID);
        quest.setUserId(userId);
        // The signed string lists its fields in alphabetical order followed by the key. Changing
        // that order changes the MD5.
        quest.setSign(MD5Utils.encrypt("Bid=" + BaseURL.BUSINESSID + "&UserId=" + userId + "&key=YOUR_SIGN_KEY"));
        Response.Listener<AvatarmoreRetrun> listener = new Response.Listener<AvatarmoreRetrun>() {
            @Override
            public void onResponse(AvatarmoreRetrun avatarmore) {
                DialgoPressUtils.dismiss();
                // No reply or code -1 shows a server-error dialog, and -3 forces a new login. Any
                // other non-zero code, or missing data, shows the server's message as a toast.
                if (avatarmore == null || avatarmore.getCode() == -1) {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("提示", "服务器异常", SelectAvatarActivity.this);
                } else if (avatarmore.getCode() == -3) {
                    reLogin();
                } else if (avatarmore.getCode() != 0 || avatarmore.getData() == null) {
                    ShowToast.show(avatarmore.getMessage(), SelectAvatarActivity.this);
                } else {
                    // setListData runs only when both the avatar and free lists are present. The
                    // empty-state check still runs either way, so an incomplete reply on an empty
                    // adapter shows the no-data text.
                    if (avatarmore.getData().getAvatar() != null && avatarmore.getData().getFree() != null) {
                        adapter.setListData(avatarmore.getData());
                    }
                    adapter.notifyDataSetChanged();
                    tvNodata.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        };
        MyCustomRequest<AvatarmoreRetrun> request = new MyCustomRequest<AvatarmoreRetrun>(Request.Method.POST, url,
                listener, new AvatarErrorListener(), AvatarmoreRetrun.class, avatarMap(more, quest), this);
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * 设为头像，返回新的头像（UI、UA、V）
     */
    private void sendAvatarSet(AvatarShowData avatar) {
        AvatarSetQuest quest = new AvatarSetQuest();
        quest.setBid(BaseURL.BUSINESSID);
        quest.setUserId(userId);
        quest.setId(avatar.getId());
        quest.setType(avatar.getType());
        // Fields are again in alphabetical order: Bid, Id, Type, UserId, then the key.
        quest.setSign(MD5Utils.encrypt("Bid=" + BaseURL.BUSINESSID + "&Id=" + avatar.getId() + "&Type="
                + avatar.getType() + "&UserId=" + userId + "&key=YOUR_SIGN_KEY"));
        Response.Listener<queryHandRetrun> listener = new Response.Listener<queryHandRetrun>() {
            @Override
            public void onResponse(queryHandRetrun handRetrun) {
                DialgoPressUtils.dismiss();
                if (handRetrun == null || handRetrun.getCode() == -1) {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("提示", "服务器异常", SelectAvatarActivity.this);
                } else if (handRetrun.getCode() == -3) {
                    reLogin();
                } else if (handRetrun.getCode() != 0 || handRetrun.getData() == null) {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("头像更新失败", handRetrun.getMessage(), SelectAvatarActivity.this);
                } else {
                    // saveUserHand runs before finish, so the stored path and the refresh messages
                    // are all in place before the screen closes.
                    saveUserHand(handRetrun);
                    ShowToast.show("头像设置成功", SelectAvatarActivity.this);
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                }
            }
        };
        MyCustomRequest<queryHandRetrun> request = new MyCustomRequest<queryHandRetrun>(Request.Method.POST, url,
                listener, new AvatarErrorListener(), queryHandRetrun.class, avatarMap(set, quest), this);
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * 和 MainActivity 查询头像后一样：保存地址和缓存，告诉社区服务器头像换了，再通知各页刷新
     */
    private void saveUserHand(queryHandRetrun data) {
        // UserHandUtil combines UI, UA and V from the reply into one image path, which is stored
        // under both USER_IMAGE and USER_HAND_URL.
        String handimg = UserHandUtil.GetPaths(data.getData().getUI(), data.getData().getUA(), data.getData().getV());
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(Constants.USER_IMAGE, handimg);
        editor.putString(Constants.USER_HAND_URL, handimg);
        // 新的随机数让各页的头像地址变化，不用旧的缓存
        editor.putInt(Constants.USER_RANDOM, new Random().nextInt(1000));
        // commit writes synchronously, so the values are stored before the other screens are told
        // to refresh further down.
        editor.commit();

        new UserImageDbUtilts(this).addAndupdata(data.getData().getUI(), data.getData().getUA(),
                data.getData().getV(), System.currentTimeMillis());
        UserHand userHand = new UserHand();
        userHand.setUserHand(new Gson().toJson(data));
        // Keeps one UserHand row per userId: an existing row is updated, otherwise a new row is
        // saved with userId set. In both cases the row holds the whole reply as JSON.
        if (DataSupport.where("userId = ?", "" + userId).find(UserHand.class).size() > 0) {
            userHand.updateAll("userId = ?", "" + userId);
        } else {
            userHand.setUserId(userId);
            userHand.save();
        }
        // Fire-and-forget; its outcome does not affect the local updates or notifications that
        // follow.
        updataServerHandImage();

        // The four handlers are static fields on other screens, and any of them may be null;
        // sendAvatar skips a null one.
        sendAvatar(PersinfoActivity.avatarHandler, PersinfoActivity.avatarPer);
        sendAvatar(MainActivity.avatarHandler, MainActivity.mainAvatar);
        sendAvatar(CommunityFragment.avatarHandler, CommunityFragment.avatarComm);
        sendAvatar(MyCenterFragent.avatarHandler, MyCenterFragent.avatarCen);
    }

    /**
     * Sends an empty message with the given what code; a null handler means nothing is sent.
     */
    private void sendAvatar(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * 通知社区服务器刷新用户头像，不管返回
     */
    private void updataServerHandImage() {
        // st goes through StringUtils.toST before it is placed in the query string.
        String urlFlush = "https://api.i.playhub.example/api/" + flushuser + "userId=" + userId + "&st="
                + StringUtils.toST(st);
        // 本页随后就关闭，刷新请求用自己的队列，返回后停掉
        final RequestQueue flushQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(urlFlush, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The private queue is stopped on both the success and the error path, once its
                // only request has finished.
                flushQueue.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                flushQueue.stop();
            }
        });
        flushQueue.add(request);
    }

    /**
     * Clears the logged-in flag, then starts LoginActivity with NEW_TASK and CLEAR_TASK, which
     * removes this activity and the rest of its task from the back stack.
     */
    private void reLogin() {
        ShowToast.show("登陆异常,请重新的登陆", this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Constants.ACCOUNT_LOG, false);
        editor.commit();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * Dismisses the progress dialog opened by either avatar request, then reports a timeout or a
     * generic failure.
     */
    private class AvatarErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            DialgoPressUtils.dismiss();
            if (volleyError instanceof TimeoutError) {
                ShowToast.show(BaseURL.OUTTIME, SelectAvatarActivity.this);
            } else {
                ShowToast.show(BaseURL.ABNORMAL, SelectAvatarActivity.this);
            }
        }
    }
}
