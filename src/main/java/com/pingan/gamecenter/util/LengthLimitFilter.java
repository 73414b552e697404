package com.pingan.gamecenter.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 长度限制过滤器
 * */
final class LengthLimitFilter extends InputFilter.LengthFilter {
    final int maxLength;
    final Context context;
    final String toastMessage;

    LengthLimitFilter(int length, int maxLength, Context context,
                      String toastMessage) {
        super(length);
        this.maxLength = maxLength;
        this.context = context;
        this.toastMessage = toastMessage;
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {

        // Counts the current text less the replaced range, plus the inserted part of source.
        // Example: maxLength 6, 4 chars present, pasting 3 gives keep -1, so the paste is dropped.
        int keep = maxLength
                - (dest.length() - (dend - dstart) + (end - start));

        if (keep < 0) {
            Toast.makeText(context, toastMessage,
                    Toast.LENGTH_SHORT).show();
            // An empty result discards the change. Otherwise the LengthFilter limit still trims
            // the insertion.
            return "";
        } else
            return super.filter(source, start, end, dest, dstart,
                    dend);
    }

}
