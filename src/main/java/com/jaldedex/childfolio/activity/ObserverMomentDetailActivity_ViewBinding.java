/*
 * Binds the views of ObserverMomentDetailActivity: author name, time and header image, seven
 * student header images, the description, the video player, the image pager with its page
 * indicator, and the like, comment, skills, tags and private-note controls. Every lookup happens
 * once in the two-argument constructor under the given root and throws if an id is missing or has
 * the wrong type. Nine clickable views are kept in view fields; eight forward clicks to the
 * activity's onClick and toolbar_close forwards to onToolbarClick. unbind clears every field and
 * listener and may run only once.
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

public class ObserverMomentDetailActivity_ViewBinding implements Unbinder {
  private ObserverMomentDetailActivity target;

  /**
   * Each view field below keeps a clickable view only so unbind can detach its listener, because
   * the anonymous listeners capture the target activity.
   */
  private View view2131296475;

  private View view2131296573;

  private View view2131296615;

  private View view2131296638;

  private View view2131296645;

  private View view2131296502;

  private View view2131296406;

  private View view2131296416;

  private View view2131296405;

  @UiThread
  public ObserverMomentDetailActivity_ViewBinding(ObserverMomentDetailActivity target) {
    // With the decor view as root, all of these ids must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObserverMomentDetailActivity_ViewBinding(final ObserverMomentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and throws when the id is absent or the
    // view has another class.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    // The first student header is bound as a plain ImageView while headers two to seven are
    // TextCircleImageView, so the activity's field types must match these classes.
    target.mStuHeader1 = Utils.findRequiredViewAsType(source, R.id.icon_header1, "field 'mStuHeader1'", ImageView.class);
    target.mStuHeader2 = Utils.findRequiredViewAsType(source, R.id.icon_header2, "field 'mStuHeader2'", TextCircleImageView.class);
    target.mStuHeader3 = Utils.findRequiredViewAsType(source, R.id.icon_header3, "field 'mStuHeader3'", TextCircleImageView.class);
    target.mStuHeader4 = Utils.findRequiredViewAsType(source, R.id.icon_header4, "field 'mStuHeader4'", TextCircleImageView.class);
    target.mStuHeader5 = Utils.findRequiredViewAsType(source, R.id.icon_header5, "field 'mStuHeader5'", TextCircleImageView.class);
    target.mStuHeader6 = Utils.findRequiredViewAsType(source, R.id.icon_header6, "field 'mStuHeader6'", TextCircleImageView.class);
    target.mStuHeader7 = Utils.findRequiredViewAsType(source, R.id.icon_header7, "field 'mStuHeader7'", TextCircleImageView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_stu_header, "field 'mHeaderContainer'", LinearLayout.class);
    target.mOpeButton = Utils.findRequiredViewAsType(source, R.id.ll_btn_more, "field 'mOpeButton'", LinearLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'mFooter'", LinearLayout.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_moment_des, "field 'mDescription'", TextView.class);
    // A view that is both a field and a click target is found with findRequiredView, then cast,
    // then stored for unbind; the quoted string names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.video_player, "field 'mPlayer' and method 'onClick'");
    target.mPlayer = Utils.castView(view, R.id.video_player, "field 'mPlayer'", RelativeLayout.class);
    view2131296645 = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // with the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", SimpleDraweeView.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'mImageViewPager'", ViewPager.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    target.mBigImage = Utils.findRequiredViewAsType(source, R.id.sv_big_image, "field 'mBigImage'", SimpleDraweeView.class);
    target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
    // Comment, like, skills, tags, private note, more and the footer all share onClick, which must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'commentLayout' and method 'onClick'");
    target.commentLayout = Utils.castView(view, R.id.btn_comment, "field 'commentLayout'", LinearLayout.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'likeLayout' and method 'onClick'");
    target.likeLayout = Utils.castView(view, R.id.btn_like, "field 'likeLayout'", LinearLayout.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.btn_like_icon, "field 'mLikeIcon'", ImageView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeNum'", TextView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_skills, "field 'mSkillsButton' and method 'onClick'");
    target.mSkillsButton = Utils.castView(view, R.id.btn_skills, "field 'mSkillsButton'", LinearLayout.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSkillsIcon = Utils.findRequiredViewAsType(source, R.id.btn_skills_icon, "field 'mSkillsIcon'", ImageView.class);
    target.mSkillTextView = Utils.findRequiredViewAsType(source, R.id.tv_skills, "field 'mSkillTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tags, "field 'mTagsButton' and method 'onClick'");
    target.mTagsButton = Utils.castView(view, R.id.btn_tags, "field 'mTagsButton'", LinearLayout.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagsIcon = Utils.findRequiredViewAsType(source, R.id.btn_tags_icon, "field 'mTagsIcon'", ImageView.class);
    target.mTagsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'mTagsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_private_note, "field 'mPrivateNoteBtn' and method 'onClick'");
    target.mPrivateNoteBtn = Utils.castView(view, R.id.btn_private_note, "field 'mPrivateNoteBtn'", LinearLayout.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrvateNoteText = Utils.findRequiredViewAsType(source, R.id.tv_private_note, "field 'mPrvateNoteText'", TextView.class);
    target.mPrivateNoteIcon = Utils.findRequiredViewAsType(source, R.id.btn_private_note_icon, "field 'mPrivateNoteIcon'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
    // The last three lookups bind click handlers only: the activity gets no field for
    // toolbar_close, btn_more or ll_moment_detail_footer.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    view2131296405 = view;
    // toolbar_close is the one view here routed to onToolbarClick instead of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_moment_detail_footer, "method 'onClick'");
    view2131296406 = view;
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
    ObserverMomentDetailActivity target = this.target;
    // The first call set target to null, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mName = null;
    target.mTime = null;
    target.mHeader = null;
    target.mStuHeader1 = null;
    target.mStuHeader2 = null;
    target.mStuHeader3 = null;
    target.mStuHeader4 = null;
    target.mStuHeader5 = null;
    target.mStuHeader6 = null;
    target.mStuHeader7 = null;
    target.mHeaderContainer = null;
    target.mOpeButton = null;
    target.mFooter = null;
    target.mDescription = null;
    target.mPlayer = null;
    target.mVideoImage = null;
    target.mImageViewPager = null;
    target.mPageIndicatorView = null;
    target.mBigImage = null;
    target.mediaPlayerView = null;
    target.commentLayout = null;
    target.likeLayout = null;
    target.mLikeIcon = null;
    target.mLikeNum = null;
    target.mCommentNum = null;
    target.mSkillsButton = null;
    target.mSkillsIcon = null;
    target.mSkillTextView = null;
    target.mTagsButton = null;
    target.mTagsIcon = null;
    target.mTagsTextView = null;
    target.mPrivateNoteBtn = null;
    target.mPrvateNoteText = null;
    target.mPrivateNoteIcon = null;
    target.imageLayout = null;

    // Removing each listener breaks the view-to-listener-to-activity reference chain; the order is
    // free because the listeners are independent, and each view field is nulled after its
    // listener.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
