/*
 * Shows the comment list of one tweet inside a host screen, with paging, a popup to sort by time
 * or by heat, and actions on each comment: delete your own, copy its text, or reply. The host
 * passes the user id, session token, request queue and tweet id through setCanser, then drives
 * loading through updataData and addData. Both of those go through sendCommentData, whose response
 * handler rewrites listData and refreshes the adapter. The fields pageIndex, commentId and
 * getComment hold the paging state these methods share, and the host learns that a load has
 * finished through DynaCommListener.onRefreshComplete.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.ContactsListActivity;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.adapter.DynaCommentAdapter;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.CommentReturn;
import com.mivetia.ixmelin.bean.DelComment;
import com.mivetia.ixmelin.ui.DynaCommDialog;
import com.mivetia.ixmelin.ui.ListViewForScrollView;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.MyInputReply;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态评论
 */

public class DynaCommentFragment extends Fragment {
    /**
     * Sort bar that holds rlPaixu; listhandeview keeps it visible only while the list has at least
     * one comment.
     */
    private RelativeLayout rlPaixupant;
    private ListViewForScrollView lvDynaComm;
    private RelativeLayout rlLoding;
    private ImageView ivLoding;
    private RelativeLayout rlPaixu;
    private TextView tvPaixu;
    private RelativeLayout rlNor;
    /**
     * Host activity, set by the one-argument constructor or, if that was not used, by
     * getActivity() in onViewCreated.
     */
    private Activity activity;
    /**
     * Current user's id; it is compared with each comment's author id to decide whether delete is
     * offered, and it is sent with every request.
     */
    private int userID;
    private long twitterId;
    private String userName;
    /**
     * Session token, passed through StringUtils.toST before being sent with each request.
     */
    private String st;
    private View view;
    /**
     * Request queue; onViewCreated creates a new one only if setCanser has not supplied one.
     */
    private RequestQueue queue;
    private DynaCommentAdapter adapter;
    /**
     * True while comments are sorted by time; it decides which radio button the sort popup checks
     * first.
     */
    private boolean isTimePai = true;
    private List<CommentData> listData = new ArrayList<>();
    private String loadTeme = "comment/GetUpLoadRowsTwitterComment?";
    private String loadHot = "comment/GetUpLoadRowsHotTwitterComment?";
    /**
     * Endpoint path in use, either loadTeme or loadHot; initData sets it to loadTeme and upLoadChe
     * switches it.
     */
    private String getComment;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the id of the last comment
     * already loaded.
     */
    private long commentId;
    private DynaCommListener dynaCommlistener;
    private String delComment = "comment/DelComment";
    /**
     * Page counter; 1 makes the next response replace the list, and any higher value makes it
     * append.
     */
    private int pageIndex = 1;
    /**
     * Id and list position of the comment awaiting a delete response, saved by the dialog's delete
     * action and read by deleteComm and its listener.
     */
    private long commenDeltId;
    private int conmmenDeIndex;
    /**
     * Reply popup for the comment being answered; showReply builds a new one each time.
     */
    private MyInputReply myInput = null;

    public DynaCommentFragment(Activity activity) {
        this.activity = activity;
    }

    public DynaCommentFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dyna_comment, container, false);
        return view;
    }

    /**
     * Runs setup in order: views are looked up first because initData and initListener attach to
     * them. No comments are requested here, so the list stays empty until the host calls
     * updataData.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When the no-argument constructor was used the field is still null, so the attached
        // activity is used instead.
        if (activity == null) {
            activity = getActivity();
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(activity);
        }
        finds();
        initData();
        initView();
        initListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to analytics under a fixed name; onPause ends the same page name.
        MobclickAgent.onPageStart("正文评论");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("正文评论");
    }

    /**
     * 从动态文详界面传载递用户信息
     */
    public void setCanser(int userID, String userName,
                          String st, RequestQueue queue, long twitterId) {
        // These fields are read by every request, so this must run before the first updataData.
        // Passing a queue here also stops onViewCreated from creating its own.
        this.userID = userID;
        this.userName = userName;
        this.st = st;
        this.queue = queue;
        this.twitterId = twitterId;
    }

    private void finds() {
        rlPaixupant = (RelativeLayout) view.findViewById(R.id.rl_dyna_pxuan_pant);
        lvDynaComm = (ListViewForScrollView) view.findViewById(R.id.lv_fgdyna_comment);
        rlLoding = (RelativeLayout) view.findViewById(R.id.rl_dyna_pxuan_loding);
        ivLoding = (ImageView) view.findViewById(R.id.iv_dyna_pxuan_loding);
        rlPaixu = (RelativeLayout) view.findViewById(R.id.rl_dyna_pxuan);
        tvPaixu = (TextView) view.findViewById(R.id.tv_dyna_pxuan_text);
        rlNor = (RelativeLayout) view.findViewById(R.id.rl_nor_dyna_comm);
    }

    /**
     * The adapter is created here, but it is attached to the list view only when the first page
     * arrives in initDynaList. Its at-name callback passes the request code on, so the chosen
     * contact comes back through onActivityResult.
     */
    private void initData() {
        adapter = new DynaCommentAdapter(listData, activity);
        adapter.setListener(new DynaCommentAdapter.DynacommenListener() {
            @Override
            public void onAtNaeme(EditText edcomm,int code) {
                showContenList(code);
            }
        });
        getComment = loadTeme;
    }

    private void initView() {

    }

    private void initListener() {
        rlPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaixu(tvPaixu);
            }
        });
        lvDynaComm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Delete is offered only when the tapped comment's author id equals the current
                // user's id.
                boolean isDelt = false;

                if (userID == listData.get(position).getUserId()) {
                    isDelt = true;
                } else {
                    isDelt = false;
                }
                final DynaCommDialog dynaCommDialog = new DynaCommDialog(activity, isDelt);
                // The text view comes from the tapped row itself, so copy puts exactly the text
                // shown on the clipboard.
                final TextView tvcont = (TextView) view.findViewById(R.id.tv_comm_follow_content);

                dynaCommDialog.setDynaCommDialogListener(new DynaCommDialog.DynaCommDialogListener() {
                    @Override
                    public void onDelt() {
                        // The id and position are saved in fields because deleteComm sends the id,
                        // and its response listener later removes the row at the saved position.
                        commenDeltId = listData.get(position).getCommentId();
                        conmmenDeIndex = position;
                        deleteComm();
                    }

                    @Override
                    public void onCopy() {
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(tvcont.getText());
                    }

                    @Override
                    public void onZan() {
                    }

                    @Override
                    public void onHuifu() {
                        showReply(position);
                    }
                });
                dynaCommDialog.showDialog();
            }
        });

    }

    /**
     * Opens the contact picker for a result; the caller's code decides, in onActivityResult, which
     * adapter setter receives the chosen name.
     */
    private void showContenList(int code) {
        Intent intent = new Intent(activity, ContactsListActivity.class);
        startActivityForResult(intent,code);
    }

    /**
     * 删除评论
     */
    private void deleteComm() {
        // Posts a form with the user id, tweet id, comment id and token. Only code 0 counts as
        // success; code -1 or a null body is reported as a server error, and any other code shows
        // the server's message.
        String url = "https://api.i.gameplatform.example/api/" + delComment;

        Response.Listener<DelComment> listener = new Response.Listener<DelComment>() {
            @Override
            public void onResponse(DelComment delComment) {
                if (delComment == null || delComment.getCode() == -1) {
                    ShowToast.show("删除失败:服务器错误", activity);
                } else {
                    if (delComment.getCode() == 0) {
                        ShowToast.show("删除成功", activity);
                        // After a successful delete the row is removed locally with no reload, and
                        // listhandeview shows the empty placeholder if it was the last comment.
                        listData.remove(conmmenDeIndex);
                        listhandeview();
                        adapter.notifyDataSetChanged();

                    } else {
                        ShowToast.show("删除失败:" + delComment.getMessage(), activity);
                    }
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("回复失败，网络错误", activity);
                if (volleyError instanceof TimeoutError) {

                }
            }
        };
        Map<String, String> map = new HashMap<>();

        map.put("userId", "" + userID);
        map.put("twitterId", "" + twitterId);
        map.put("commentId", "" + commenDeltId);
        map.put("st", StringUtils.toST(st));

        // Volley waits 10 seconds per attempt, then retries using its default retry count and
        // backoff multiplier.
        MyCustomRequest<DelComment> request = new MyCustomRequest<>(Request.Method.POST, url, listener, errorListener, DelComment.class, map,activity);
        // 设置超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Log.i("oye", url);
        queue.add(request);
    }


    /**
     * 切换按时间或按热度排序
     *
     * @param isTime
     */

    public void upLoadChe(boolean isTime) {
        // This only switches the endpoint; the caller must call updataData for the new order to
        // load.
        if (isTime) {
            getComment = loadTeme;
        } else {
            getComment = loadHot;
        }
    }

    /**
     * 下拉刷新
     */
    public void updataData() {
        // Resetting both the page and the cursor makes the next response replace the whole list,
        // as a pull-down refresh needs.
        pageIndex = 1;
        commentId = 0;
        startAnniu();
        sendCommentData(pageIndex);
    }

    /**
     * 直接增加一调数据 ，不是刷新得到的数据
     * 用于用户发表完评论后直接回显到界面
     */

    public void addCommData(CommentData cdata) {
        // The new comment goes first in the list, and listhandeview hides the empty placeholder if
        // this is the first comment.
        listData.add(0, cdata);
        listhandeview();
        adapter.notifyDataSetChanged();

    }

    /**
     * 上拉加载更多
     */

    public void addData() {
        // The cursor is the id of the last loaded comment, so the server returns the rows after
        // it. For example, with 10 comments whose last id is 57, the request is page 2 with
        // commentId=57.
        ++pageIndex;
        if (listData != null && listData.size() > 0) {
            commentId = listData.get(listData.size() - 1).getCommentId();
        } else {
            commentId = 0;
        }
        // Caps the list at 100 rows by dropping rows from the front: with 130 rows, subList(0, 30)
        // is cleared and 100 remain. The cursor was read before trimming, and the last row is
        // never among those removed.
        if (listData.size() > 100) {
            listData.subList(0, listData.size() - 100).clear();
            adapter.notifyDataSetChanged();
        }

        sendCommentData(pageIndex);
    }

    private void sendCommentData(final int pageIndex) {
        // The query asks for 10 rows after commentId from whichever endpoint getComment currently
        // holds.
        String url = "https://api.i.gameplatform.example/api/" + getComment + "userId="
                + userID + "&twitterId=" + twitterId + "&commentId=" + commentId + "&rowSize=10&st=" + StringUtils.toST(st);

        Response.Listener<CommentReturn> listener = new Response.Listener<CommentReturn>() {

            @Override
            public void onResponse(CommentReturn commentReturn) {
                // The spinner stops and the host is told the refresh ended before the body is
                // checked, so both happen whether the response succeeds or fails.
                stopAnniu();
                if (dynaCommlistener != null) {
                    dynaCommlistener.onRefreshComplete();

                }

                if (commentReturn == null || commentReturn.getCode() == -1) {
                    ShowToast.show("刷新失败", activity);
                } else {

                    if (commentReturn.getCode() == 0 && commentReturn.getData() != null) {
                        // Page 1 replaces the list. On later pages an empty result only shows a
                        // toast and leaves the list and adapter as they were.
                        if (pageIndex == 1) {
                            listData.clear();
                            listData.addAll(commentReturn.getData());
                            initDynaList();

                        } else {
                            if (commentReturn.getData() == null || commentReturn.getData().size() == 0) {
                                ShowToast.show("没有数据了", activity);
                            } else {
                                listData.addAll(commentReturn.getData());
                                initDynaList();
                            }
                        }
                    } else {
                        ShowToast.show(commentReturn.getMessage(), activity);
                    }

                }

            }
        };
        // A network failure stops the spinner and notifies the host in the same way as a response
        // does, and leaves the list unchanged.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopAnniu();
                if (dynaCommlistener != null) {
                    dynaCommlistener.onRefreshComplete();

                }
                ShowToast.show("网络访问失败", activity);
            }
        };
        MyCustomRequest<CommentReturn> request = new MyCustomRequest<>(url, listener, errorListener, CommentReturn.class);
        queue.add(request);
    }

    /**
     * Shows the loading overlay and spins its icon with the dyna_frag_loging animation until
     * stopAnniu clears it.
     */
    public void startAnniu() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.dyna_frag_loging);
        ivLoding.startAnimation(anim);
        rlLoding.setVisibility(View.VISIBLE);

    }

    public void stopAnniu() {
        ivLoding.clearAnimation();
        rlLoding.setVisibility(View.GONE);

    }

    /**
     * 初始化动态评论列表
     */
    private void initDynaList() {
        listhandeview();
        if (pageIndex == 1) {//刷新
            if (adapter != null) {
                // On page 1 the adapter is attached again, which is the first point the list view
                // shows it; later pages only notify it.
                lvDynaComm.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {//加载更多
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断是否有数据，控制相关视图的显示或隐藏
     */
    private void listhandeview() {
        // With no comments the empty placeholder replaces the sort bar, so the sort popup cannot
        // be opened on an empty list.
        if (listData != null && listData.size() > 0) {
            rlNor.setVisibility(View.GONE);
            rlPaixupant.setVisibility(View.VISIBLE);
        } else {
            rlNor.setVisibility(View.VISIBLE);
            rlPaixupant.setVisibility(View.GONE);
        }
    }

    /**
     * 展示排序弹窗
     */
    private void showPaixu(final View v) {
        // 加载popupwindow的布局文件
        View otherLayot = android.view.View.inflate(activity, R.layout.popup_dyna_comm_item, null);
        //创建popupwindow
        final PopupWindow popupWindow = new PopupWindow(otherLayot, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 保存测算后PopupWindow的宽度和高度
        otherLayot.measure(0, 0);
        // measure(0, 0) passes unspecified size specs, so these are the popup content's natural
        // size, used below to place it.
        int popupWidth = otherLayot.getMeasuredWidth();
        int popupHeight = otherLayot.getMeasuredHeight();
        // Receives the anchor's screen position. The popup is then placed with its right edge in
        // line with the anchor's right edge and 5 dp below it; for example, an anchor at x=600
        // with width 120 and a popup 200 wide give x=520.
        int[] location = new int[2];
        // 设置PopupWindow外部区域是否可触摸,也就是我们可以点击外部取消窗口，
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable set above, this lets a touch outside the popup
        // close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        //按钮的添加，赞中两个按钮的显示可以通过对解析文件的传值判断
        RadioButton cheTime = (RadioButton) otherLayot.findViewById(R.id.pupup_dyna_item_time);
        RadioButton cheRedu = (RadioButton) otherLayot.findViewById(R.id.pupup_dyna_item_redu);
        RadioGroup rgChe = (RadioGroup) otherLayot.findViewById(R.id.pupup_dyna_rgche);
        // Checks the option that matches the current order. This runs before the change listener
        // is attached, so it starts no reload.
        if (isTimePai) {
            cheTime.setChecked(true);
            cheRedu.setChecked(false);
        }else
        {
            cheRedu.setChecked(true);
            cheTime.setChecked(false);
        }

        rgChe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The popup closes on any pick, but a reload runs only when the pick differs from
                // the current order.
                popupWindow.dismiss();
                switch (checkedId) {
                    case R.id.pupup_dyna_item_time:
                        if (isTimePai == false) {
                            isTimePai = true;
                            tvPaixu.setText("时间排序");
                            upLoadChe(isTimePai);
                            updataData();
                        }

                        break;
                    case R.id.pupup_dyna_item_redu:
                        if (isTimePai == true) {
                            isTimePai = false;
                            tvPaixu.setText("热度排序");
                            upLoadChe(isTimePai);
                            updataData();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // 设置popupWindow的显示位置
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() - popupWidth),
                location[1] + v.getHeight() + DensityUtil.dip2px(activity, 5));
    }


    /**
     * 评论回调接口
     */

    public interface DynaCommListener {
        void onUpdataPunlic();

        /**
         * Called after each comment load ends, whether it succeeded or failed, so the host can
         * stop its refresh indicator.
         */
        void onRefreshComplete();
    }

    public void setListener(DynaCommListener lis) {
        this.dynaCommlistener = lis;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes come from showContenList: code 1 passes the chosen name to setContecon
        // and code 2 to setTextContecon. Cancelled results and other codes are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == activity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    adapter.setContecon(name);
                }
                break;
            case 2:
                if (resultCode == activity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    adapter.setTextContecon(name);
                }

                break;
        }
    }

    private void showReply(int position) {
        // Reads the id, author id and author name from the tapped comment, and the tweet author
        // and tweet id from DynamicTextActivity.twitter, which must already be set.
        long recommid = listData.get(position).getCommentId();
        int recommUserid = listData.get(position).getUserId();
        String recommUserName = listData.get(position).getUserInfo().getUserName();

        myInput = new MyInputReply(activity, userID, DynamicTextActivity.twitter.getUserInfo().getUserId(), DynamicTextActivity.twitter.getTwitterPropertyInfo().getTwitterId(), recommid, recommUserid, recommUserName, st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {

            }
        });

        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window to full opacity when the reply popup closes.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);


            }
        });
        myInput.setListener(new MyInputReply.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData comData) {
                // A posted reply is put first in the list, and DynamicTextActivity.handler is sent
                // a PULUN message.
                listData.add(0, comData);
                adapter.notifyDataSetChanged();

                Message message = new Message();
                message.what = DynamicTextActivity.PULUN;
                DynamicTextActivity.handler.sendMessage(message);
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                showContenList(code);
            }

        });


        // The reply popup is shown at the bottom of the activity's content view.
        myInput.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);


    }


}
