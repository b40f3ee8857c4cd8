/*
 * Fills one recycled moment row for an observer. bindView writes the group date, the poster's
 * name, the caption, the student names, the tag chips and the like count into the row's views,
 * then wires the taps. Tag and like taps go back to the MomentOpeListener given at construction. A
 * tap on the row itself starts ObserverMomentDetailActivity with the moment and the class as
 * extras. The same holder is bound again for other moments, so each view it touches is set again
 * on every bind.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.ObserverMomentDetailActivity;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An observer's row of the moments list (layout_item_moment): the day on the first row of a day,
 * who posted it, the text, students, tags and likes; an observer can only like. A tap opens the
 * moment (ObserverMomentDetailActivity).
 */
public class ObserverViewHolder extends RecyclerView.ViewHolder {
    private final MomentOpeListener mListener;

    public ObserverViewHolder(View itemView, MomentOpeListener listener) {
        super(itemView);
        mListener = listener;
        // The share, PDF, send and delete buttons are hidden once, when the holder is made, so
        // every later bind leaves only the like action showing.
        for (int id : new int[] {R.id.btn_moment_share, R.id.btn_moment_pdf, R.id.btn_moment_send, R.id.btn_moment_delete}) {
            itemView.findViewById(id).setVisibility(View.GONE);
        }
    }

    public void bindView(final Moment moment, ClassForMenu classForMenu, boolean isFirstInGroup, int position) {
        TextView groupDate = itemView.findViewById(R.id.tv_moment_group_date);
        groupDate.setVisibility(isFirstInGroup ? View.VISIBLE : View.GONE);
        // The date text is set even when the header is hidden, so a holder reused later as a day's
        // first row never shows a stale date.
        groupDate.setText(DateUtils.formatListGroupDate(moment.publishedTime, itemView.getContext()));
        ((TextView) itemView.findViewById(R.id.tv_moment_creator)).setText(moment.cusUser == null ? ""
                : moment.cusUser.firstName + " " + moment.cusUser.lastName);
        ((TextView) itemView.findViewById(R.id.tv_moment_caption)).setText(moment.momentCaption);
        itemView.findViewById(R.id.tv_moment_photos).setVisibility(View.GONE);
        // Each child adds its full name as first name, a space and last name; two children end up
        // as both names joined by a comma and a space. A null list leaves the field empty.
        List<String> names = new ArrayList<>();
        if (moment.childFolioMomentChildren != null) {
            for (MomentChild child : moment.childFolioMomentChildren) {
                names.add(child.fam_member.firstName + " " + child.fam_member.lastName);
            }
        }
        ((TextView) itemView.findViewById(R.id.tv_moment_students)).setText(android.text.TextUtils.join(", ", names));
        LinearLayout tags = itemView.findViewById(R.id.ll_moment_tags);
        // Drops the chips of the moment this holder showed before; without this, tags would pile
        // up across rebinds.
        tags.removeAllViews();
        if (moment.childfolioMomentTags != null) {
            for (final Tag tag : moment.childfolioMomentTags) {
                TextView tv = new TextView(itemView.getContext());
                tv.setText("#" + tag.tagName);
                // A right padding of 24 pixels keeps neighbouring chips apart in the horizontal
                // layout.
                tv.setPadding(0, 0, 24, 0);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tag's name goes to the listener; each chip captures its own tag
                        // through the final loop variable.
                        mListener.MomentListReload(tag.tagName);
                    }
                });
                tags.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // A final copy, so that the row's click listener can capture the class for this bind.
        final ClassForMenu rowClass = classForMenu;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), ObserverMomentDetailActivity.class)
                        .putExtra("moment", moment).putExtra("class", rowClass));
            }
        });
        TextView like = itemView.findViewById(R.id.btn_moment_like);
        // An isLike of 0 picks the moment_liked string and, below, the selected state; any other
        // value picks moment_like. Both strings are formatted with the likes count.
        like.setText(itemView.getResources().getString(moment.isLike == 0 ? R.string.moment_liked : R.string.moment_like,
                moment.childFolioMomentLikesCount));
        like.setSelected(moment.isLike == 0);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the whole moment; the row's text and state change only when
                // the row is bound again.
                mListener.likeOrUnlikeMoment(moment);
            }
        });
    }

    /**
     * The row's actions.
     */
    public interface MomentOpeListener {
        void likeOrUnlikeMoment(Moment moment);

        void getRatingGuideBySkillId(String skillId, ChildFolioSkill skill);

        void MomentListReload(String tagName);
    }
}
