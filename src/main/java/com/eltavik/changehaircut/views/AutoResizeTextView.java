package com.eltavik.changehaircut.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can colour chosen parts of its text.
 */
public class AutoResizeTextView extends TextView {

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours every occurrence of each of texts in the current text, then sets the result back.
     * Call it after the text is set; a later setText drops the colours.
     */
    public void setSpecifiedTextsColor(String[] texts, int color) {
        String content = getText().toString();
        SpannableString spannable = new SpannableString(content);
        for (String text : texts) {
            // An empty text matches everywhere and would never advance, so it is skipped.
            if (text.length() == 0) {
                continue;
            }
            int start = content.indexOf(text);
            while (start >= 0) {
                int end = start + text.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.indexOf(text, end);
            }
        }
        setText(spannable);
    }
}
