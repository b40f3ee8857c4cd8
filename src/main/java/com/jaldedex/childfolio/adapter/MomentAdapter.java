/*
 * Shows moments in a RecyclerView in the order set by CollectionUtils.sortMoment and marks each
 * row that is the first of its date group, so that row can show a group heading. Every change
 * except updateItemData re-sorts the list and rebuilds the date groups before notifying, which
 * keeps positions and first-of-group flags in step. Row actions come back through MomentOpeClass
 * and go straight to the view contract.
 */
package com.jaldedex.childfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.viewholder.MomentViewHolder;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MomentAdapter extends RecyclerView.Adapter<MomentViewHolder> {
    private ClassForMenu mClassForMenu;
    private ArrayList<Moment> mMoments = new ArrayList<>();
    private IMomentContract.IMomentBaseView mView;
    /**
     * Maps each date label from DateUtils.formatListGroupDate to the moments that carry it, in
     * sorted order. Only the head of each queue is ever read, to spot the first row of a group.
     */
    private Map<String, Queue<Moment>> mSortMomentGroup = new HashMap<>();

    public MomentAdapter(IMomentContract.IMomentBaseView view) {
        mView = view;
    }

    public void reloadData(List<Moment> moments, ClassForMenu classForMenu) {
        mMoments.clear();
        mMoments.addAll(moments);
        mClassForMenu = classForMenu;
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so a change made through it skips both the regrouping and
     * the notification.
     */
    public List<Moment> getAllMoments() {
        return mMoments;
    }

    public void appendData(List<Moment> moments) {
        mMoments.addAll(moments);
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    /**
     * p is the index of the moment with the same objectID, or 0 when none matches. The full
     * refresh after the removal notice rebinds every row, so a row that has become first in its
     * group gets its flag.
     */
    public void deleteData(Moment moment) {
        int p = 0;
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                p = i;
                break;
            }
        }
        mMoments.remove(moment);
        initSortMomentGroup();
        notifyItemRemoved(p);
        notifyDataSetChanged();
    }

    public void updateData(Moment moment) {
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                mMoments.set(i, moment);
                break;
            }
        }
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    /**
     * Replaces one moment in place without re-sorting or regrouping, and passes it as the change
     * payload so only that row rebinds. When no objectID matches, nothing is replaced but row 0 is
     * still notified.
     */
    public void updateItemData(Moment moment) {
        int p = 0;
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                mMoments.set(i, moment);
                p = i;
                break;
            }
        }
        notifyItemChanged(p, moment);
    }

    /**
     * @Description 对Moment进行排序和分组
     */
    private void initSortMomentGroup() {
        // Cleared first so that labels from moments no longer in the list leave no stale group
        // behind.
        mSortMomentGroup.clear();
        CollectionUtils.sortMoment(mMoments);
        // Example: sorted moments A, B and C, where A and B share a label and C has another, give
        // two queues, [A, B] and [C]. A and C are then the first rows of their groups.
        for (Moment m : mMoments) {
            String groupDate = DateUtils.formatListGroupDate(m.publishedTime, CFApplication.getApplication().getApplicationContext());
            Queue<Moment> group = mSortMomentGroup.get(groupDate);
            if (group == null) {
                group = new ArrayDeque<>();
                group.add(m);
                mSortMomentGroup.put(groupDate, group);
            } else {
                group.add(m);
            }
        }
    }

    @Override
    public MomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_moment, parent, false);
        return new MomentViewHolder(itemView, new MomentOpeClass());
    }

    @Override
    public void onBindViewHolder(MomentViewHolder holder, int position) {
        Moment m = mMoments.get(position);
        String groupDate = DateUtils.formatListGroupDate(m.publishedTime, CFApplication.getApplication().getApplicationContext());
        boolean isFirst = false;
        // The label is rebuilt with the same call used for grouping, and the row counts as first
        // only when its objectID equals the queue head's.
        if (mSortMomentGroup.get(groupDate) != null) {
            final Queue<Moment> group = mSortMomentGroup.get(groupDate);
            if (group.peek().objectID.equals(m.objectID)) {
                isFirst = true;
            }
        }
        holder.bindView(mMoments.get(position), mClassForMenu, isFirst, 0);
    }

    @Override
    public int getItemCount() {
        return mMoments.size();
    }

    /**
     * Forwards each row action to the view contract unchanged; the adapter changes no data here.
     */
    private class MomentOpeClass implements MomentViewHolder.MomentOpeListener{
        @Override
        public void deleteMoment(Moment moment) {
            mView.deleteMomentById(moment);
        }

        @Override
        public void likeOrUnlikeMoment(Moment moment) {
            mView.likeMoment(moment);
        }

        @Override
        public void updateMoment(Moment moment) {
            mView.updateMoment(moment);
        }

        @Override
        public void shareMomentforParents(Moment moment, boolean flag) {
            mView.shareMoment(moment, flag);
        }

        @Override
        public void getMomentPDF(String objectID, String url) {
            mView.getPDF(objectID, url);
        }

        @Override
        public void MomentShare(Moment moment) {
            mView.MomentShareSuccess(moment);
        }

        @Override
        public void MomentListReload(String type) {
            mView.MomentListReload(type);
        }
    }
}
