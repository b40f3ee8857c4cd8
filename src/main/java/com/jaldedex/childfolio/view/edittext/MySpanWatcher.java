package com.jaldedex.childfolio.view.edittext;

import android.text.NoCopySpan;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

/**
 * Keeps the cursor out of a coloured tag: a cursor placed inside one goes to the tag's nearer end,
 * so a tag is only ever selected, and deleted, as a whole.
 */
public class MySpanWatcher implements SpanWatcher, NoCopySpan {

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (what != Selection.SELECTION_START && what != Selection.SELECTION_END) {
            return;
        }
        for (ForegroundColorSpan tag : text.getSpans(nstart, nend, ForegroundColorSpan.class)) {
            int start = text.getSpanStart(tag);
            int end = text.getSpanEnd(tag);
            if (nstart > start && nstart < end) {
                int edge = nstart - start < end - nstart ? start : end;
                if (what == Selection.SELECTION_START) {
                    Selection.setSelection(text, edge, Selection.getSelectionEnd(text));
                } else {
                    Selection.setSelection(text, Selection.getSelectionStart(text), edge);
                }
                return;
            }
        }
    }
}
