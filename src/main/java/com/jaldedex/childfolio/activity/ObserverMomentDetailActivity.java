/*
 * Shows one moment read-only, with like and comment actions. The moment comes either from a Moment
 * passed in the intent or from a MomentDetailPresenter fetch by id. onCreate picks the source.
 * bindView then fills every view from mMoment, and setImages chooses a single large image or a
 * paged gallery from the comma-separated picture URLs. mMoment is the state every click reads, so
 * taps are ignored until a moment is loaded. A like goes through the presenter and returns in
 * likeMomentSuccess, which updates mMoment in place and posts a MomentLikeEvent on EventBus; a
 * comment change posts the same event.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.dialog.MomentDetailDialog;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentDetailPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.lll.commonlibrary.util.StringUtils;
import com.rd.PageIndicatorView;

import org.greenrobot.eventbus.EventBus;

/**
 * A moment as a parent or observer sees it (extra moment, or momentId to fetch; extra class):
 * who posted it and when, the text, photos, video, audio, skills, tags and private note, and its
 * likes and comments, which they can add to. It has no settings and no edit menu.
 */
public class ObserverMomentDetailActivity extends BaseActivity implements IMomentContract.IMomentDetailView {
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;
    @BindView(R.id.icon_header1)
    ImageView mStuHeader1;
    @BindView(R.id.icon_header2)
    TextCircleImageView mStuHeader2;
    @BindView(R.id.icon_header3)
    TextCircleImageView mStuHeader3;
    @BindView(R.id.icon_header4)
    TextCircleImageView mStuHeader4;
    @BindView(R.id.icon_header5)
    TextCircleImageView mStuHeader5;
    @BindView(R.id.icon_header6)
    TextCircleImageView mStuHeader6;
    @BindView(R.id.icon_header7)
    TextCircleImageView mStuHeader7;
    @BindView(R.id.ll_stu_header)
    LinearLayout mHeaderContainer;
    @BindView(R.id.ll_btn_more)
    LinearLayout mOpeButton;
    @BindView(R.id.rl_footer)
    LinearLayout mFooter;
    @BindView(R.id.tv_moment_des)
    TextView mDescription;
    @BindView(R.id.video_player)
    RelativeLayout mPlayer;
    @BindView(R.id.sv_video_img)
    SimpleDraweeView mVideoImage;
    @BindView(R.id.imageViewPager)
    ViewPager mImageViewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;
    @BindView(R.id.sv_big_image)
    SimpleDraweeView mBigImage;
    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;
    @BindView(R.id.btn_comment)
    LinearLayout commentLayout;
    @BindView(R.id.btn_like)
    LinearLayout likeLayout;
    @BindView(R.id.btn_like_icon)
    ImageView mLikeIcon;
    @BindView(R.id.tv_like_num)
    TextView mLikeNum;
    @BindView(R.id.tv_comment_num)
    TextView mCommentNum;
    @BindView(R.id.btn_skills)
    LinearLayout mSkillsButton;
    @BindView(R.id.btn_skills_icon)
    ImageView mSkillsIcon;
    @BindView(R.id.tv_skills)
    TextView mSkillTextView;
    @BindView(R.id.btn_tags)
    LinearLayout mTagsButton;
    @BindView(R.id.btn_tags_icon)
    ImageView mTagsIcon;
    @BindView(R.id.tv_tags)
    TextView mTagsTextView;
    @BindView(R.id.btn_private_note)
    LinearLayout mPrivateNoteBtn;
    @BindView(R.id.tv_private_note)
    TextView mPrvateNoteText;
    @BindView(R.id.btn_private_note_icon)
    ImageView mPrivateNoteIcon;
    @BindView(R.id.imageLayout)
    RelativeLayout imageLayout;

    /**
     * The moment on screen. It is null until the intent supplies it or the fetch returns, and
     * likeMomentSuccess changes it in place.
     */
    private Moment mMoment;
    /**
     * May be null. In that case the moment's own classroomID is used for comments.
     */
    private ClassForMenu mClassForMenu;
    /**
     * Created lazily by getPresenter; go through that method rather than reading the field.
     */
    private IMomentContract.IMomentDetailPresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_observer_moment_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A passed moment wins over momentId: when both extras are set, the id is ignored and no
        // fetch is made.
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        String momentId = getIntent().getStringExtra("momentId");
        if (mMoment != null) {
            bindView();
        } else if (!TextUtils.isEmpty(momentId)) {
            // The loading dialog stays up until getMomentDetailSuccess dismisses it.
            showLoadingDialog();
            getPresenter().getMomentDetailByMomentId(momentId);
        } else {
            // With neither extra there is nothing to show, so the screen closes at once.
            finish();
        }
    }

    @OnClick({R.id.toolbar_close})
    public void onToolbarClick(View view) {
        if (view.getId() == R.id.toolbar_close) {
            finish();
        }
    }

    @OnClick({R.id.video_player, R.id.btn_comment, R.id.btn_like, R.id.btn_skills, R.id.btn_tags, R.id.btn_private_note,
            R.id.btn_more, R.id.ll_moment_detail_footer})
    public void onClick(View view) {
        // Taps before the fetch returns are dropped, since every case below reads mMoment.
        if (mMoment == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_comment:
                MomentCommentDialog dialog = new MomentCommentDialog(getContext(), R.style.MyDialog);
                // The comment dialog needs a class id: the one from the intent's class when given,
                // otherwise the moment's classroomID.
                dialog.show(mMoment, mClassForMenu == null ? mMoment.classroomID : mClassForMenu.classId,
                        new MomentCommentDialog.MomentCommentChangeListener() {
                            @Override
                            public void momentCommentChange(Moment moment) {
                                // The dialog hands back the changed moment. Its public comment
                                // count is shown, and it is posted as a MomentLikeEvent, the same
                                // event a like sends.
                                mCommentNum.setText("" + moment.publicCommentsCount);
                                EventBus.getDefault().post(new MomentLikeEvent(moment));
                            }
                        });
                break;
            case R.id.btn_like:
                likeMoment();
                break;
            case R.id.video_player:
                // The video URL is passed under video_url. The player view is visible only when
                // videoURL is non-empty (see bindView).
                startActivity(new Intent(getContext(), VideoPlayActivity.class).putExtra("video_url", mMoment.videoURL));
                break;
            case R.id.btn_skills:
                new MomentDetailDialog(getContext(), R.style.MyDialog).showSkillDialog(mMoment);
                break;
            case R.id.btn_tags:
                new MomentDetailDialog(getContext(), R.style.MyDialog).showTagsDialog(mMoment);
                break;
            case R.id.btn_private_note:
                // The button is disabled in bindView when the note is empty, so taps on it only
                // reach this case when there is a note.
                startActivity(new Intent(getContext(), MomentPrivateActivity.class).putExtra("private", mMoment.momentPrivateNote));
                break;
            default:
                break;
        }
    }

    /**
     * Fills all views from mMoment; it is called from onCreate or after the fetch returns. Each
     * optional part (caption, images, video, audio) is hidden when its field is empty.
     */
    private void bindView() {
        Moment m = mMoment;
        // A moment without cusUser leaves the name and avatar as the layout has them.
        if (m.cusUser != null) {
            mName.setText(m.cusUser.firstName + " " + m.cusUser.lastName);
            // For the avatar, a photo URL is turned into a full header URL. With no photo,
            // initials from the first and last name are drawn instead.
            if (!TextUtils.isEmpty(m.cusUser.getPhoneUrl())) {
                mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(m.cusUser.getPhoneUrl(), this));
            } else {
                mHeader.setHeadText(m.cusUser.firstName, m.cusUser.lastName);
            }
        }
        mTime.setText(DateUtils.formatMomentListItemTime(m.publishedTime));
        if (!TextUtils.isEmpty(m.momentCaption)) {
            // The caption passes through StringUtils.decodeEmojiString before display.
            mDescription.setText(StringUtils.decodeEmojiString(m.momentCaption));
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
        // Full pictures are preferred; thumbnails are used only when pictureURL is empty.
        setImages(!TextUtils.isEmpty(m.pictureURL) ? m.pictureURL : m.pictureThumbnailURL);
        mPlayer.setVisibility(TextUtils.isEmpty(m.videoURL) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(m.videoURL)) {
            mVideoImage.setImageURI(m.videoThumbnailURL);
        }
        mediaPlayerView.setVisibility(TextUtils.isEmpty(m.audioAnnotationURL) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(m.audioAnnotationURL)) {
            mediaPlayerView.setDataSource(m.audioAnnotationURL);
        }
        mLikeNum.setText("" + m.childFolioMomentLikesCount);
        // isLike uses 0 for liked and any other value for not liked. likeMomentSuccess writes it
        // the same way.
        mLikeIcon.setSelected(m.isLike == 0);
        mCommentNum.setText("" + m.publicCommentsCount);
        // Skills are enabled only when the list is non-empty and the user is logged in, while tags
        // and the private note only need content. For example, two skills with no login give a
        // disabled button with the gray icon.
        enable(mSkillsButton, mSkillsIcon, mSkillTextView, m.childFolioMomentSkill != null && m.childFolioMomentSkill.size() > 0
                && ComUtils.isLogin(this), R.mipmap.ic_skill_white, R.mipmap.ic_skill_gray);
        enable(mTagsButton, mTagsIcon, mTagsTextView, m.childfolioMomentTags != null && m.childfolioMomentTags.size() > 0,
                R.mipmap.ic_tag_white, R.mipmap.ic_tag_gray);
        enable(mPrivateNoteBtn, mPrivateNoteIcon, mPrvateNoteText, !TextUtils.isEmpty(m.momentPrivateNote),
                R.mipmap.ic_private_note_white, R.mipmap.ic_private_note_gray);
    }

    /**
     * Sets a button's enabled state and its matching look: on gives the white icon and white text,
     * off gives the gray icon and the secondary text color. A disabled button takes no taps, so
     * its case in onClick is not reached.
     */
    private void enable(LinearLayout button, ImageView icon, TextView text, boolean on, int onIcon, int offIcon) {
        button.setEnabled(on);
        icon.setBackgroundResource(on ? onIcon : offIcon);
        text.setTextColor(getResources().getColor(on ? R.color.white_color : R.color.text_secondary_color));
    }

    /**
     * Takes a comma-separated URL list. An empty list hides the whole image area. One URL shows
     * the large image, which opens PhotoGalleryActivity at position 0. Two or more fill the pager.
     * For example, "a.jpg,b.jpg" gives two pages and an indicator count of 2, while "a.jpg,"
     * splits to one entry because String.split drops trailing empty strings.
     */
    private void setImages(String urls) {
        if (TextUtils.isEmpty(urls)) {
            imageLayout.setVisibility(View.GONE);
            return;
        }
        final String[] photos = urls.split(",");
        if (photos.length == 1) {
            mBigImage.setVisibility(View.VISIBLE);
            mBigImage.setImageURI(photos[0]);
            mBigImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), PhotoGalleryActivity.class).putExtra("urls", photos).putExtra("position", 0));
                }
            });
            return;
        }
        mBigImage.setVisibility(View.GONE);
        // Pages are built on demand. The pager pages get no click listener, so only the
        // single-image case opens the gallery.
        mImageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView view = new SimpleDraweeView(getContext());
                view.setImageURI(photos[position]);
                // The page view itself is returned as the key, which is why isViewFromObject
                // compares by identity.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mPageIndicatorView.setCount(photos.length);
        // Keeps the dot indicator on the page the user has swiped to.
        mImageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPageIndicatorView.setSelection(position);
            }
        });
    }

    @Override
    public IMomentContract.IMomentDetailPresenter getPresenter() {
        // Lazy creation: the first call, whether it comes from onCreate's fetch or from a like,
        // builds the presenter bound to this view.
        if (mPresenter == null) {
            mPresenter = new MomentDetailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getMomentDetailSuccess(Moment moment) {
        dismissLoadingDialog();
        // A null result leaves nothing to show, so the screen closes.
        if (moment == null) {
            finish();
        } else {
            mMoment = moment;
            bindView();
        }
    }

    @Override
    public void likeMoment() {
        // The presenter toggles the like, and likeMomentSuccess dismisses this dialog.
        showLoadingDialog();
        getPresenter().likeMoment(mMoment);
    }

    @Override
    public void likeMomentSuccess(String action) {
        dismissLoadingDialog();
        // Any action other than "like" counts as an unlike. For example, a count of 3 with action
        // "like" becomes 4 with isLike 0; with any other action it becomes 2 with isLike 1.
        boolean liked = action.equals("like");
        mMoment.isLike = liked ? 0 : 1;
        mMoment.childFolioMomentLikesCount += liked ? 1 : -1;
        mLikeIcon.setSelected(liked);
        mLikeNum.setText("" + mMoment.childFolioMomentLikesCount);
        // Posts the updated moment so MomentLikeEvent listeners see the new like state.
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    /**
     * This screen asks the presenter only for a detail fetch and for likes, so the remaining
     * callbacks have empty bodies.
     */
    @Override
    public void updateMomentSuccess(Moment moment) {
    }

    @Override
    public void deleteMomentSuccess() {
    }

    @Override
    public void shareSuccess(Moment moment) {
    }

    @Override
    public void deleteMomentById() {
    }

    @Override
    public void getPDFSuccess(String filePath) {
    }
}
