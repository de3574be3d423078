// Replacement for the Spanny library, written from the app's calls: a SpannableStringBuilder whose
// findAndSpan puts a fresh span from GetSpan on every occurrence of a text.
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {

    public interface GetSpan {
        Object getSpan();
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
        String text = toString();
        String target = textToSpan.toString();
        if (target.length() == 0) {
            return this;
        }
        int start = text.indexOf(target);
        while (start >= 0) {
            setSpan(getSpan.getSpan(), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(target, start + target.length());
        }
        return this;
    }
}
