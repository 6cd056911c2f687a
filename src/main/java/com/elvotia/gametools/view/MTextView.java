/*
 * A TextView that always reports itself as focused. This keeps focus-dependent behaviour, such as
 * marquee scrolling of an ellipsized single line, running without real focus.
 */
package com.elvotia.gametools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @description 保持Textview的获取焦点状态
 */
public class MTextView extends TextView {
    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
