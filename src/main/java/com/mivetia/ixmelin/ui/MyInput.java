/*
 * Shows a full-width popup where the user types a comment on a post and sends it to the server.
 * Building it inflates the layout, wires the text field and schedules the soft keyboard. The
 * caller then shows it with a showAsDropDown or showAtLocation override, and each of these
 * restores the host window alpha and notifies the ShowingListener. Typing a lone '@' or tapping
 * the call icon hands the EditText to MyInputReplyListener.onAtNaeme, and the caller can append a
 * chosen name through setContecon or setTextContecon. Pressing send checks the text, dismisses the
 * popup, posts a form to the comment endpoint and reports the result by toast and through
 * onUpdata.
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
import com.mivetia.ixmelin.bean.PublishCommReturen;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义键盘
 */
public class MyInput extends PopupWindow {

    /**
     * Root of the inflated layout. init sets it, and finds and show read it, so init must run
     * first.
     */
    private View view;
    private Context context;
    private Button btnSend;
    /**
     * Codes handed to onAtNaeme so the listener can tell where a request came from: 1 for a tap on
     * the call icon, 2 for an '@' typed into the field.
     */
    public static final int SEND_CONTSTLIST_START = 1;
    public static final int SEND_CONTSTLIST_START_TEXT = 2;

    /**
     * The send click handler fills this and initSendCommData reads it when building the form, so
     * it holds the text of the latest send.
     */
    private String commentContent;
    private MyInputReplyListener myListener;
    private ShowingListener mShowingListener;
    /**
     * These three ids are posted as the userId, twitterUserId and twitterId form fields, each
     * turned into a decimal string.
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
     * Path appended to the API base address in initSendCommData.
     */
    private String PublishComment = "comment/PublishComment";

    /**
     * Steps run in a fixed order. init inflates the layout that finds looks up, and finds fills
     * the fields that initView and initListener use. show attaches the view last. The constructor
     * does not display the popup, so a caller must still call showAsDropDown or showAtLocation.
     * Each send builds its own Volley request queue, stopped once its answer or error arrives.
     */
    public MyInput(Context context, int userId, int twittUserid, long twittId, String st) {
        this.context = context;
        this.userId = userId;
        this.twittUserid = twittUserid;
        this.twittId = twittId;
        this.st = st;
        init();
        finds();
        initView();
        initListener();
        show();
    }

    /**
     * Looks up the three widgets in view, so init must already have inflated it. The keyboard is
     * scheduled here, before the popup is shown.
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
        // thread after the single run.
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard between shown and hidden rather than forcing
                // it open, so the result depends on its state when the timer fires.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mTimer.cancel();
            }
        }, 100);
    }


    public void setListener(MyInputReplyListener listener) {
        myListener = listener;
    }

    /**
     * 初始化
     */
    private void initView() {
        // Installs filter as the field's only input filter, which replaces any filters set by the
        // layout.
        edCommconten.setFilters(new InputFilter[]{filter});
        edCommconten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs after each change, so s is the new text. Deleting the last character
                // gives length 0 and disables send, and typing any character enables it again.
                if (s.length() <= 0) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 监听器
     */
    private void initListener() {
        MyInputListener listener = new MyInputListener();
        btnSend.setOnClickListener(listener);
        ivCall.setOnClickListener(listener);
        // A second watcher on the same field, so this one and the one from initView both run on
        // every change.
        edCommconten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This takes the count characters just inserted at start. When one '@' is typed,
                // the result is "@" and the contact list opens with code 2. A deletion
                // gives count 0 and an empty string, and pasted text such as "@abc" does not
                // match.
                String text = s.subSequence(start, start + count).toString();
                if (text.equals("@")) {
                    showContenList(SEND_CONTSTLIST_START_TEXT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 呼出联系人列表
     */
    private void showContenList(int code) {
        // With no listener set, the '@' and the call icon taps do nothing.
        if (myListener != null)
            myListener.onAtNaeme(edCommconten, code);
    }

    /**
     * Appends "@", the name and a space to the current text, so "hi" with name "Ann" becomes
     * "hi@Ann ". setText reports the whole text as inserted, so the '@' watcher sees "hi@Ann " and
     * not "@", and the list does not reopen. The caret then moves to the end and the keyboard
     * toggle is scheduled again.
     */
    public void setContecon(String name) {
        edCommconten.setText(edCommconten.getText() + "@" + name + " ");
        edCommconten.setSelection(edCommconten.getText().length());
        edCommconten.setFocusable(true);
        edCommconten.setFocusableInTouchMode(true);
        openKeyboard();
    }

    /**
     * Works like setContecon but adds no '@', so "hi@" with name "Ann" becomes "hi@Ann ". It also
     * requests focus for the field before scheduling the keyboard toggle.
     */
    public void setTextContecon(String name) {
        edCommconten.setText(edCommconten.getText() + name + " ");
        edCommconten.setSelection(edCommconten.getText().length());
        edCommconten.setFocusable(true);
        edCommconten.setFocusableInTouchMode(true);
        edCommconten.requestFocus();
        openKeyboard();
    }


    /**
     * 发送评论数据
     */
    private void initSendCommData() {
        String urlPath = "https://api.game.example/api/" + PublishComment;
        // Each send creates a new queue, and both callbacks stop it, so a queue serves only its
        // one request.
        final RequestQueue queue = Volley.newRequestQueue(context);
        Response.Listener<PublishCommReturen> listener = new Response.Listener<PublishCommReturen>() {
            @Override
            public void onResponse(PublishCommReturen commReturen) {
                queue.stop();
                // Null or code -1 is reported as a server error and 0 as success. Any other code
                // shows the server's message after the failure prefix.
                if (commReturen == null || commReturen.getCode() == -1) {
                    ShowToast.show("评论失败：服务器异常", MyInput.this.context);
                } else if (commReturen.getCode() == 0) {
                    ShowToast.show("评论成功", MyInput.this.context);
                    // The caller is updated only on success with returned data. The popup was
                    // already dismissed before the request was queued.
                    if (myListener != null && commReturen.getData() != null)
                        myListener.onUpdata(commReturen.getData());
                } else {
                    ShowToast.show("评论失败：" + commReturen.getMessage(), MyInput.this.context);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // Every Volley error, timeouts included, shows the same network-failure toast.
                ShowToast.show("评论失败，网络错误", MyInput.this.context);
                if (error instanceof TimeoutError) {

                }

            }
        };
        // Form fields posted to the server. ClientType is always "1", and numbers become strings
        // by concatenation, so a twittId of 42 is sent as "42".
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("ClientType", "1");
        map.put("twitterUserId", twittUserid + "");
        map.put("twitterId", twittId + "");
        map.put("commentContent", commentContent);
        map.put("st", StringUtils.toST(st));

        MyCustomRequest<PublishCommReturen> customRequest =
                new MyCustomRequest<>(Request.Method.POST, urlPath, listener, errorListener,
                        PublishCommReturen.class, map, context);
        // A 10-second timeout, one retry and a backoff multiplier of 1.0 allow at most two
        // attempts of 10 s each before the error listener runs.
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
            // Drops an insertion whose text is exactly one space or one newline by returning an
            // empty replacement, while null keeps anything else. Typing "a b" key by key loses the
            // space, but pasting "a b" keeps it because the source is the whole string.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    private void show() {
        // A transparent background together with outside-touchable lets a tap outside close the
        // popup. Being focusable lets the EditText receive keyboard input.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(view);
    }

    public void init() {
        // The layout is inflated with no parent, so the popup's own sizes set next decide its
        // size: the full screen width in pixels, and a height that wraps the content.
        view = LayoutInflater.from(context).inflate(R.layout.myinput, null);
        int[] screenSize = getScreenSize();
        this.setWidth(screenSize[0]);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Each show override calls the PopupWindow version first and then showPopuWindow, so the
        // alpha reset and the ShowingListener run once the popup is on screen.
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
                    // getText().toString() does not give null, so the check that matters is the
                    // second one. Removing the spaces from "   " leaves "", which shows the
                    // empty-content toast and keeps the popup open.
                    commentContent = edCommconten.getText().toString();
                    if (commentContent == null || "".equals(commentContent.replace(" ", ""))) {
                        ShowToast.show("评论内容不能为空", context);
                    } else {
                        // The popup closes before the request is queued, so the outcome appears
                        // only as a toast and through onUpdata.
                        dismiss();
                        initSendCommData();
                    }
                    break;
                case R.id.iv_dyna_srun_call:
                    showContenList(SEND_CONTSTLIST_START);
                    break;
            }
        }
    }

    private void setWindowBackgroundAlpha(float alpha) {
        // Casts context to Activity, so the popup must be built with an Activity context or this
        // throws ClassCastException. An alpha of 1.0 draws the window fully opaque.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }


    /**
     * Callbacks to the host screen. onAtNaeme gets the text field and code 1 or 2 so it can open a
     * contact list, and onUpdata gets the new comment after a successful send.
     */
    public interface MyInputReplyListener {
        void onAtNaeme(EditText editText, int code);

        void onUpdata(CommentData data);

    }


    public void setShowingListener(ShowingListener showingListener) {
        mShowingListener = showingListener;
    }

    /**
     * Notified after each call to a show override, once the popup is displayed.
     */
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
