/*
 * Connects MomentDetailActivity's view fields to the views under a root and wires its clickable
 * views. The constructor finds each view by id, casts it to the field's type and stores it in the
 * activity. Tapping toolbar_close calls onToolbarClick. Every other clickable view calls onClick,
 * so that handler must switch on the view it receives. Views that get a listener are kept here so
 * unbind can remove it. unbind clears the activity's fields and these listeners once and throws if
 * called again.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.rd.PageIndicatorView;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private MomentDetailActivity target;

  /**
   * Each of these nine views has a click listener that unbind must remove.
   */
  private View viewBtnSkills;

  private View viewVideoPlayer;

  private View viewBtnPrivateNote;

  private View viewBtnTags;

  private View viewToolbarClose;

  private View viewBtnMore;

  private View viewBtnComment;

  private View viewBtnLike;

  private View viewBtnSetting;

  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in one call. A missing id or a view of another type throws here, naming the
    // field.
    target.mBigImage = Utils.findRequiredViewAsType(source, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_stu_header, "field 'mHeaderContainer'", LinearLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    target.mOpeButton = Utils.findRequiredViewAsType(source, R.id.ll_btn_more, "field 'mOpeButton'", LinearLayout.class);
    // This view needs both a field and a listener, so it is looked up once, then cast, stored and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_skills, "field 'mSkillsButton' and method 'onClick'");
    target.mSkillsButton = Utils.castView(view, R.id.btn_skills, "field 'mSkillsButton'", LinearLayout.class);
    viewBtnSkills = view;
    // The debouncing listener ignores a click that comes before the previous one has been let
    // through, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_moment_des, "field 'mDescription'", TextView.class);
    // The video player area is held as a RelativeLayout and is itself clickable; taps go to the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.video_player, "field 'mPlayer' and method 'onClick'");
    target.mPlayer = Utils.castView(view, R.id.video_player, "field 'mPlayer'", RelativeLayout.class);
    viewVideoPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    // The private note view is clickable, while its icon and text below are bound as plain fields.
    view = Utils.findRequiredView(source, R.id.btn_private_note, "field 'mPrivateNoteBtn' and method 'onClick'");
    target.mPrivateNoteBtn = Utils.castView(view, R.id.btn_private_note, "field 'mPrivateNoteBtn'", LinearLayout.class);
    viewBtnPrivateNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivateNoteIcon = Utils.findRequiredViewAsType(source, R.id.btn_private_note_icon, "field 'mPrivateNoteIcon'", ImageView.class);
    target.mPrvateNoteText = Utils.findRequiredViewAsType(source, R.id.tv_private_note, "field 'mPrvateNoteText'", TextView.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'mImageViewPager'", ViewPager.class);
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", SimpleDraweeView.class);
    target.mSkillsIcon = Utils.findRequiredViewAsType(source, R.id.btn_skills_icon, "field 'mSkillsIcon'", ImageView.class);
    target.mSkillTextView = Utils.findRequiredViewAsType(source, R.id.tv_skills, "field 'mSkillTextView'", TextView.class);
    target.mTagsIcon = Utils.findRequiredViewAsType(source, R.id.btn_tags_icon, "field 'mTagsIcon'", ImageView.class);
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.btn_like_icon, "field 'mLikeIcon'", ImageView.class);
    target.mTagsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'mTagsTextView'", TextView.class);
    // The tags button is clickable; its icon and text above are plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.btn_tags, "field 'mTagsButton' and method 'onClick'");
    target.mTagsButton = Utils.castView(view, R.id.btn_tags, "field 'mTagsButton'", LinearLayout.class);
    viewBtnTags = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNum'", TextView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNum'", TextView.class);
    // Slot 1 is bound as a plain ImageView, and slots 2 to 7 as TextCircleImageView. Each cast
    // throws if the layout view is not of that type.
    target.mStuHeader1 = Utils.findRequiredViewAsType(source, R.id.icon_header1, "field 'mStuHeader1'", ImageView.class);
    target.mStuHeader2 = Utils.findRequiredViewAsType(source, R.id.icon_header2, "field 'mStuHeader2'", TextCircleImageView.class);
    target.mStuHeader3 = Utils.findRequiredViewAsType(source, R.id.icon_header3, "field 'mStuHeader3'", TextCircleImageView.class);
    target.mStuHeader4 = Utils.findRequiredViewAsType(source, R.id.icon_header4, "field 'mStuHeader4'", TextCircleImageView.class);
    target.mStuHeader5 = Utils.findRequiredViewAsType(source, R.id.icon_header5, "field 'mStuHeader5'", TextCircleImageView.class);
    target.mStuHeader6 = Utils.findRequiredViewAsType(source, R.id.icon_header6, "field 'mStuHeader6'", TextCircleImageView.class);
    target.mStuHeader7 = Utils.findRequiredViewAsType(source, R.id.icon_header7, "field 'mStuHeader7'", TextCircleImageView.class);
    // mediaPlayerView, imageLayout and mFooter are fields only and get no listener here.
    target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'mFooter'", LinearLayout.class);
    // Toolbar close is the only view routed to onToolbarClick instead of onClick. No activity
    // field holds it.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    viewToolbarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The more, comment, like and setting views have no field. Only their listener is set, and the
    // view is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'onClick'");
    viewBtnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentDetailActivity target = this.target;
    // Reading and clearing target first makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.mBigImage = null;
    target.mHeaderContainer = null;
    target.mHeader = null;
    target.mOpeButton = null;
    target.mSkillsButton = null;
    target.mName = null;
    target.mTime = null;
    target.mDescription = null;
    target.mPlayer = null;
    target.mPageIndicatorView = null;
    target.mPrivateNoteBtn = null;
    target.mPrivateNoteIcon = null;
    target.mPrvateNoteText = null;
    target.mImageViewPager = null;
    target.mVideoImage = null;
    target.mSkillsIcon = null;
    target.mSkillTextView = null;
    target.mTagsIcon = null;
    target.mLikeIcon = null;
    target.mTagsTextView = null;
    target.mTagsButton = null;
    target.mLikeNum = null;
    target.mCommentNum = null;
    target.mStuHeader1 = null;
    target.mStuHeader2 = null;
    target.mStuHeader3 = null;
    target.mStuHeader4 = null;
    target.mStuHeader5 = null;
    target.mStuHeader6 = null;
    target.mStuHeader7 = null;
    target.mediaPlayerView = null;
    target.imageLayout = null;
    target.mFooter = null;

    // Each listener captures the activity, so removing it lets the views drop their reference to
    // it. All nine views were set in the constructor, so none is null on the first unbind.
    viewBtnSkills.setOnClickListener(null);
    viewBtnSkills = null;
    viewVideoPlayer.setOnClickListener(null);
    viewVideoPlayer = null;
    viewBtnPrivateNote.setOnClickListener(null);
    viewBtnPrivateNote = null;
    viewBtnTags.setOnClickListener(null);
    viewBtnTags = null;
    viewToolbarClose.setOnClickListener(null);
    viewToolbarClose = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
    viewBtnLike.setOnClickListener(null);
    viewBtnLike = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
  }
}
