package com.jaldedex.childfolio.view.edittext;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Makes an EditText's text carry the given watcher over its whole length, so that the watcher
 * sees every cursor move.
 */
public class NoCopySpanEditableFactory extends Editable.Factory {
    private final NoCopySpan mSpan;

    public NoCopySpanEditableFactory(NoCopySpan span) {
        mSpan = span;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder text = SpannableStringBuilder.valueOf(source);
        text.setSpan(mSpan, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | Spanned.SPAN_PRIORITY);
        return text;
    }
}
