/*
 * Shows a full-height dialog where moment filters are chosen and hands the result to a
 * FilterListener when OK is tapped. On show() it starts three presenter requests (tag folders,
 * rating periods, skill domains); the success callbacks then build two expandable-list adapters
 * and the rating-period label. The dialog's fields hold the filter state: switch strings, date
 * range, rating-period index, and the tag and skill ID maps. MomentFilterView and the adapters'
 * holders read and change those same fields directly. show(...) seeds the state and setUpView
 * copies it onto the switches, the clear button resets it, and submitFilter turns the switch
 * indexes back into strings for the listener.
 */
package com.jaldedex.childfolio.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lll.commonlibrary.util.ColorUtils;
import com.lll.commonlibrary.util.DipUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.FilterDialogPresenter;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.view.SwitchGroupView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as both the dialog and the view side of the filter contract, so the presenter's results
 * arrive here as the callback methods below.
 */
public class MomentFilterDialog extends Dialog implements IMomentContract.IFilterDialogView {
    private Context mContext;
    public DomainListAdapter mDomainListAdapter;
    public List<Domain> mDomains;
    IMomentContract.IFilterDialogPresenter mPresenter;
    private String mClassId;
    private MyTagAdapter mAdapter;
    /**
     * Selected tag IDs grouped by tag-folder objectId. The map is the same instance passed to
     * show(...), so taps and clearing change the caller's map in place.
     */
    private Map<String, List<String>> mSelectedTagIds;  //filter参数
    /**
     * Selected skill objectIDs grouped by the top-level domainId, even for skills listed under a
     * sub-domain. Like the tag map, it is the instance received from show(...).
     */
    private Map<String, List<String>> mSelectedSkillIds;
    /**
     * Switch states as strings: empty means all, and otherwise "yes"/"no" or "teacher"/"parent".
     * mOnlyMe is "yes" when only the user's own moments are wanted, and empty or null otherwise.
     */
    private String mIsSharedStr, mIsRatedStr, mIsDraftStr, mCreatorStr, mOnlyMe;  //filter参数
    /**
     * Rating period ID given to show(...); setRatingPeriod uses it only to find the initial index
     * once the periods have loaded.
     */
    private String mRatingPeriodId; //filter参数
    /**
     * Range bounds. Dates picked in a dialog run from 00:00:00 on the start day to 23:59:59 on the
     * end day; choosing a rating period sets both bounds from that period's dates.
     */
    private Date startDate;
    private Date endDate;
    private List<RatingPeriod> mRatingPeriods;
    private MomentFilterView mWindowView;
    private LoadingDialog mLoadingDialog;
    /**
     * Index into mRatingPeriods of the chosen period, or -1 for none; at -1, submitFilter sends an
     * empty period ID.
     */
    private int mSelectedRatIndex = -1;
    public FilterListener mFilterListener;
    /**
     * mCurrentSelectedSkill is the last skill row tapped; expandGroupDomainListView uses its
     * domainColor to decide which domain group to open.
     */
    public ChildFolioSkill mDialogSkill, mCurrentSelectedSkill;
    private String mFrameworkId;
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();

    /**
     * Takes the given theme and stretches the window to match the parent in both directions.
     */
    public MomentFilterDialog(@NonNull Context context, String classId, String frameworkId, @StyleRes int themeResId, FilterListener listener) {
        super(context, themeResId);
        mContext = context;
        this.mClassId = classId;
        this.mFrameworkId = frameworkId;
        this.mFilterListener = listener;
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mWindowView = new MomentFilterView(mContext);
        setContentView(mWindowView);

        // The layout parameters are read, changed and then written back, since changes to the
        // attributes object take effect only after setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Uses the default theme and sets only the height to match the parent, so the width comes from
     * the theme.
     */
    public MomentFilterDialog(@NonNull Context context, String classId, String frameworkId, FilterListener listener) {
        super(context);
        mContext = context;
        this.mClassId = classId;
        this.mFrameworkId = frameworkId;
        this.mFilterListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mWindowView = new MomentFilterView(mContext);
        setContentView(mWindowView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }


    @Override
    public IMomentContract.IFilterDialogPresenter getPresenter() {
        // Creates the presenter lazily on first use and reuses it for every later request.
        if (mPresenter == null) {
            mPresenter = new FilterDialogPresenter(this);
        }

        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        // Creates the loading dialog on demand. dismissLoadingDialog nulls it, so each show()
        // after a dismissal builds a new one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call repeatedly: both the tag callback and the domain callback call it, and
        // whichever runs second finds the dialog already null.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void networkRequestFailed(String tip) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), tip);
    }

    @Override
    public void getRatingPeriodSuccess(List<RatingPeriod> ratingPeriods) {
        // An empty or null list keeps any earlier periods and labels. This callback does not
        // dismiss the loading dialog.
        if (ratingPeriods != null && ratingPeriods.size() > 0) {
            mRatingPeriods = ratingPeriods;
            mWindowView.setRatingPeriod();
        }
    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolders) {
        dismissLoadingDialog();
        if (tagFolders != null && tagFolders.size() > 0) {
            // The folders are sorted before the adapter wraps the list, so group positions follow
            // the sorted order.
            CollectionUtils.sortTagFolder(tagFolders);
            mAdapter = new MyTagAdapter(tagFolders);
            mWindowView.setListViewAdapter(mAdapter);
        }
    }

    @Override
    public void getDomainSuccess(List<Domain> domains) {
        dismissLoadingDialog();
        // For an empty or null result no adapter is set, so the skills list keeps whatever adapter
        // it had before.
        if (domains != null && domains.size() > 0) {
            mDomains = domains;
            for (Domain domain : domains) {
                domain.setChildFolioSkillColor();
            }
            mDomainListAdapter = new DomainListAdapter(domains);
            mWindowView.mDomainListView.setAdapter(mDomainListAdapter);

            // Setting the group indicator to null removes the default expand arrow; each group row
            // shows only its coloured label.
            mWindowView.mDomainListView.setGroupIndicator(null);
            expandGroupDomainListView();
            // Collapses every other group when one expands, so at most one domain is open at a
            // time. Each collapse is wrapped separately so that one failure does not stop the
            // rest.
            mWindowView.mDomainListView.setOnGroupExpandListener(groupPosition -> {
                int count = mWindowView.mDomainListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        try {
                            mWindowView.mDomainListView.collapseGroup(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the group whose domainColor equals the last tapped skill's color. Sub-domain skills
     * carry their parent's color, so they also map to the parent's group. With no tapped skill,
     * the first group opens; with no matching color, none opens.
     */
    private void expandGroupDomainListView() {
        if (mCurrentSelectedSkill != null) {
            for (int i = 0; i < mDomains.size(); i++) {
                // Matches on color rather than ID, so if two domains share a color, the first one
                // in the list is expanded.
                if (mDomains.get(i).domainColor.equals(mCurrentSelectedSkill.domainColor)) {
                    mWindowView.mDomainListView.expandGroup(i);
                    break;
                }
            }
        } else {
            // Reached only when the list is non-empty, because getDomainSuccess calls this only
            // after its size check.
            mWindowView.mDomainListView.expandGroup(0);
        }
    }

    @Override
    public void show() {
        // Starts all three presenter requests each time the dialog is shown; the loading dialog
        // stays up until the tag or domain callback, or a failure, dismisses it.
        super.show();
        showLoadingDialog();
        getPresenter().getTagFolderByClassId(this.mClassId);
        getPresenter().getRatingPeriodByClassId(this.mClassId);
        getPresenter().getAllDomainFromFrameworkID(mFrameworkId);
    }

    /**
     * Opens the dialog already filled with a previous filter. Null or empty switch strings mean
     * "all".
     */
    public void show(String onlyMe, String creator, String isDraft, String isShared, String isRated,
                     String mRatingPeriodStr, Map<String, List<String>> selectedSkillIds, Map<String, List<String>> selectedTags, Date startDate, Date endDate) {
        // Calls show() before the fields are assigned; the adapters and setRatingPeriod read these
        // fields when their bind or callback runs.
        show();
        mIsDraftStr = isDraft;
        mCreatorStr = creator;
        mIsSharedStr = isShared;
        mIsRatedStr = isRated;
        mRatingPeriodId = mRatingPeriodStr;
        mSelectedTagIds = selectedTags;
        this.mSelectedSkillIds = selectedSkillIds;
        this.startDate = startDate;
        this.endDate = endDate;
        mOnlyMe = onlyMe;
        // Applies the switch strings, the "only me" icon and the dates to the views; tag, skill
        // and rating-period state is shown when their lists bind.
        mWindowView.setUpView();
    }

    /**
     * Flattens each domain into one group whose children are either its skills, or, for domains
     * with sub-domains, a header row for each sub-domain followed by that sub-domain's skills.
     */
    public class DomainListAdapter extends BaseExpandableListAdapter {
        List<DomainItem> mDomainItems = new ArrayList<>();

        /**
         * For example, a domain with sub-domains A (2 skills) and B (1 skill) becomes 5 children:
         * header A, skill, skill, header B, skill.
         */
        public DomainListAdapter(List<Domain> domains) {
            for (Domain domain : domains) {
                DomainItem domainItem = new DomainItem();
                domainItem.domain = domain;
                // A domain with no sub-domains lists its own childFolioSkills directly; that list
                // must be non-null here.
                if (domain.childDomains == null || domain.childDomains.size() == 0) {
                    for (ChildFolioSkill childFolioSkill : domain.childFolioSkills) {
                        SkillItem skillItem = new SkillItem();
                        skillItem.isSubDomain = false;
                        skillItem.childFolioSkill = childFolioSkill;
                        domainItem.skillItems.add(skillItem);
                    }
                } else {
                    // With sub-domains present, the domain's own childFolioSkills are not listed,
                    // only those of the sub-domains.
                    for (Domain subDomain : domain.childDomains) {
                        SkillItem subSkillItem = new SkillItem();
                        subSkillItem.isSubDomain = true;
                        subSkillItem.domain = subDomain;
                        domainItem.skillItems.add(subSkillItem);
                        for (ChildFolioSkill childFolioSkill : subDomain.childFolioSkills) {
                            // Gives nested skills the top-level domain's color, changing the
                            // shared ChildFolioSkill object, so that color matching in
                            // expandGroupDomainListView finds the parent group.
                            childFolioSkill.domainColor = domain.domainColor;
                            SkillItem skillItem = new SkillItem();
                            skillItem.isSubDomain = false;
                            skillItem.childFolioSkill = childFolioSkill;
                            domainItem.skillItems.add(skillItem);
                        }
                    }
                }

                mDomainItems.add(domainItem);
            }
        }

        @Override
        public int getGroupCount() {
            return mDomainItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDomainItems.get(groupPosition).skillItems.size();
        }

        @Override
        public DomainItem getGroup(int groupPosition) {
            // Returns null only when there are no groups; any other out-of-range position still
            // throws from the list.
            if (mDomainItems.size() > 0) {
                return mDomainItems.get(groupPosition);
            } else {
                return null;
            }

        }

        @Override
        public SkillItem getChild(int groupPosition, int childPosition) {
            // Returns null for a group with no children; getChildView would then fail on
            // skillItem, but the list asks for children only when getChildrenCount is above zero.
            if (mDomainItems.get(groupPosition).skillItems == null || mDomainItems.get(groupPosition).skillItems.size() <= 0) {
                return null;
            } else {
                return mDomainItems.get(groupPosition).skillItems.get(childPosition);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // IDs are only positions, so they are reported as unstable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DomainListAdapter.GroupViewHolder holder;
            DomainListAdapter.DomainItem item = getGroup(groupPosition);
            // The group row is a plain TextView built in code, with the item height and left
            // padding taken from dimension resources, and reused through its tag holder.
            if (convertView == null) {
                TextView textView = new TextView(getContext());
                convertView = textView;
                convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.main_list_item_height)));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(getContext().getResources().getColor(R.color.white_color));
                textView.setPadding((int) getContext().getResources().getDimension(R.dimen.public_margin_25), 0, 0, 0);
                holder = new DomainListAdapter.GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DomainListAdapter.GroupViewHolder) convertView.getTag();
            }
            holder.bindView(item);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Inflates a new row on every call rather than reusing convertView, choosing the
            // layout by isSubDomain.
            DomainListAdapter.DomainItem domainItem = getGroup(groupPosition);
            DomainListAdapter.SkillItem skillItem = getChild(groupPosition, childPosition);

            View childView;
            // Sub-domain header rows only show a name; skill rows carry the selection icon and the
            // tap handler.
            if (skillItem.isSubDomain) {
                childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_sub_domain_item, parent, false);
                new SubDomainViewHolder(childView).bindView(skillItem);
            } else {
                childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_child_item, parent, false);
                new SkillChildViewHolder(childView).bindView(domainItem, skillItem);
            }

            return childView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows handle their own taps through listeners set in the holders, not through the
            // list's child-selection mechanism.
            return false;
        }

        /**
         * One group: the domain plus its flattened child rows.
         */
        class DomainItem {
            Domain domain;
            List<SkillItem> skillItems = new ArrayList<>();
        }

        /**
         * One child row: a sub-domain header (domain set) or a skill (childFolioSkill set),
         * depending on isSubDomain.
         */
        class SkillItem {
            boolean isSubDomain;
            Domain domain;
            ChildFolioSkill childFolioSkill;
        }

        public class SubDomainViewHolder {
            TextView subDomainName;

            public SubDomainViewHolder(View itemView) {
                subDomainName = itemView.findViewById(R.id.tv_sub_domain_name);
            }

            public void bindView(DomainListAdapter.SkillItem skillItem) {
                subDomainName.setText(skillItem.domain.domainName);
            }
        }

        public class SkillChildViewHolder {
            TextView tvName;
            ImageView mIcon;
            TextView mSelectNumTv;
            ImageView mSelectIcon;
            View itemView;

            public SkillChildViewHolder(View itemView) {
                tvName = itemView.findViewById(R.id.tv_skill_name);
                mIcon = itemView.findViewById(R.id.img_icon);
                mSelectNumTv = itemView.findViewById(R.id.tv_select_num);
                mSelectIcon = itemView.findViewById(R.id.img_select);
                this.itemView = itemView;
            }

            /**
             * The label reads "shortName:name". The icon shows selected when the skill's objectID
             * is in the list for the top-level domain's ID.
             */
            public void bindView(DomainItem domainItem, SkillItem skillItem) {
                tvName.setText(skillItem.childFolioSkill.skillShortName + ":" + skillItem.childFolioSkill.skillName);
                // The selection lookup uses the group's domainId, matching the key under which
                // addSelectSkillId stores the ID.
                if (mSelectedSkillIds != null && mSelectedSkillIds.get(domainItem.domain.domainId) != null
                        && mSelectedSkillIds.get(domainItem.domain.domainId).contains(skillItem.childFolioSkill.objectID)) {
                    mSelectIcon.setSelected(true);
                    mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                } else {
                    mSelectIcon.setSelected(false);
                    mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClick(View v) {
                        // Clears mDialogSkill on any skill tap.
                        MomentFilterDialog.this.mDialogSkill = null;
                        // Flips the icon's selected state, then adds or removes the ID to match
                        // the new state; the final setSelected calls repeat that same value.
                        mSelectIcon.setSelected(!mSelectIcon.isSelected());
                        if (mSelectIcon.isSelected()) {
                            mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                            addSelectSkillId(domainItem, skillItem);
                            mSelectIcon.setSelected(true);
                        } else {
                            mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                            removeSelectSkillId(domainItem, skillItem);
                            mSelectIcon.setSelected(false);
                        }
                        // Rebinding every row keeps all icons in line with mSelectedSkillIds.
                        mDomainListAdapter.notifyDataSetChanged();
                        // Records the tapped skill whether it was selected or deselected, so the
                        // next expandGroupDomainListView opens its group.
                        mCurrentSelectedSkill = skillItem.childFolioSkill;
                    }
                });
            }

            /**
             * Creates the map and the domain's list when they are absent. It does not check for
             * duplicates; the toggle in bindView only calls it when the icon goes from unselected
             * to selected.
             */
            public void addSelectSkillId(DomainItem domainItem, SkillItem skillItem) {
                if (mSelectedSkillIds == null) {
                    mSelectedSkillIds = new HashMap<>();
                }

                // The key is the group's domainId, so skills from different sub-domains of one
                // domain share a single list.
                if (mSelectedSkillIds.get(domainItem.domain.domainId) == null) {
                    List<String> skillIds = new ArrayList<>();
                    skillIds.add(skillItem.childFolioSkill.objectID);
                    mSelectedSkillIds.put(domainItem.domain.domainId, skillIds);
                } else {
                    List<String> skillIds = mSelectedSkillIds.get(domainItem.domain.domainId);
                    skillIds.add(skillItem.childFolioSkill.objectID);
                }
            }

            /**
             * Leaves an empty list in the map after the last ID is removed; the tag adapter's
             * count badge treats empty lists as no selection.
             */
            public void removeSelectSkillId(DomainItem domainItem, SkillItem skillItem) {
                if (mSelectedSkillIds == null || mSelectedSkillIds.get(domainItem.domain.domainId) == null) {
                    return;
                } else {
                    List<String> skillIds = mSelectedSkillIds.get(domainItem.domain.domainId);
                    // List.remove(Object) drops only the first matching ID.
                    skillIds.remove(skillItem.childFolioSkill.objectID);
                }
            }
        }

        public class GroupViewHolder {
            TextView tv;

            public GroupViewHolder(View view) {
                tv = (TextView) view;
            }

            /**
             * Shows "shortName:name" on a background made from the domain's color string by
             * ColorUtils.
             */
            public void bindView(DomainListAdapter.DomainItem item) {
                tv.setText(item.domain.domainShortName + ":" + item.domain.domainName);
                tv.setBackgroundColor(ColorUtils.generateColor(item.domain.domainColor));
            }
        }
    }

    /**
     * Wraps the sorted tag folders, with each folder's childfolio_tags as its children; both lists
     * are read on every call and must be non-null.
     */
    public class MyTagAdapter extends BaseExpandableListAdapter {
        List<TagFolder> mFolders;


        public MyTagAdapter(List<TagFolder> tagFolders) {
            this.mFolders = tagFolders;
        }

        @Override
        public int getGroupCount() {
            return mFolders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes childfolio_tags is non-null for every folder.
            return mFolders.get(groupPosition).childfolio_tags.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFolders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mFolders.get(groupPosition).childfolio_tags.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TagFolderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_exp_list_item, null);
                holder = new TagFolderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagFolderHolder) convertView.getTag();
            }
            holder.bindView(mFolders.get(groupPosition), isExpanded);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TagHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_exp_list_child_item, parent, false);
                holder = new TagHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagHolder) convertView.getTag();
            }
            // Passes the folder as well as the tag, because selections are keyed by folder
            // objectId.
            holder.bindView(mFolders.get(groupPosition), mFolders.get(groupPosition).childfolio_tags.get(childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


        private class TagFolderHolder {
            public TextView mTagFolderName;
            public ImageView mShowIcon;
            public TextView mSelectNum;
            private View itemView;


            public TagFolderHolder(View view) {
                itemView = view;
                mTagFolderName = itemView.findViewById(R.id.tv_tag_name);
                mShowIcon = itemView.findViewById(R.id.img_selected);
                mSelectNum = itemView.findViewById(R.id.tv_select_num);
            }

            /**
             * The label shows the folder name and its total tag count; the badge shows how many of
             * its tags are selected and is hidden when none are.
             */
            public void bindView(TagFolder tagFolder, boolean isGroupExpanded) {
                // For example, a folder holding 3 tags gets "(3)" appended to its decoded name,
                // whatever is selected.
                mTagFolderName.setText(StringUtils.decodeEmojiString(tagFolder.tagFolderName) + "(" + tagFolder.childfolio_tags.size() + ")");

                // A missing or empty list both hide the badge, so lists emptied by
                // removeSelectedId count as no selection.
                if (mSelectedTagIds != null && mSelectedTagIds.get(tagFolder.objectId) != null
                        && mSelectedTagIds.get(tagFolder.objectId).size() > 0) {
                    List<String> lists = mSelectedTagIds.get(tagFolder.objectId);
                    mSelectNum.setVisibility(View.VISIBLE);
                    mSelectNum.setText("" + lists.size());
                } else {
                    mSelectNum.setVisibility(View.GONE);
                    mSelectNum.setText("0");
                }

                // Expanded folders get a blue background with white text and a white badge, and
                // collapsed ones the reverse, with the arrow icon pointing up or down to match.
                if (isGroupExpanded) {
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
                    mTagFolderName.setTextColor(mContext.getResources().getColor(R.color.white_color));
                    mSelectNum.setBackgroundResource(R.drawable.shape_circle_white);
                    mSelectNum.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_up);
                } else {
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                    mTagFolderName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                    mSelectNum.setBackgroundResource(R.drawable.shape_circle_blue);
                    mSelectNum.setTextColor(mContext.getResources().getColor(R.color.white_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_down_blue);
                }
            }
        }


        private class TagHolder {
            public TextView mTagName;
            public ImageView mSelectedIcon;
            public View mView;

            public TagHolder(View view) {
                mTagName = view.findViewById(R.id.tv_tag_name);
                mSelectedIcon = view.findViewById(R.id.img_selected);
                this.mView = view;
            }

            /**
             * Selection state shows through the tick icon's visibility, which the click handler
             * also reads to decide whether to add or remove.
             */
            public void bindView(TagFolder tagFolder, Tag tag) {
                mTagName.setText(StringUtils.decodeEmojiString(tag.tagName));

                // A tag counts as selected only if its objectID is in the list under its own
                // folder's objectId.
                if (mSelectedTagIds != null && mSelectedTagIds.get(tagFolder.objectId) != null && mSelectedTagIds.get(tagFolder.objectId).contains(tag.objectID)) {
                    mSelectedIcon.setVisibility(View.VISIBLE);
                } else {
                    mSelectedIcon.setVisibility(View.GONE);
                }

                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The visible tick is the current state: a tap hides it and removes the
                        // ID, or shows it and adds the ID. notifyDataSetChanged then refreshes the
                        // folder badge counts.
                        if (mSelectedIcon.getVisibility() == View.VISIBLE) {
                            mSelectedIcon.setVisibility(View.GONE);
                            removeSelectedId(tagFolder.objectId, tag.objectID);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mSelectedIcon.setVisibility(View.VISIBLE);
                            addSelectedId(tagFolder.objectId, tag.objectID);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }

            /**
             * Creates the map and the folder list when they are missing. No duplicate check is
             * made; the visibility toggle in bindView only adds from the hidden state.
             */
            public void addSelectedId(String folderId, String tagId) {
                if (mSelectedTagIds == null) {
                    mSelectedTagIds = new HashMap<>();
                }

                if (mSelectedTagIds.get(folderId) == null) {
                    List<String> ids = new ArrayList<>();
                    ids.add(tagId);
                    mSelectedTagIds.put(folderId, ids);
                } else {
                    mSelectedTagIds.get(folderId).add(tagId);
                }
            }

            /**
             * Does nothing when the map or the folder's list is absent, so removing an unknown tag
             * is harmless.
             */
            public void removeSelectedId(String folderId, String tagId) {
                if (mSelectedTagIds == null) {
                    return;
                }

                if (mSelectedTagIds.get(folderId) == null) {
                    return;
                } else {
                    List<String> ids = mSelectedTagIds.get(folderId);
                    // An emptied list stays in the map.
                    ids.remove(tagId);
                }
            }
        }
    }

    /**
     * Content view of the dialog: inflates the filter layout into itself, binds its views, and
     * holds the logic that moves state between the dialog's fields and the widgets.
     */
    public class MomentFilterView extends FrameLayout {

        @BindView(R.id.img_my_moment)
        ImageView mImgMyMoment;
        @BindView(R.id.lv_skills)
        public ExpandableListView mDomainListView;
        @BindView(R.id.ll_base)
        LinearLayout llBase;

        @BindView(R.id.elv_tags)
        ExpandableListView mTagsListView;

        @BindView(R.id.sv_creator)
        SwitchGroupView mSvCreator;
        @BindView(R.id.sv_draft)
        SwitchGroupView mSvDraft;
        @BindView(R.id.sv_shared)
        SwitchGroupView mSvShared;
        @BindView(R.id.sv_rated)
        SwitchGroupView mSvRated;
        @BindView(R.id.sv_type)
        SwitchGroupView mSvType;

        @BindView(R.id.ll_rating_period)
        LinearLayout mRatePerContainer;

        @BindView(R.id.tv_rating_period)
        TextView mRatingPeriodTV;

        @BindView(R.id.ll_wp_rating_period_picker)
        LinearLayout mRatingPeriodPickerlayout;

        @BindView(R.id.wp_rating_period_picker)
        WheelPicker mRatingPeriodPicker;

        @BindView(R.id.ll_start_date)
        LinearLayout mStartContainer;
        @BindView(R.id.ll_end_date)
        LinearLayout mEndContainer;
        @BindView(R.id.tv_start_date)
        TextView mStartDateTV;
        @BindView(R.id.tv_end_date)
        TextView mEndDateTV;

        /**
         * initView must run first, because setSwitchText and the listener below use views that
         * binding fills in.
         */
        public MomentFilterView(Context context) {
            super(context);
            initView(context);
            setSwitchText();
            // Toggles "only me": an empty or null value becomes "yes" with the selected icon, and
            // anything else becomes an empty string with the unselected icon.
            mImgMyMoment.setOnClickListener(v -> {
                if (TextUtils.isEmpty(mOnlyMe)) {
                    mImgMyMoment.setImageResource(R.mipmap.ico_selected_blue);
                    mOnlyMe = "yes";
                } else {
                    mImgMyMoment.setImageResource(R.mipmap.ico_unselected);
                    mOnlyMe = "";
                }
            });
        }

        private void initView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_moment_filter, this);
            // Binds against the inflated view, which is this FrameLayout itself, so this object's
            // annotated fields and onClick get wired.
            ButterKnife.bind(view);
            mTagsListView.setGroupIndicator(null);
        }

        /**
         * Sets the labels of the switch groups and wires the tab switch that chooses which panel
         * is visible.
         */
        private void setSwitchText() {
            boolean isEn = false;
            Resources cResources = getContext().getResources();
            Configuration configuration = cResources.getConfiguration();
            Locale locale = configuration.locale;
            // Locale.equals compares language, country and variant, so only plain "en" and "en_US"
            // get English labels; a locale such as en_GB gets the Chinese ones.
            isEn = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);

            String all = isEn ? "All" : "全部";
            String yes = isEn ? "Yes" : "是";
            String no = isEn ? "No" : "否";
            String parent = isEn ? "Parent" : "家长";
            String teacher = isEn ? "Teacher" : "教师";
            String basic = isEn ? "Basic" : "通用";
            String tag = isEn ? "Tags" : "类型";
            String skill = isEn ? "Skills" : "能力";
            // The order matters: submitFilter reads index 0 as all, 1 as yes and 2 as no, and for
            // the creator switch 1 as teacher and 2 as parent.
            String[] titles = {all, yes, no};
            mSvRated.setTitles(titles);
            mSvDraft.setTitles(titles);
            mSvShared.setTitles(titles);
            String[] creatorTitles = {all, teacher, parent};
            mSvCreator.setTitles(creatorTitles);
            String[] typeTitles = {basic, tag, skill};
            mSvType.setTitles(typeTitles);
            // Exactly one of the three panels is visible: 0 shows the basic switches, 1 the tag
            // list and 2 the skill list. Any other position changes nothing.
            mSvType.setSelectedListener(position -> {
                switch (position) {
                    case 0:
                        llBase.setVisibility(VISIBLE);
                        mTagsListView.setVisibility(GONE);
                        mDomainListView.setVisibility(GONE);
                        break;
                    case 1:
                        llBase.setVisibility(GONE);
                        mTagsListView.setVisibility(VISIBLE);
                        mDomainListView.setVisibility(GONE);
                        break;
                    case 2:
                        llBase.setVisibility(GONE);
                        mTagsListView.setVisibility(GONE);
                        mDomainListView.setVisibility(VISIBLE);
                        break;
                }
            });
        }


        /**
         * Shared handler for the eight tappable views, chosen by view id.
         */
        @OnClick({R.id.btn_close, R.id.btn_ok, R.id.ll_rating_period, R.id.ll_start_date, R.id.ll_end_date, R.id.tv_clear, R.id.tv_cancel, R.id.tv_done})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    dismiss();
                    break;
                // Dismisses first and then reports; submitFilter reads only fields and widgets,
                // which are still set after dismissal.
                case R.id.btn_ok:
                    dismiss();
                    submitFilter();
                    break;
                // Each tap toggles the wheel picker. Nothing happens until the rating periods have
                // loaded.
                case R.id.ll_rating_period:
                    if (mRatingPeriods != null) {
                        // The picker's items are rebuilt every time it opens, so they always
                        // reflect the current mRatingPeriods.
                        if (mRatingPeriodPickerlayout.getVisibility() == View.GONE) {
                            List<String> items = new ArrayList<>(mRatingPeriods.size());
                            for (int i = 0; i < mRatingPeriods.size(); i++) {
                                RatingPeriod ratingPeriod = mRatingPeriods.get(i);
                                items.add(ComUtils.makeRatingPeriod(ratingPeriod, mContext.getString(R.string.str_manage_class_rat_time_active)));
                                // With no period chosen yet, the first period whose status is true
                                // becomes the selection, and its dates fill the range fields.
                                // Later active periods are skipped once the index is set.
                                if (mSelectedRatIndex == -1) {
                                    if (ratingPeriod.status) {
                                        mSelectedRatIndex = i;
                                        mRatingPeriodTV.setText(ComUtils.makeRatingPeriod(ratingPeriod, mContext.getString(R.string.str_manage_class_rat_time_active)));
                                        startDate = DateUtils.getDate(ratingPeriod.ratingPeriodStartDate);
                                        endDate = DateUtils.getDate(ratingPeriod.ratingPeriodEndDate);
                                        setDate(DateUtils.getMomentFilterDate(startDate), true);
                                        setDate(DateUtils.getMomentFilterDate(endDate), false);
                                    }
                                }
                            }

                            mRatingPeriodPickerlayout.setVisibility(View.VISIBLE);
                            mRatingPeriodPicker.setData(items);
                            mRatingPeriodPicker.setCurved(true);
                            mRatingPeriodPicker.setVisibleItemCount(5);
                            // The wheel starts on the current index, which is -1 when no period
                            // was chosen and none is active.
                            mRatingPeriodPicker.setSelectedItemPosition(mSelectedRatIndex);
                            mRatingPeriodPicker.setItemTextSize(DipUtils.dp2px(getContext(), 16));
                            mRatingPeriodPicker.setSelectedItemTextColor(getResources().getColor(R.color.text_primary_color));
                            mRatingPeriodPicker.setItemTextColor(getResources().getColor(R.color.text_secondary_color));
                            mRatingPeriodPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                                @Override
                                public void onWheelScrolled(int offset) {

                                }

                                @Override
                                public void onWheelSelected(int position) {
                                    // Scrolling to a period replaces the range with that period's
                                    // dates and updates the label.
                                    mSelectedRatIndex = position;
                                    mRatingPeriodTV.setText(items.get(position));
                                    startDate = DateUtils.getDate(mRatingPeriods.get(position).ratingPeriodStartDate);
                                    endDate = DateUtils.getDate(mRatingPeriods.get(position).ratingPeriodEndDate);
                                    setDate(DateUtils.getMomentFilterDate(startDate), true);
                                    setDate(DateUtils.getMomentFilterDate(endDate), false);
                                }

                                @Override
                                public void onWheelScrollStateChanged(int state) {

                                }
                            });
                        } else {
                            mRatingPeriodPickerlayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Hides the period picker and opens a date picker at today's date; tablets get the
                // standard dialog and other devices MyDatePickerDialog.
                case R.id.ll_start_date:
                    mRatingPeriodPickerlayout.setVisibility(GONE);
                    Date start = new Date(System.currentTimeMillis());
                    // The start date passed in is always the current time, not the stored
                    // startDate.
                    if (IsTableUtils.isTablet(getContext())) {
                        showDateDialog(start, true);
                    } else {
                        showPhoneDatePicker(start, true);
                    }
                    break;
                case R.id.ll_end_date:
                    mRatingPeriodPickerlayout.setVisibility(GONE);
                    Date date = new Date(System.currentTimeMillis());
                    if (IsTableUtils.isTablet(getContext())) {
                        showDateDialog(date, false);
                    } else {
                        showPhoneDatePicker(date, false);
                    }
                    break;
                // Clear resets every filter, including the shared tag and skill maps, but leaves
                // the dialog open.
                case R.id.tv_clear:
                    mRatingPeriodPickerlayout.setVisibility(GONE);
                    recycle();
                    break;
                // Both buttons only hide the rating-period picker; the period already chosen on
                // the wheel is kept.
                case R.id.tv_cancel:
                case R.id.tv_done:
                    mRatingPeriodPickerlayout.setVisibility(GONE);
                    break;
            }
        }

        private void setDate(String date, boolean isStart) {
            if (isStart) {
                mStartDateTV.setText(date);
            } else {
                mEndDateTV.setText(date);
            }
        }


        /**
         * Opens the platform date dialog at the given date, or at today when it is null. A chosen
         * date replaces one bound of the range and drops any rating-period choice.
         */
        private void showDateDialog(Date date, boolean isStart) {
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.clear();
                calendar.setTime(date);
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(this.getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar tmpCal = Calendar.getInstance();
                    // clear() zeroes the milliseconds, which set(...) would leave at the current
                    // value, so picked bounds are exact to the second.
                    tmpCal.clear();
                    if (isStart) {
                        tmpCal.set(year, month, dayOfMonth, 0, 0, 0);
                        startDate = tmpCal.getTime();
                    } else {
                        // The end bound is the last second of the chosen day, so moments from that
                        // whole day fall inside the range; month is zero-based as Calendar
                        // expects.
                        tmpCal.set(year, month, dayOfMonth, 23, 59, 59);
                        endDate = tmpCal.getTime();
                    }

                    // A hand-picked date no longer matches a period, so the label is blanked and
                    // the index set to -1, and submitFilter then sends an empty period ID.
                    mRatingPeriodTV.setText("");
                    mSelectedRatIndex = -1;
                    mWindowView.setDate(DateUtils.getMomentFilterDate(tmpCal.getTime()), isStart);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Hides the calendar grid so only the spinners show.
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.show();
        }

        /**
         * Same flow as showDateDialog but with MyDatePickerDialog.
         */
        public void showPhoneDatePicker(Date date, boolean isStart) {
            Calendar calendar = Calendar.getInstance();
            // With a null date no dialog is shown; the callers here always pass the current time.
            if (date != null) {
                calendar.clear();
                calendar.setTime(date);
                MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(this.getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new MyDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar tmpCal = Calendar.getInstance();
                        tmpCal.clear();
                        if (isStart) {
                            tmpCal.set(year, month, dayOfMonth, 0, 0, 0);
                            startDate = tmpCal.getTime();
                        } else {
                            tmpCal.set(year, month, dayOfMonth, 23, 59, 59);
                            endDate = tmpCal.getTime();
                        }
                        mRatingPeriodTV.setText("");
                        mSelectedRatIndex = -1;
                        mWindowView.setDate(DateUtils.getMomentFilterDate(tmpCal.getTime()), isStart);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.show();
            }
        }

        /**
         * Sets the tag list's adapter and keeps at most one folder expanded, collapsing each other
         * group in its own try block.
         */
        private void setListViewAdapter(ExpandableListAdapter adapter) {
            mTagsListView.setAdapter(adapter);

            mTagsListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    int count = mTagsListView.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < count; i++) {
                        if (i != groupPosition) {
                            try {
                                mTagsListView.collapseGroup(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        /**
         * Copies the seeded filter strings onto the widgets. An empty value resets a switch; "yes"
         * or "teacher" taps the centre option and "no" or "parent" the right one, matching the
         * strings submitFilter produces. Any other value leaves the switch unchanged.
         */
        private void setUpView() {
            // equalsIgnoreCase means "YES" or "Yes" select the same option as "yes".
            if (TextUtils.isEmpty(mIsSharedStr)) {
                mSvShared.recycle();
            } else {
                if (mIsSharedStr.equalsIgnoreCase("yes")) {
                    mSvShared.onClick(mSvShared.mCenter);
                } else if (mIsSharedStr.equalsIgnoreCase("no")) {
                    mSvShared.onClick(mSvShared.mRight);
                }
            }

            if (TextUtils.isEmpty(mCreatorStr)) {
                mSvCreator.recycle();
            } else {
                if (mCreatorStr.equalsIgnoreCase("teacher")) {
                    mSvCreator.onClick(mSvCreator.mCenter);
                } else if (mCreatorStr.equalsIgnoreCase("parent")) {
                    mSvCreator.onClick(mSvCreator.mRight);
                }
            }

            if (TextUtils.isEmpty(mIsRatedStr)) {
                mSvRated.recycle();
            } else {
                if (mIsRatedStr.equalsIgnoreCase("yes")) {
                    mSvRated.onClick(mSvRated.mCenter);
                } else if (mIsRatedStr.equalsIgnoreCase("no")) {
                    mSvRated.onClick(mSvRated.mRight);
                }
            }

            if (TextUtils.isEmpty(mIsDraftStr)) {
                mSvDraft.recycle();
            } else {
                if (mIsDraftStr.equalsIgnoreCase("yes")) {
                    mSvDraft.onClick(mSvDraft.mCenter);
                } else if (mIsDraftStr.equalsIgnoreCase("no")) {
                    mSvDraft.onClick(mSvDraft.mRight);
                }
            }

            if (TextUtils.isEmpty(mOnlyMe)) {
                mImgMyMoment.setImageResource(R.mipmap.ico_unselected);
            } else {
                mImgMyMoment.setImageResource(R.mipmap.ico_selected_blue);
            }

            // Always starts on the left tab, the basic panel, whatever tab was showing before.
            mSvType.onClick(mSvType.mLeft);

            // Null dates leave the date labels unchanged.
            if (startDate != null) {
                mWindowView.setDate(DateUtils.getMomentFilterDate(startDate), true);
            }
            if (endDate != null) {
                mWindowView.setDate(DateUtils.getMomentFilterDate(endDate), false);
            }
        }

        /**
         * Called when the periods arrive; finds the seeded period by ID and sets the index and
         * label. The dates are not changed, and an unknown ID leaves the index as it was.
         */
        public void setRatingPeriod() {
            if (!TextUtils.isEmpty(mRatingPeriodId)) {
                for (int i = 0; i < mRatingPeriods.size(); i++) {
                    if (mRatingPeriods.get(i).ratingPeriodId.equals(mRatingPeriodId)) {
                        mSelectedRatIndex = i;
                        mRatingPeriodTV.setText(ComUtils.makeRatingPeriod(mRatingPeriods.get(i), mContext.getString(R.string.str_manage_class_rat_time_active)));
                        break;
                    }
                }
            }
        }

        /**
         * Resets every filter to "all" and empty: the switches, the rating period, the dates,
         * "only me", and both ID maps.
         */
        private void recycle() {
            mSvRated.recycle();
            mSvShared.recycle();
            mSvCreator.recycle();
            mSvDraft.recycle();
            mRatingPeriodTV.setText("");
            mSelectedRatIndex = -1;
            // The maps are cleared in place rather than replaced, so the map objects the caller
            // passed to show(...) become empty too.
            if (mSelectedTagIds != null) {
                mSelectedTagIds.clear();
            }
            if (mSelectedSkillIds != null) {
                mSelectedSkillIds.clear();
            }
            startDate = null;
            endDate = null;
            mOnlyMe = null;
            mImgMyMoment.setImageResource(R.mipmap.ico_unselected);
            mStartDateTV.setText("");
            mEndDateTV.setText("");

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mDomainListAdapter != null) {
                mDomainListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Turns each switch's selected index back into its filter string and passes the whole
         * state to mFilterListener; indexes outside 0 to 2 leave an empty string.
         */
        private void submitFilter() {
            String mIsRated = "";
            String mIsShared = "";
            String mIsDraft = "";
            String mCreator = "";

            // Index 0 gives "", 1 gives "yes" and 2 gives "no"; for example, a rated switch on its
            // middle option sends isRated "yes".
            switch (mSvRated.getSelectedIndex()) {
                case 0:
                    mIsRated = "";
                    break;
                case 1:
                    mIsRated = "yes";
                    break;
                case 2:
                    mIsRated = "no";
                    break;
            }
            switch (mSvDraft.getSelectedIndex()) {
                case 0:
                    mIsDraft = "";
                    break;
                case 1:
                    mIsDraft = "yes";
                    break;
                case 2:
                    mIsDraft = "no";
                    break;
            }
            switch (mSvShared.getSelectedIndex()) {
                case 0:
                    mIsShared = "";
                    break;
                case 1:
                    mIsShared = "yes";
                    break;
                case 2:
                    mIsShared = "no";
                    break;
            }
            switch (mSvCreator.getSelectedIndex()) {
                case 0:
                    mCreator = "";
                    break;
                case 1:
                    mCreator = "teacher";
                    break;
                case 2:
                    mCreator = "parent";
                    break;
            }

            // With index -1 an empty period ID is sent; otherwise the ID at mSelectedRatIndex is
            // sent, which requires mRatingPeriods to be loaded.
            if (mSelectedRatIndex == -1) {
                mFilterListener.filter(mOnlyMe, mCreator, mIsDraft, mIsShared, mIsRated, startDate, endDate, mSelectedSkillIds, mSelectedTagIds, "");
            } else {
                mFilterListener.filter(mOnlyMe, mCreator, mIsDraft, mIsShared, mIsRated, startDate, endDate, mSelectedSkillIds, mSelectedTagIds, mRatingPeriods.get(mSelectedRatIndex).ratingPeriodId);
            }

        }
    }

    /**
     * Receives the filter when OK is tapped. The two maps are the dialog's live instances, not
     * copies.
     */
    public interface FilterListener {
        void filter(String onlyMe, String creator, String isDraft, String isShared, String isRated, Date startDate, Date endDate, Map<String, List<String>> mSelectedSkillIds, Map<String, List<String>> selectedTagIds, String ratingPeriodId);
    }
}
