/*
 * EditText with a tap-to-clear icon in the right compound-drawable slot. The constructor takes a
 * right drawable set in XML, or a system fallback, and sizes it. updateClearIcon shows the icon
 * only while the field is focused and non-empty. Text and focus changes both call it, and
 * onTouchEvent clears the text when a finger lifts over the icon.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有文字时右边显示清除图标，点它清空文字
 */
public class ClearEditText extends EditText {

    private final Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable (order: left, top, right, bottom), so an icon set in the
        // layout wins over the default.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        mClearDrawable = right;
        // The icon is a square 1.5 times the text size; for example, 40px text gives a 60x60 icon.
        int size = (int) (getTextSize() * 1.5f);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // mClearDrawable is still null if this runs before the constructor has assigned it.
        if (mClearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing. getTotalPaddingRight includes the
        // icon and its drawable padding, so with width 500, padding 10 and a 60px icon, the tap
        // must land between x 430 and 490. Clearing fires onTextChanged, which hides the icon
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // 点在清除图标上
            boolean touchable = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
