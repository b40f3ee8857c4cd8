/*
 * Merges a response's pending moments and comments into one list of Unapproved items, one wrapper
 * per object, sorted by CollectionUtils.sortUnapproved, and binds each to a row. A row's kind
 * decides everything it does: the label, whose name and which text show, whether tapping opens the
 * detail screen, and which of the presenter's approve or reject calls gets the object's id.
 * setData replaces the whole list each time.
 */
package com.jaldedex.childfolio.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MomentDetailActivity;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending moments and comments of a class, newest first, each with approve and reject buttons
 * that go to the presenter; a moment's row opens it in MomentDetailActivity, with no operations.
 */
public class UnapprovedAdapter extends RecyclerView.Adapter<UnapprovedAdapter.Holder> {
    private final INotificationContract.IUnapprovedPresenter mPresenter;
    /**
     * Each item holds exactly one of moment or comment, as setData builds them; binding relies on
     * that.
     */
    private final List<Unapproved> mItems = new ArrayList<>();

    public UnapprovedAdapter(INotificationContract.IUnapprovedPresenter presenter) {
        mPresenter = presenter;
    }

    public void setData(UnapprovedResponse response) {
        // Old items go first, so each response replaces the list instead of adding to it.
        mItems.clear();
        // A null list of either kind is skipped; two null lists leave the adapter empty.
        if (response.moments != null) {
            for (Moment m : response.moments) {
                Unapproved u = new Unapproved();
                u.createdAt = m.createdAt;
                u.moment = m;
                mItems.add(u);
            }
        }
        if (response.comments != null) {
            for (MomentComment c : response.comments) {
                Unapproved u = new Unapproved();
                u.createdAt = c.createdAt;
                u.comment = c;
                mItems.add(u);
            }
        }
        // Sorted after both loops, so moments and comments interleave by the sort, not by kind.
        CollectionUtils.sortUnapproved(mItems);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_unapproved, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Unapproved item = mItems.get(position);
        CusUser user = item.moment != null ? item.moment.cusUser : item.comment.user;
        // A missing user gives an empty name, so a moment captioned Hello shows as ": Hello".
        String who = user == null ? "" : user.firstName + " " + user.lastName;
        holder.kind.setText(item.moment != null ? R.string.unapproved_moment : R.string.unapproved_comment);
        holder.text.setText(who + ": " + (item.moment != null ? item.moment.momentCaption : item.comment.comment));
        // Comment rows get a null listener, which also clears one left on a reused row by an
        // earlier moment.
        holder.itemView.setOnClickListener(item.moment == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), MomentDetailActivity.class)
                        .putExtra("moment", item.moment).putExtra("is_unapprove", true));
            }
        });
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id sent is the moment's or the comment's objectID, by kind; the list isn't
                // changed here, only by a later setData.
                if (item.moment != null) {
                    mPresenter.approveMoment(item.moment.objectID);
                } else {
                    mPresenter.approveComment(item.comment.objectID);
                }
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.moment != null) {
                    mPresenter.rejectMoment(item.moment.objectID);
                } else {
                    mPresenter.rejectComment(item.comment.objectID);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * A pending moment or comment.
     */
    public static class Unapproved {
        /**
         * Public for the sort; copied from the wrapped object's createdAt.
         */
        public String createdAt;
        Moment moment;
        MomentComment comment;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView kind, text, approve, reject;

        Holder(View itemView) {
            super(itemView);
            kind = itemView.findViewById(R.id.tv_unapproved_kind);
            text = itemView.findViewById(R.id.tv_unapproved_text);
            approve = itemView.findViewById(R.id.btn_unapproved_approve);
            reject = itemView.findViewById(R.id.btn_unapproved_reject);
        }
    }
}
