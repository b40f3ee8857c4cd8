/*
 * Shows either a circular picture or centred text over the same area, with the drawee and the text
 * view stacked in a frame layout. Setting a URL empties the text, and setting text sets the
 * picture's URI to null, so callers switch between the two through these setters.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round header: a picture, or the initials of a name when there is none.
 */
public class TextCircleImageView extends FrameLayout {
    private final SimpleDraweeView mHeader;
    private final TextView mText;

    public TextCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new SimpleDraweeView(context, new GenericDraweeHierarchyBuilder(getResources())
                .setRoundingParams(RoundingParams.asCircle()).build());
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the header, so the text is drawn above the picture.
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SimpleDraweeView getHeader() {
        return mHeader;
    }

    public void setImageUrl(String url) {
        mText.setText("");
        mHeader.setImageURI(Uri.parse(url));
    }

    public void setHeadText(String first, String last) {
        // Builds initials from the names, e.g. "anna" and "berg" give "AB"; an empty name adds
        // nothing, so "anna" alone gives "A".
        setHeadText(initial(first) + initial(last));
    }

    public void setHeadText(String text) {
        mHeader.setImageURI((Uri) null);
        mText.setText(text);
    }

    private static String initial(String name) {
        // An empty or null name gives an empty string instead of failing in substring.
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase();
    }
}
