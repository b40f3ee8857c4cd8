/*
 * Backs the observer's moment list with the same sorted, date-grouped layout and item layout as
 * the plain moment list. Its rows are ObserverViewHolder, and their callbacks cover liking,
 * loading a rating guide for a skill and reloading the list. reloadData, appendData, deleteData
 * and updateData each sort the list and rebuild the date groups, then refresh every row.
 * updateItemData only swaps one entry and notifies that row.
 */
package com.jaldedex.childfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.viewholder.ObserverViewHolder;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ObserverAdapter extends RecyclerView.Adapter<ObserverViewHolder> {
    private ClassForMenu mClassForMenu;
    private ArrayList<Moment> mMoments = new ArrayList<>();
    private IObserverContract.IMomentBaseView mView;
    /**
     * Maps a date label to the moments under it; a queue's head is the earliest row with that
     * label in list order.
     */
    private Map<String, Queue<Moment>> mSortMomentGroup = new HashMap<>();

    public ObserverAdapter(IObserverContract.IMomentBaseView view) {
        mView = view;
    }

    public void reloadData(List<Moment> moments, ClassForMenu classForMenu) {
        mMoments.clear();
        mMoments.addAll(moments);
        // classForMenu is handed to every bound row, so it is set before the refresh.
        mClassForMenu = classForMenu;
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    public List<Moment> getAllMoments() {
        return mMoments;
    }

    public void appendData(List<Moment> moments) {
        mMoments.addAll(moments);
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    /**
     * The index found by objectID, which is 0 if absent, is used only for the removal notice. The
     * full refresh that follows rebinds the rows whose group heading moved.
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
     * The groups are not rebuilt here, so a publishedTime changed through this method is not
     * reflected in the first-of-group flags until the next regrouping call.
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
        mSortMomentGroup.clear();
        CollectionUtils.sortMoment(mMoments);
        // Relies on mMoments being sorted first, so each queue's head is the first row with that
        // label.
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
    public ObserverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_moment, parent, false);
        return new ObserverViewHolder(itemView, new MomentOpeClass());
    }

    @Override
    public void onBindViewHolder(ObserverViewHolder holder, int position) {
        Moment m = mMoments.get(position);
        String groupDate = DateUtils.formatListGroupDate(m.publishedTime, CFApplication.getApplication().getApplicationContext());
        boolean isFirst = false;
        if (mSortMomentGroup.get(groupDate) != null) {
            final Queue<Moment> group = mSortMomentGroup.get(groupDate);
            // A row is first when its objectID matches the head of its label's queue; a label with
            // no queue leaves it false.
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
     * Passes each observer row action to the view contract unchanged.
     */
    private class MomentOpeClass implements ObserverViewHolder.MomentOpeListener {

        @Override
        public void likeOrUnlikeMoment(Moment moment) {
            mView.likeMoment(moment);
        }

        @Override
        public void getRatingGuideBySkillId(String profileId, ChildFolioSkill cSkill) {
            mView.getRatingGuideBySkillId(profileId, cSkill);
        }

        @Override
        public void MomentListReload(String type) {
            mView.MomentListReload(type);
        }
    }
}
