/*
 * Binds one Moment to a row and turns its buttons into calls on the MomentOpeListener given at
 * construction. bindView rebuilds every part of the row on each call, so a recycled holder shows
 * only the new moment. The date header's visibility comes from the caller's isFirstInGroup, tag
 * views are cleared and re-added, and each listener is set again over the old one. The student
 * role hides share, PDF, send and delete, and delete also needs the moment's deleteMoment flag.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MomentDetailActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the moments list: the day (on the first row of a day), who posted it and when, the
 * text, photos, students, tags and likes, and the row's actions, handed to its MomentOpeListener.
 */
public class MomentViewHolder extends RecyclerView.ViewHolder {
    private final MomentOpeListener mListener;
    private final TextView mGroupDate, mCreator, mCaption, mPhotos, mStudents, mLike, mShare, mPdf, mDelete, mSend;
    private final LinearLayout mTags;

    public MomentViewHolder(View itemView, MomentOpeListener listener) {
        super(itemView);
        mListener = listener;
        mGroupDate = itemView.findViewById(R.id.tv_moment_group_date);
        mCreator = itemView.findViewById(R.id.tv_moment_creator);
        mCaption = itemView.findViewById(R.id.tv_moment_caption);
        mPhotos = itemView.findViewById(R.id.tv_moment_photos);
        mStudents = itemView.findViewById(R.id.tv_moment_students);
        mTags = itemView.findViewById(R.id.ll_moment_tags);
        mLike = itemView.findViewById(R.id.btn_moment_like);
        mShare = itemView.findViewById(R.id.btn_moment_share);
        mPdf = itemView.findViewById(R.id.btn_moment_pdf);
        mDelete = itemView.findViewById(R.id.btn_moment_delete);
        mSend = itemView.findViewById(R.id.btn_moment_send);
    }

    /**
     * classForMenu is passed on to the detail screen when the row is tapped.
     */
    public void bindView(final Moment moment, ClassForMenu classForMenu, boolean isFirstInGroup, int position) {
        mGroupDate.setVisibility(isFirstInGroup ? View.VISIBLE : View.GONE);
        mGroupDate.setText(DateUtils.formatListGroupDate(moment.publishedTime, itemView.getContext()));
        String creator = moment.cusUser == null ? "" : moment.cusUser.firstName + " " + moment.cusUser.lastName;
        // Name, two spaces, then the publish time as hours and minutes, such as "A B  09:05" for a
        // poster with first name A and last name B; a missing poster leaves just the spaces and
        // time.
        mCreator.setText(creator + "  " + DateUtils.getSimpleDate(DateUtils.getDate(moment.publishedTime).getTime(), "HH:mm"));
        mCaption.setText(moment.momentCaption);
        // Counts the comma-separated thumbnail URLs: "a.jpg,b.jpg" gives 2, null or empty gives 0,
        // and a trailing comma adds nothing because split drops trailing empty strings.
        int photos = moment.pictureThumbnailURL == null || moment.pictureThumbnailURL.isEmpty() ? 0
                : moment.pictureThumbnailURL.split(",").length;
        mPhotos.setVisibility(photos > 0 ? View.VISIBLE : View.GONE);
        // The plural text takes the count twice, once to choose the form and once to fill it in.
        mPhotos.setText(itemView.getResources().getQuantityString(R.plurals.moment_photos, photos, photos));
        List<String> names = new ArrayList<>();
        if (moment.childFolioMomentChildren != null) {
            for (MomentChild child : moment.childFolioMomentChildren) {
                // Each MomentChild must carry a fam_member, which is dereferenced here.
                names.add(child.fam_member.firstName + " " + child.fam_member.lastName);
            }
        }
        mStudents.setText(android.text.TextUtils.join(", ", names));
        // Cleared first, because a reused holder still holds the previous moment's tag views.
        mTags.removeAllViews();
        if (moment.childfolioMomentTags != null) {
            for (final Tag tag : moment.childfolioMomentTags) {
                TextView tv = new TextView(itemView.getContext());
                tv.setText("#" + tag.tagName);
                tv.setPadding(0, 0, 24, 0);
                tv.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag's name, not its id, goes to the listener.
                        mListener.MomentListReload(tag.tagName);
                    }
                });
                mTags.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // An isLike of 0 picks the liked text and the selected state; any other value shows as not
        // liked. Both texts take the likes count.
        mLike.setText(itemView.getResources().getString(moment.isLike == 0 ? R.string.moment_liked : R.string.moment_like,
                moment.childFolioMomentLikesCount));
        mLike.setSelected(moment.isLike == 0);
        // The label and selected state follow isPrivate: a private moment shows unselected, a
        // shared one selected.
        mShare.setText(moment.isPrivate ? R.string.moment_private : R.string.moment_shared);
        mShare.setSelected(!moment.isPrivate);
        // the student's screens act on likes alone
        boolean student = ComUtils.isStudentRole(itemView.getContext());
        mShare.setVisibility(student ? View.GONE : View.VISIBLE);
        mPdf.setVisibility(student ? View.GONE : View.VISIBLE);
        mSend.setVisibility(student ? View.GONE : View.VISIBLE);
        // Delete shows only if the moment allows deletion and the user is not a student.
        mDelete.setVisibility(moment.deleteMoment && !student ? View.VISIBLE : View.GONE);
        // A final copy, so the tap listener below can use it.
        final ClassForMenu rowClass = classForMenu;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens at the first picture, with the row's class.
                v.getContext().startActivity(new Intent(v.getContext(), MomentDetailActivity.class)
                        .putExtra("moment", moment).putExtra("pic_index", 0).putExtra("class", rowClass));
            }
        });
        mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.likeOrUnlikeMoment(moment);
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flipped flag: a private moment sends false, a shared one true.
                mListener.shareMomentforParents(moment, !moment.isPrivate);
            }
        });
        mPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any Chinese locale of the app, whatever its region, asks for the "cn" PDF; every
                // other language gets "en".
                mListener.getMomentPDF(moment.objectID, CFApplication.getApplication().getResources()
                        .getConfiguration().locale.getLanguage().equals("zh") ? "cn" : "en");
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.deleteMoment(moment);
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.MomentShare(moment);
            }
        });
    }

    /**
     * The row's actions.
     */
    public interface MomentOpeListener {
        /**
         * Called from the delete button, which shows only when bindView allows.
         */
        void deleteMoment(Moment moment);

        void likeOrUnlikeMoment(Moment moment);

        void updateMoment(Moment moment);

        /**
         * isPrivate: the moment's new privacy.
         */
        void shareMomentforParents(Moment moment, boolean isPrivate);

        void getMomentPDF(String objectID, String language);

        /**
         * Called from the send button.
         */
        void MomentShare(Moment moment);

        /**
         * Shows the moments of one tag.
         */
        void MomentListReload(String tagName);
    }
}
