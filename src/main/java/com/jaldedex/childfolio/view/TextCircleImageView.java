package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round avatar: the picture at a URL, or the person's initials on a coloured circle.
 */
public class TextCircleImageView extends FrameLayout {
    private final SimpleDraweeView mHeader;
    private final TextView mText;

    public TextCircleImageView(Context context) {
        this(context, null);
    }

    public TextCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new SimpleDraweeView(context);
        mHeader.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(109, 206, 226));
        mText.setBackground(circle);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String url) {
        mText.setVisibility(View.GONE);
        mHeader.setImageURI(url);
    }

    /** The first letters of the two names. */
    public void setHeadText(String first, String last) {
        mHeader.setImageURI((String) null);
        mText.setVisibility(View.VISIBLE);
        mText.setText(initial(first) + initial(last));
    }

    private static String initial(String name) {
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase();
    }
}
