/*
 * Shows a full-width popup where the user writes a reply to a given comment on a post and sends
 * it. It follows the same flow as MyInput: the constructor inflates and wires the view and
 * schedules the keyboard after a short delay. A lone typed '@' or the call icon asks
 * MyInputReplyListener to open a contact list, and chosen names come back through setContecon or
 * setTextContecon. The field's hint and the send button are relabeled for replying. Sending checks
 * for non-blank text, dismisses the popup, posts the text with a reply prefix plus the referenced
 * message and user ids, and then reports by toast and through onUpdata.
 */
package com.mivetia.ixmelin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.ReplyReturn;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义键盘 回复
 */
public class MyInputReply extends PopupWindow {

    private View view;
    private Context context;
    private Button btnSend;
    /**
     * Codes handed to onAtNaeme: 1 when the call icon is tapped, 2 when a lone '@' is typed.
     */
    public static final int SEND_CONTSTLIST_START = 1;
    public static final int SEND_CONTSTLIST_START_TEXT = 2;
    /**
     * The send click handler fills this and sendReplyComment reads it, so it holds the text of the
     * latest send.
     */
    private String commentContent;
    private MyInputReplyListener myListener;
    private MyInput.ShowingListener mShowingListener;
    /**
     * These ids are posted as twitterUserId, userId and twitterId, each turned into a decimal
     * string.
     */
    private int twittUserid;
    private int userId;
    private long twittId;
    /**
     * Passed through StringUtils.toST when the form is built, and that result is what gets sent.
     */
    private String st;
    private EditText edCommconten;
    private ImageView ivCall;
    /**
     * Path appended to the API base address in sendReplyComment.
     */
    private String ReplyComment = "comment/AddReplyComment";
    /**
     * 回复字段
     */
    private long referenceMsgId;
    /**
     * Posted as referenceUserId, next to referenceMsgId, to name the user and message being
     * answered.
     */
    private int referenceUserId;
    /**
     * Used in the hint and in the prefix of the sent text. Both build it by concatenation, so a
     * null name appears as "null".
     */
    private String reUserName;

    /**
     * This follows the same flow as MyInput but posts a reply to comment referenceMsgId by
     * referenceUserId. reUserName appears in the hint and is prefixed to the sent text. The order
     * is fixed: init inflates, finds fills the fields, initView and initListener use them, and
     * show attaches the view. Nothing is displayed until a show method is called. Each send
     * builds its own Volley request queue, stopped once its answer or error arrives.
     */
    public MyInputReply(Context context, int userId, int twittUserid, long twittId, long referenceMsgId, int referenceUserId,
                        String reUserName, String st) {
        this.context = context;
        this.userId = userId;
        this.twittUserid = twittUserid;
        this.twittId = twittId;
        this.referenceMsgId = referenceMsgId;
        this.referenceUserId = referenceUserId;
        this.st = st;
        this.reUserName = reUserName;
        init();
        finds();
        initView();
        initListener();
        show();
    }

    /**
     * Looks up the widgets in view, so init must have inflated it first. The keyboard is scheduled
     * before the popup is shown.
     */
    private void finds() {
        btnSend = (Button) view.findViewById(R.id.btn_dyna_srun_send);
        ivCall = (ImageView) view.findViewById(R.id.iv_dyna_srun_call);
        edCommconten = (EditText) view.findViewById(R.id.ed_dyna_send_conten);
        edCommconten.setFocusable(true);
        edCommconten.setFocusableInTouchMode(true);
        openKeyboard();
    }

    private void openKeyboard() {
        // A one-shot Timer runs the task once after 100 ms on its own thread, and cancel ends that
        // thread after the run.
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state rather than forcing it open.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mTimer.cancel();
            }
        }, 100);
    }

    /**
     * 初始化
     */
    private void initView() {
        // Installs filter as the only input filter, which replaces any filters set by the layout.
        edCommconten.setFilters(new InputFilter[]{filter});
        // In this class one watcher does both the send-button toggle and the '@' check.
        edCommconten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the text after the change, so removing the last character disables send and
                // any character enables it.
                if (s.length() <= 0) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
                // This takes the count characters just inserted at start. It equals "@" only when
                // one '@' is typed, which opens the list with code 2. A deletion gives
                // an empty string.
                String text = s.subSequence(start, start + count).toString();
                if (text.equals("@")) {
                    showContenList(SEND_CONTSTLIST_START_TEXT);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // With reUserName "Ann" the hint reads "回复@Ann". Android shows a hint only while the field
        // is empty.
        edCommconten.setHint("回复@" + reUserName);
        btnSend.setText("回复");
    }

    /**
     * With no listener set, the '@' and the call icon taps do nothing.
     */
    private void showContenList(int code) {
        if (myListener != null)
            myListener.onAtNaeme(edCommconten, code);
    }

    public void setListener(MyInputReplyListener listener) {
        this.myListener = listener;
    }

    /**
     * 监听器
     */
    private void initListener() {
        // Only click handling is set up here, because the '@' watcher is added in initView.
        MyInputListener listener = new MyInputListener();
        btnSend.setOnClickListener(listener);
        ivCall.setOnClickListener(listener);

    }


    private void sendReplyComment() {
        String urlPath = "https://api.game.example/api/" + ReplyComment;
        // Each send creates a new queue, and both callbacks stop it after the single request.
        final RequestQueue queue = Volley.newRequestQueue(context);
        Response.Listener<ReplyReturn> listener = new Response.Listener<ReplyReturn>() {
            @Override
            public void onResponse(ReplyReturn replyReturn) {
                queue.stop();
                // Null or code -1 is reported as a server error and 0 as success. Any other code
                // shows the server's message after the failure prefix.
                if (replyReturn == null || replyReturn.getCode() == -1) {
                    ShowToast.show("回复失败: 服务器异常", MyInputReply.this.context);
                } else if (replyReturn.getCode() == 0) {
                    ShowToast.show("评论成功", MyInputReply.this.context);
                    // The caller is updated only when the server returns data. The popup was
                    // already dismissed before sending.
                    if (myListener != null && replyReturn.getData() != null)
                        myListener.onUpdata(replyReturn.getData());
                } else {
                    ShowToast.show("回复失败:" + replyReturn.getMessage(), MyInputReply.this.context);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // Every Volley error, timeouts included, shows the same network-failure toast.
                ShowToast.show("回复失败，网络错误", MyInputReply.this.context);
                if (error instanceof TimeoutError) {

                }
            }
        };
        // Writes the ids and the raw text to the log under the tag "oye" before the form is built.
        Log.i("oye", userId + ":" + twittUserid + ":" + twittId + ":" + commentContent + ":" + referenceMsgId + ":" + referenceUserId + ":");
        // Unlike MyInput's form, this one carries no ClientType field but adds the two reference
        // ids.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("twitterUserId", twittUserid + "");
        map.put("twitterId", twittId + "");
        // The prefix is added only here and never shown in the field: reUserName "Ann" and text
        // "nice" are sent as "回复 @Ann:nice".
        map.put("commentContent", "回复 @" + reUserName + ":" + commentContent);
        map.put("referenceMsgId", referenceMsgId + "");
        map.put("referenceUserId", referenceUserId + "");
        map.put("st", StringUtils.toST(st));

        MyCustomRequest<ReplyReturn> customRequest =
                new MyCustomRequest<>(Request.Method.POST, urlPath, listener, errorListener,
                        ReplyReturn.class, map, context);
        // A 10-second timeout, one retry and a backoff multiplier of 1.0 allow at most two
        // attempts before the error listener runs.
        customRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        Log.i("oye", urlPath);
        queue.add(customRequest);
    }

    /**
     * 控制输入框行数
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returns an empty replacement to drop an insertion that is exactly one space or one
            // newline, and null keeps the rest. A space typed alone is lost, but a pasted "a b"
            // passes whole.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    private void show() {
        // Transparent background and outside-touchable let a tap outside close the popup. Being
        // focusable routes keyboard input to the EditText.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(view);
    }

    public void init() {
        // Uses the same layout as MyInput, inflated with no parent, at full screen width and
        // wrap-content height.
        view = LayoutInflater.from(context).inflate(R.layout.myinput, null);
        int[] screenSize = getScreenSize();
        this.setWidth(screenSize[0]);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContecon(String name) {
        edCommconten.setText(edCommconten.getText() + "@" + name + " ");
        edCommconten.setSelection(edCommconten.getText().length());
        edCommconten.setFocusable(true);
        edCommconten.setFocusableInTouchMode(true);
        openKeyboard();
    }

    /**
     * Adds the name with no '@', so "hi@" with "Ann" becomes "hi@Ann ". It also requests focus
     * before scheduling the keyboard toggle.
     */
    public void setTextContecon(String name) {
        edCommconten.setText(edCommconten.getText() + name + " ");
        edCommconten.setSelection(edCommconten.getText().length());
        edCommconten.setFocusable(true);
        edCommconten.setFocusableInTouchMode(true);
        edCommconten.requestFocus();
        openKeyboard();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Each show override calls the PopupWindow version first and then showPopuWindow, so the
        // listener runs once the popup is displayed.
        super.showAsDropDown(anchor);
        showPopuWindow();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showPopuWindow();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showPopuWindow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showPopuWindow();
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Restores the host window to full opacity, then registers the listener with PopupWindow.
        setWindowBackgroundAlpha(1.0f);
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * 监听点击事件
     */
    public class MyInputListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dyna_srun_send:
                    // toString on the text is not null, so the blank check decides: "  " becomes
                    // "" once spaces are removed, which shows the empty-reply toast and keeps the
                    // popup open.
                    commentContent = edCommconten.getText().toString();
                    if (commentContent == null || "".equals(commentContent.replace(" ", ""))) {
                        ShowToast.show("回复内容不能为空", context);
                    } else {
                        // The popup closes before the request is queued, so results appear only as
                        // a toast and through onUpdata.
                        dismiss();
                        sendReplyComment();
                    }
                    break;
                case R.id.iv_dyna_srun_call:
                    showContenList(SEND_CONTSTLIST_START);
                    break;
            }
        }
    }

    private void setWindowBackgroundAlpha(float alpha) {
        // Casts context to Activity, so building this popup with a non-Activity context makes this
        // throw ClassCastException.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }


    /**
     * Has the same methods as MyInput's interface of this name but is a separate type, so each
     * listener must implement this class's version.
     */
    public interface MyInputReplyListener {
        void onAtNaeme(EditText editText, int code);

        void onUpdata(CommentData data);

    }


    /**
     * Takes MyInput.ShowingListener, the declared type of mShowingListener, rather than the
     * ShowingListener declared in this class.
     */
    public void setShowingListener(MyInput.ShowingListener showingListener) {
        mShowingListener = showingListener;
    }

    public interface ShowingListener {
        void onShowing();
    }

    /**
     * Returns the default display's size in pixels as [width, height], and init uses only the
     * width.
     */
    public int[] getScreenSize() {
        int[] ints = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        ints[0] = dm.widthPixels;
        ints[1] = dm.heightPixels;
        return ints;
    }


    /**
     * Called from every show override, and the listener is optional.
     */
    private void showPopuWindow() {
        setWindowBackgroundAlpha(1.0f);
        if (mShowingListener != null) {
            mShowingListener.onShowing();
        }
    }

}
