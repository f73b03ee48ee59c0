package com.android.chengyu.rewards.base.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class MyClickSpan {

    /**
     * Shows text in textView and makes the first occurrence of each matches[i] clickable with
     * spans[i]. A match that does not occur in text is skipped.
     */
    public static void setTextHighLightWithClick(TextView textView, String text, String[] matches, ClickableSpan[] spans) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < matches.length && i < spans.length; i++) {
            int start = text.indexOf(matches[i]);
            if (start >= 0) {
                spannable.setSpan(spans[i], start, start + matches[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
        // Without a movement method the spans do not receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
