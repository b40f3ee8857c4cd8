/*
 * Builds a side menu that shows the user's avatar and name, a pull-to-refresh list of classes, and
 * logout and add-class actions. The host pushes data in through setMenuHeader and setClassMenu and
 * gets events back through two listeners. A pull-down goes to OnMenuRefreshListener, and row taps,
 * class switches and the two text actions go to OnMenuClickListener. Row 0 is drawn as a header
 * with moments and notification entries, and later rows are drawn as other classes. mCurrentMenu
 * is shared by the outer view and the inner adapter, and the handlers call both listeners
 * directly, so they need to be set before the user can interact.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lll.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.HeaderUtils;

import java.util.List;

public class ChildMainMenu extends FrameLayout {
    @BindView(R.id.img_main_menu_header)
    TextCircleImageView mHeader;

    @BindView(R.id.tv_main_menu_name)
    TextView mNameTV;

    @BindView(R.id.tv_main_menu_class_num)
    TextView mClassNumTV;

    @BindView(R.id.rl_main_menu)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_main_menu)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_main_menu_setting)
    ImageView mSettingIcon;

    @BindView(R.id.tv_main_menu_add_class)
    TextView mAddClassTv;

    /**
     * Created once in the constructor; every data change reaches the rows through its updateMenu.
     */
    private MenuAdapter mAdapter;
    /**
     * The same reference is given to the adapter, and updateAdapter passes it to the sort and then
     * back to the adapter.
     */
    private List<ClassForMenu> mMenus;

    private OnMenuRefreshListener mOnMenuRefreshListener;
    private OnMenuClickListener mOnMenuClickListener;
    /**
     * Class whose unread count feeds the header row's badge; null until setClassMenu receives a
     * non-empty list, and reset to null by an empty one.
     */
    private ClassForMenu mCurrentMenu;


    /**
     * Chains to the two-argument constructor with no attributes, for creating the menu from code.
     */
    public ChildMainMenu(Context context) {
        this(context, null);

    }

    public ChildMainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout and returns this view, so binding
        // against the result fills the annotated fields; every later line uses those fields, so
        // this must come first.
        ButterKnife.bind(inflater.inflate(R.layout.layout_mian_menu, this));

        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(header);
        // Only pull-down refresh is used: bottom over-scroll and load-more are both switched off.
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Hands the pull to the host; the spinner keeps running until the host calls
                // finishRefreshing.
                mOnMenuRefreshListener.refresh();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MenuAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The setting icon keeps its space (INVISIBLE) while the add-class text is taken out of
        // the layout (GONE), so it cannot be tapped even though its click binding exists.
        mSettingIcon.setVisibility(INVISIBLE);
        mAddClassTv.setVisibility(GONE);

    }

    public void setOnMenuRefreshListener(OnMenuRefreshListener onMenuRefreshListener) {
        this.mOnMenuRefreshListener = onMenuRefreshListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * Shared handler for the logout and add-class texts; the host tells them apart by the view's
     * id.
     */
    @OnClick({R.id.tv_main_menu_logout, R.id.tv_main_menu_add_class})
    public void onClick(View view) {
        mOnMenuClickListener.onClick(view);
    }

    public void setMenuHeader(final User user) {
        // With a photo URL, HeaderUtils builds the full address to load; with a null or empty one,
        // the avatar is drawn from the first and last names instead.
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(user.getPhotoUrl(), getContext()));
        } else {
            mHeader.setHeadText(user.firstName, user.lastName);
        }
        mNameTV.setText(user.firstName + " " + user.lastName);
    }

    /**
     * For a null or empty list, the current menu and the adapter rows are cleared. The count text
     * keeps its previous contents.
     */
    public void setClassMenu(List<ClassForMenu> menus) {
        // For example, three classes set the count text to "3 classes".
        if (menus != null && menus.size() > 0) {
            mClassNumTV.setText(menus.size() + " classes");
            // The sort receives the previous current class (null on the first load) before
            // mCurrentMenu is replaced, and whichever class is first afterwards becomes current.
            CollectionUtils.sortClassForMenu(mCurrentMenu, menus);
            mMenus = menus;
            mAdapter.updateMenu(mMenus);
            // Assigned after updateMenu; notifyDataSetChanged only schedules a rebind, so row 0
            // reads the new current class when it is bound.
            mCurrentMenu = menus.get(0);
        } else {
            mCurrentMenu = null;
            mMenus = menus;
            mAdapter.updateMenu(mMenus);
        }
    }

    /**
     * Stops the spinner started by a pull, once the host's reload is done.
     */
    public void finishRefreshing() {
        mRefreshLayout.finishRefreshing();
    }

    public ClassForMenu getCurrentMenu() {
        return mCurrentMenu;
    }


    /**
     * Adapter over the class list, holding its own list reference and which header entry (moments
     * or notifications) is highlighted.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        private List<ClassForMenu> menus;

        /**
         * 0 highlights moments and 1 highlights notifications; a tap on another class resets it to
         * 0.
         */
        private int mCurrentSelectIndex = 0;

        public MenuAdapter() {
        }

        public void updateMenu(List<ClassForMenu> schools) {
            menus = schools;
            // Redraws every row, since a new list or a re-sort can move any class.
            notifyDataSetChanged();
        }


        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_main_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            holder.bindView(menus.get(position), position);
            // Called for every row, but the moments and notification entries are only shown at
            // position 0, so the highlight is only seen there.
            holder.setSelectedMenu(mCurrentSelectIndex);
        }

        @Override
        public int getItemCount() {
            // A null list, which setClassMenu passes on for null input, shows no rows.
            if (menus != null) {
                return menus.size();
            }
            return 0;
        }

        /**
         * Click handler for the two header entries; position is the entry index (0 moments, 1
         * notifications), not an adapter position.
         */
        public class NavigationClickListener implements OnClickListener {
            private int position;
            private MenuViewHolder holder;

            public NavigationClickListener(MenuViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Reports the current class and entry index first, then moves the highlight and
                // remembers the index so later rebinds keep it.
                mOnMenuClickListener.menuItemClick(mCurrentMenu, position);
                holder.setSelectedMenu(position);
                mCurrentSelectIndex = position;
            }
        }

        /**
         * One item layout serves both row kinds; bindView shows either the header part or the
         * class part.
         */
        public class MenuViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mOpeContainer;
            TextView mClassNameTitle;
            LinearLayout mMomentLayout;
            LinearLayout mNotifyLayout;
            TextView mNotifyNum;
            LinearLayout mClassLayout;
            TextView mClassName;
            TextView mClassNotifyNum;

            public MenuViewHolder(View itemView) {
                super(itemView);
                mOpeContainer = itemView.findViewById(R.id.ll_ope_container);
                mClassNameTitle = itemView.findViewById(R.id.tv_main_menu_title);
                mMomentLayout = itemView.findViewById(R.id.ll_main_menu_moment);
                mNotifyLayout = itemView.findViewById(R.id.ll_main_menu_notify);
                mNotifyNum = itemView.findViewById(R.id.tv_main_menu_notify_num);
                // The report, unapproved and manage-class entries are hidden in every row and
                // nothing shows them again.
                itemView.findViewById(R.id.ll_main_menu_report).setVisibility(GONE);
                itemView.findViewById(R.id.ll_main_menu_unapproved).setVisibility(GONE);
                itemView.findViewById(R.id.ll_main_menu_manage_class).setVisibility(GONE);

                mClassLayout = itemView.findViewById(R.id.rl_class_item);
                mClassName = itemView.findViewById(R.id.tv_class_name);
                mClassNotifyNum = itemView.findViewById(R.id.tv_class_notify_num);
            }

            /**
             * Holders are recycled, so each branch sets the visibility of both parts and of its
             * badge every time.
             */
            public void bindView(final ClassForMenu menu, int position) {
                if (position == 0) {
                    mOpeContainer.setVisibility(VISIBLE);
                    mClassLayout.setVisibility(GONE);
                    // The title comes from this row's class, while the badge below reads
                    // mCurrentMenu.
                    mClassNameTitle.setText(StringUtils.decodeEmojiString(menu.name));

                    mMomentLayout.setOnClickListener(new NavigationClickListener(this, 0));
                    mNotifyLayout.setOnClickListener(new NavigationClickListener(this, 1));

                    // Example: 5 unread shows "5", 150 shows "99+", and 0 hides the badge.
                    if (mCurrentMenu.unreadNotificationCount != 0) {
                        mNotifyNum.setVisibility(VISIBLE);
                        mNotifyNum.setText(formatNum(mCurrentMenu.unreadNotificationCount));
                    } else {
                        mNotifyNum.setVisibility(GONE);
                    }

                } else {
                    mOpeContainer.setVisibility(GONE);
                    mClassLayout.setVisibility(VISIBLE);

                    mClassLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Makes the tapped class current and resets the highlight to moments,
                            // then tells the host and re-sorts and redraws the whole list.
                            mCurrentSelectIndex = 0;
                            mCurrentMenu = menu;
                            mOnMenuClickListener.onClassClick(menu);
                            updateAdapter();
                        }
                    });

                    mClassName.setText(StringUtils.decodeEmojiString(menu.name));
                    if (menu.unreadNotificationCount != 0) {
                        mClassNotifyNum.setVisibility(VISIBLE);
                        mClassNotifyNum.setText(formatNum(menu.unreadNotificationCount));
                    } else {
                        mClassNotifyNum.setVisibility(GONE);
                    }
                }
            }

            /**
             * Caps the badge at two digits: 99 stays "99", and 100 becomes "99+".
             */
            private String formatNum(int num) {
                return num > 99 ? "99+" : num + "";
            }

            /**
             * A position other than 0 or 1 leaves both selection states as they were.
             */
            public void setSelectedMenu(int position) {
                switch (position) {
                    case 0:
                        mMomentLayout.setSelected(true);
                        mNotifyLayout.setSelected(false);
                        break;
                    case 1:
                        mMomentLayout.setSelected(false);
                        mNotifyLayout.setSelected(true);
                        break;
                }
            }
        }
    }


    /**
     * Sorts the shared list with the newly current class, then hands the same list back to the
     * adapter for a full redraw.
     */
    private void updateAdapter() {
        CollectionUtils.sortClassForMenu(mCurrentMenu, mMenus);
        mAdapter.updateMenu(mMenus);
    }


    public interface OnMenuRefreshListener {
        void refresh();
    }

    /**
     * menuItemClick gets the current class and the header entry index (0 or 1); onClassClick gets
     * the class just made current; onClick gets the tapped logout or add-class view.
     */
    public interface OnMenuClickListener {
        void menuItemClick(ClassForMenu classForMenu, int item);

        void onClassClick(ClassForMenu menu);

        void onClick(View v);
    }
}
