/*
 * Shows one classroom moment in full and lets the user act on it. onCreate takes the moment from
 * the launching Intent, or fetches it by id through the presenter, then bindView fills the header,
 * captions, images, video, audio note and footer from the single mMoment field. Button clicks
 * become presenter calls, and the presenter reports back through the *Success callbacks. Those
 * callbacks update mMoment and the views, then post EventBus events so other screens can refresh.
 * The activity subscribes to edit events and closes itself when one arrives, so the registration
 * in onCreate and the unregistration in onDestroy must stay paired.
 */
package com.jaldedex.childfolio.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lll.commonlibrary.util.DipUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.dialog.MomentDetailDialog;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentDetailPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentChildUser;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.EditPopupWindow;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.rd.PageIndicatorView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.intercom.com.bumptech.glide.Glide;
import io.intercom.com.bumptech.glide.request.target.SimpleTarget;
import io.intercom.com.bumptech.glide.request.transition.Transition;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the detail view in the moment MVP contract. Every network action goes through
 * getPresenter(), and results come back through the overridden *Success methods, which are
 * expected to dismiss the loading dialog that the matching request showed.
 */
public class MomentDetailActivity extends BaseActivity implements IMomentContract.IMomentDetailView {

    @BindView(R.id.sv_big_image)
    SimpleDraweeView mBigImage;
    @BindView(R.id.ll_stu_header)
    LinearLayout mHeaderContainer;
    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;//学生头像
    @BindView(R.id.ll_btn_more)
    LinearLayout mOpeButton;//操作面板
    @BindView(R.id.btn_skills)
    LinearLayout mSkillsButton;
    @BindView(R.id.tv_name)
    TextView mName;//学生名字
    @BindView(R.id.tv_time)
    TextView mTime;//上传时间
    @BindView(R.id.tv_moment_des)
    TextView mDescription;//美刻描述
    @BindView(R.id.video_player)//视频播放
    RelativeLayout mPlayer;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;
    @BindView(R.id.btn_private_note)
    LinearLayout mPrivateNoteBtn;
    @BindView(R.id.btn_private_note_icon)
    ImageView mPrivateNoteIcon;
    @BindView(R.id.tv_private_note)
    TextView mPrvateNoteText;
    /**
     * ViewPager
     */
    @BindView(R.id.imageViewPager)
    ViewPager mImageViewPager;//ViewPager
    /**
     * Pager adapter over mPhotoUrls; bindView creates a fresh one each time, but it is attached
     * only when a moment has more than one image.
     */
    private MyAdapter myAdapter;
    /**
     * 视频图片
     */
    @BindView(R.id.sv_video_img)
    SimpleDraweeView mVideoImage;
    @BindView(R.id.btn_skills_icon)
    ImageView mSkillsIcon;
    @BindView(R.id.tv_skills)
    TextView mSkillTextView;
    @BindView(R.id.btn_tags_icon)
    ImageView mTagsIcon;
    @BindView(R.id.btn_like_icon)
    ImageView mLikeIcon;
    @BindView(R.id.tv_tags)
    TextView mTagsTextView;
    @BindView(R.id.btn_tags)
    LinearLayout mTagsButton;
    @BindView(R.id.tv_like_num)
    TextView mLikeNum;
    @BindView(R.id.tv_comment_num)
    TextView mCommentNum;
    /**
     * Not a child avatar: this slot shows the share-with-parents icon, white when the moment is
     * private and the normal icon otherwise, set in setChildHead and flipped in shareSuccess.
     */
    @BindView(R.id.icon_header1)
    ImageView mStuHeader1;
    /**
     * Slots two to seven hold child avatars on tablets only; setChildHead fills at most five of
     * them with faces and uses the last one for a "+N" overflow count.
     */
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
    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;
    @BindView(R.id.imageLayout)
    RelativeLayout imageLayout;
    @BindView(R.id.rl_footer)
    LinearLayout mFooter;
    /**
     * Class passed in by the caller. Its classId goes to the comment screens and the whole object
     * goes to the editor, so those paths need this extra to be present.
     */
    private ClassForMenu mClassForMenu;
    /**
     * True only when the UI locale equals Locale.ENGLISH or Locale.US exactly; for example en_GB
     * matches neither and gives false. It chooses first-last versus last-first name order.
     */
    boolean isLanguageUs;
    /**
     * Moment being shown, set from the Intent or from getMomentDetailSuccess and replaced by
     * updateMomentSuccess. Click handlers read it at click time, so they always see the latest
     * value.
     */
    private Moment mMoment;
    /**
     * Set from the "is_unapprove" extra; when true, setUnApprovedUI hides the operation button and
     * the whole footer.
     */
    boolean isFromUnapproved = false;
    /**
     * Screen width in pixels, used with screenHeight as the Fresco resize bound in
     * setImageViewUrl.
     */
    int screenWidth;
    /**
     * Screen height minus 63 dp in pixels. On a 1920-pixel display where 63 dp comes to 189
     * pixels, the bound is 1731.
     */
    int screenHeight;
    /**
     * Decoded images indexed like mPhotoUrls. Slots are filled when Glide finishes loading a pager
     * page, and the long-press save reads them; a slot stays null until its page has loaded.
     */
    Bitmap[] bitmap;
    /**
     * Entries of the long-press dialog; index 0 is the only one acted on and starts the
     * save-to-gallery flow.
     */
    final String[] items = {"保存图片"};
    /**
     * Moment id from the "momentId" extra, used only when no full moment was passed in.
     */
    private String mMomentId;
    /**
     * Created lazily by getPresenter(); use that method rather than this field, which may still be
     * null.
     */
    IMomentContract.IMomentDetailPresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The 63 dp is subtracted before this value is used as the image resize height.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight() - DipUtils.dp2px(this, 63);
        // Extras: a serialized moment, the starting image index, a moment id, the unapproved flag
        // and the class. A caller must send either "moment" or a non-empty "momentId", or the
        // activity closes at once.
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        mShowPicIndex = getIntent().getIntExtra("pic_index", 0);
        mMomentId = getIntent().getStringExtra("momentId");
        isFromUnapproved = getIntent().getBooleanExtra("is_unapprove", false);
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        // The lambda reads mMoment when clicked, not when registered, so it works after an
        // asynchronous fetch fills the field.
        mCommentNum.setOnClickListener(v -> startActivity(new Intent(this, MomentCommentActivity.class)
                .putExtra("moment", mMoment).putExtra("classId", mClassForMenu.classId)));
        Locale locale = getResources().getConfiguration().locale;
        isLanguageUs = locale.equals(Locale.ENGLISH) ||
                locale.equals(Locale.US);
        // A passed-in moment wins over an id. With only an id, a loading dialog covers the screen
        // until getMomentDetailSuccess runs bindView. With neither, the activity finishes.
        if (mMoment != null || !TextUtils.isEmpty(mMomentId)) {
            if (mMoment != null) {
                bindView();
            } else if (!TextUtils.isEmpty(mMomentId)) {
                showLoadingDialog();
                getPresenter().getMomentDetailByMomentId(mMomentId);
            }
        } else {
            finish();
        }
        // Registration happens even on the finish() path; onDestroy still runs and unregisters, so
        // the pair stays balanced.
        EventBus.getDefault().register(this);
    }

    /**
     * Writes the bitmap as a JPEG to a fixed folder under external storage, registers it with
     * MediaStore, asks the media scanner to index it, then shows a toast. The caller must already
     * hold write-storage permission; MyAdapter requests it first.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "时光迹");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds makes each file name distinct, so repeated saves do not
        // overwrite each other.
        String fileName = "childFolio_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, trading file size for fidelity.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e("111", e.getMessage());
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        String path = file.getAbsolutePath();
        try {
            // A FileNotFoundException here is only logged, and the scan broadcast below still runs
            // for the written file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        } catch (FileNotFoundException e) {
            Log.e("333", e.getMessage());
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        // This success toast shows once the file is written, whatever happened in the insert above.
        Toast.makeText(context, R.string.save_success, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.toolbar_close})
    public void onToolbarClick(View view) {
        if (view.getId() == R.id.toolbar_close) {
            finish();
        }
    }

    /**
     * Click handler for every footer and toolbar action. It does nothing while mMoment is null,
     * for example while a fetch by id is still running.
     */
    @OnClick({R.id.btn_more, R.id.btn_comment, R.id.btn_like, R.id.btn_skills, R.id.btn_tags, R.id.video_player, R.id.btn_private_note, R.id.btn_setting})
    public void onClick(View view) {
        if (mMoment == null) {
            return;
        }
        boolean isAdmin = CacheUtils.getCurrentUser(getContext()).isAdmin;
        // "Teacher" here means allowed to manage this moment, either as an admin or because the
        // moment grants delete rights. It selects the icon set and is passed on to the popup.
        boolean isTeacher = isAdmin || mMoment.deleteMoment;
        switch (view.getId()) {
            case R.id.btn_more:
                String[] titles;
                // Drafts get a shorter menu whose positions map to switchDoDraft, while published
                // moments use the longer list handled by switchDo.
                if (mMoment.isDraft) {
                    titles = getResources().getStringArray(R.array.str_ope_moment_draft);
                } else {
                    titles = getResources().getStringArray(R.array.str_ope_moment);
                }
                // For a shared, non-draft moment, entry 5 (the share toggle that switchDo case 5
                // handles) gets the negating prefix, so its label reflects the action the tap will
                // take.
                if (!mMoment.isPrivate && !mMoment.isDraft) {
                    titles[5] = getString(R.string.str_not) + titles[5];
                }
                TypedArray array;
                // Both typed arrays list icon resource ids for the menu rows; the "off" set is
                // used when the user may not manage the moment.
                if (isTeacher) {
                    array = getContext().getResources().obtainTypedArray(R.array.photo_ope_moment);
                } else {
                    array = getContext().getResources().obtainTypedArray(R.array.photo_ope_moment_off);

                }
                // Copies the icon ids into a plain array. getResourceId returns 0 for any entry
                // that is not a resource.
                int[] ids = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    int id = array.getResourceId(i, 0);
                    ids[i] = id;
                }
                // Tablets get an anchored list popup with no icons. Phones get a dimmed window
                // with either the draft popup or the icon popup.
                if (isTablet(getContext())) {
                    ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
                    listPopupWindow.showPopupWindow(mOpeButton, null, titles, new ListPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (mMoment.isDraft) {
                                switchDoDraft(which, mMoment);
                            } else {
                                switchDo(which, mMoment, isAdmin);
                            }
                        }
                    });
                } else {
                    if (mMoment.isDraft) {
                        // Dims the whole activity window to 40 percent while the phone popup is
                        // shown.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        ExitPopupWindow editPopupWindow = new ExitPopupWindow(getContext());
                        editPopupWindow.showPopupWindow(mOpeButton, null, titles, new ExitPopupWindow.ListPopupWindowListener() {
                            @Override
                            public void onItemClick(int which) {
                                switchDoDraft(which, mMoment);
                            }
                        });
                    } else {
                        EditPopupWindow editPopupWindow = new EditPopupWindow(getContext());
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        // The phone popup for published moments also receives the icon ids and the
                        // permission flag.
                        editPopupWindow.showPopupWindow(mOpeButton, null, titles, ids, new EditPopupWindow.ListPopupWindowListener() {
                            @Override
                            public void onItemClick(int which) {
                                switchDo(which, mMoment, isAdmin);
                            }
                        }, isTeacher);
                    }
                }
                break;
            // The comment dialog reports changes back through updateMomentSuccess, which refreshes
            // counts and tags and posts an update event.
            case R.id.btn_comment:
                MomentCommentDialog dialog;
                if (isTablet(getContext())) {
                    dialog = new MomentCommentDialog(getContext());
                } else {
                    dialog = new MomentCommentDialog(getContext(), R.style.MyDialog);
                }
                // Reads mClassForMenu.classId, so this action needs the "class" extra.
                dialog.show(mMoment, mClassForMenu.classId, new MomentCommentDialog.MomentCommentChangeListener() {
                    @Override
                    public void momentCommentChange(Moment moment) {
                        updateMomentSuccess(moment);
                    }
                });
                break;
            // Opens the full-screen player with the moment's video URL; the tile is only visible
            // when setVideo found a URL.
            case R.id.video_player:
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", mMoment.videoURL);
                startActivity(intent);
                break;
            case R.id.btn_like:
                likeMoment();
                break;
            case R.id.btn_skills:
                getSkills();
                break;
            case R.id.btn_tags:
                getTags();
                break;
            case R.id.btn_private_note:
                getPrivateNote();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the skills dialog, full width on tablets and with the MyDialog style on phones. The
     * button is disabled by setSkills when there is nothing to show.
     */
    private void getSkills() {
        MomentDetailDialog momentDetailDialog;
        if (isTablet(getContext())) {
            momentDetailDialog = new MomentDetailDialog(getContext());
        } else {
            momentDetailDialog = new MomentDetailDialog(getContext(), R.style.MyDialog);
        }
        momentDetailDialog.showSkillDialog(mMoment);
    }

    /**
     * Same tablet/phone dialog choice as getSkills, showing the moment's tags.
     */
    private void getTags() {
        MomentDetailDialog momentDetailDialog;
        if (isTablet(getContext())) {
            momentDetailDialog = new MomentDetailDialog(getContext());
        } else {
            momentDetailDialog = new MomentDetailDialog(getContext(), R.style.MyDialog);
        }
        momentDetailDialog.showTagsDialog(mMoment);
    }

    /**
     * Opens a separate screen holding only the private note text; setFooter disables the button
     * when the note is empty.
     */
    private void getPrivateNote() {
        Intent intent = new Intent(getContext(), MomentPrivateActivity.class);
        intent.putExtra("private", mMoment.momentPrivateNote);
        startActivity(intent);
    }

    /**
     * Runs the chosen entry of the published-moment menu. The position "which" must line up with
     * the order of the str_ope_moment array; isAdmin comes from the cached current user.
     */
    private void switchDo(int which, Moment moment, boolean isAdmin) {
        switch (which) {
            case 0://编辑
                // Users who are neither admin nor allowed by the moment's deleteMoment flag get a
                // toast, and nothing is opened.
                if (!isAdmin && !moment.deleteMoment) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_permission_edit), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A global flag read by the editor; false means the editor works on the existing
                // moment rather than on a copy.
                CFConstant.isCopyAndEditMoment = false;
                Intent editIntent = new Intent();
                // Both branches open the moment editor; a moment with a MasterId also gives it
                // the masterId extra. Every edit case below branches the same way.
                if (TextUtils.isEmpty(moment.MasterId)) {
                    editIntent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    editIntent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    editIntent.putExtra("masterId", moment.MasterId);
                }
                editIntent.putExtra("moment", moment);
                editIntent.putExtra("class", mClassForMenu);
                // INDEX_DETAIL asks the editor to start on its details section.
                editIntent.putExtra("index", MomentEditActivity.INDEX_DETAIL);
                startActivity(editIntent);
                break;
            // Same editor launch, but starting on the skills section through INDEX_SKILL.
            case 1://长编辑
                if (!isAdmin && !moment.deleteMoment) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_permission_edit), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent skillEditIntent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    skillEditIntent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    skillEditIntent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    skillEditIntent.putExtra("masterId", moment.MasterId);
                }
                skillEditIntent.putExtra("moment", moment);
                skillEditIntent.putExtra("class", mClassForMenu);
                skillEditIntent.putExtra("index", MomentEditActivity.INDEX_SKILL);
                startActivity(skillEditIntent);
                break;
            // Same as plain edit, plus the isEditStudent extra for the editor to read.
            case 2://编辑其中内容
                if (!isAdmin && !moment.deleteMoment) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_permission_edit), Toast.LENGTH_SHORT).show();
                    return;
                }
                CFConstant.isCopyAndEditMoment = false;
                Intent studentEditIntent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    studentEditIntent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    studentEditIntent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    studentEditIntent.putExtra("masterId", moment.MasterId);
                }
                studentEditIntent.putExtra("moment", moment);
                studentEditIntent.putExtra("class", mClassForMenu);
                studentEditIntent.putExtra("index", MomentEditActivity.INDEX_DETAIL);
                studentEditIntent.putExtra("isEditStudent", true);
                startActivity(studentEditIntent);
                break;
            // Sets the global copy flag to true before opening the editor, so the editor starts
            // from a copy of this moment.
            case 3://复制并编辑
                CFConstant.isCopyAndEditMoment = true;
                Intent copyEditIntent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    copyEditIntent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    copyEditIntent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    copyEditIntent.putExtra("masterId", moment.MasterId);
                }
                copyEditIntent.putExtra("moment", moment);
                copyEditIntent.putExtra("class", mClassForMenu);
                copyEditIntent.putExtra("index", MomentEditActivity.INDEX_DETAIL);
                startActivity(copyEditIntent);

                break;
            // Opens the tag picker for the moment's classroom, pre-selected from getMomentTags.
            case 4://编辑标签
                if (!isAdmin && !moment.deleteMoment) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_permission_edit), Toast.LENGTH_SHORT).show();
                    return;
                }
                SelectTagDialog selectTagDialog;
                if (isTablet(getContext())) {
                    selectTagDialog = new SelectTagDialog(getContext(), moment.classroomID);
                } else {
                    selectTagDialog = new SelectTagDialog(getContext(), moment.classroomID, R.style.MyDialog);
                }

                selectTagDialog.showSelectDialog(getMomentTags(moment), new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> tags) {
                        // The picker's map is cached so that reopening the picker shows this
                        // choice, even before the server confirms it.
                        mSelectedTags = tags;
                        // The moment's tag list is rebuilt by flattening every folder's list; a
                        // null map leaves it empty. The moment is then saved through the
                        // presenter, and updateMomentSuccess refreshes the tag button.
                        moment.childfolioMomentTags = new ArrayList<Tag>();
                        if (tags != null) {
                            for (String folderId : tags.keySet()) {
                                moment.childfolioMomentTags.addAll(tags.get(folderId));
                            }
                        }
                        getPresenter().updateMoment(moment);
                    }
                });
                break;
            case 5:
                // Asks the presenter to share when the moment is private and to unshare when it is
                // shared; shareSuccess then flips isPrivate locally.
                getPresenter().shareMoment(moment, moment.isPrivate ? false : true);
                break;
            case 6:
                // A stored language of 0 asks for the Chinese PDF. Any other value, including the
                // default -1 when nothing is stored, asks for English.
                int languageSelected = SpHandler.getInstance(getContext()).getInteger("language", -1);
                getPresenter().getPDF(languageSelected == 0 ? "cn" : "en", moment.objectID);
                break;
            // Deletion needs the same permission as editing and a confirm dialog. Only OK calls
            // deleteMomentById.
            case 7://删除美刻
                if (!isAdmin && !moment.deleteMoment) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_permission_edit), Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle(getString(R.string.app_title));
                dialog.setMessage(getString(R.string.main_delete_moment_tip));
                dialog.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteMomentById();
                    }
                });
                dialog.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;
        }
    }

    /**
     * Menu handler for drafts, with only two positions, edit and delete, and none of the
     * permission checks switchDo makes.
     */
    private void switchDoDraft(int which, Moment moment) {
        switch (which) {
            case 0:
                // Like a normal edit, the copy flag is cleared so the editor updates the draft in
                // place.
                CFConstant.isCopyAndEditMoment = false;
                Intent editIntent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    editIntent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    editIntent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    editIntent.putExtra("masterId", moment.MasterId);
                }
                editIntent.putExtra("moment", moment);
                editIntent.putExtra("class", mClassForMenu);
                editIntent.putExtra("index", MomentEditActivity.INDEX_DETAIL);
                startActivity(editIntent);
                break;
            case 1://删除美刻
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle(getString(R.string.app_title));
                dialog.setMessage(getString(R.string.main_delete_moment_tip));
                dialog.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteMomentById();
                    }
                });
                dialog.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;
        }
    }

    /**
     * Tags of the current moment grouped by tag folder id, built on first use and then replaced by
     * the picker's result.
     */
    private Map<String, List<Tag>> mSelectedTags;

    /**
     * Returns the cached map when there is one; otherwise groups moment.childfolioMomentTags by
     * tagFolderId. For tags A and B in folder f1 and C in f2 the result is {f1: [A, B], f2: [C]}.
     * Later calls ignore the moment argument.
     */
    private Map<String, List<Tag>> getMomentTags(Moment moment) {
        if (mSelectedTags != null) {
            return mSelectedTags;
        }
        mSelectedTags = new HashMap<>();
        for (Tag tag : moment.childfolioMomentTags) {
            List<Tag> momentTags = mSelectedTags.get(tag.tagFolderId);
            if (momentTags == null) {
                momentTags = new ArrayList<>();
                momentTags.add(tag);
                mSelectedTags.put(tag.tagFolderId, momentTags);
            } else {
                momentTags.add(tag);
            }
        }
        return mSelectedTags;
    }

    /**
     * Any moment edit event, posted on the main thread, closes this screen, so the stale detail
     * does not stay under the editor's result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        this.finish();
    }

    /**
     * Lazily builds the presenter on first call and reuses it after that.
     */
    @Override
    public IMomentContract.IMomentDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentDetailPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Shows the loading dialog, then deletes the currently bound moment; deleteMomentSuccess
     * finishes the screen.
     */
    @Override
    public void deleteMomentById() {
        showLoadingDialog();
        getPresenter().deleteMomentById(mMoment);
    }

    /**
     * Toggles the like on the server; the presenter decides like or unlike and reports it as the
     * action string.
     */
    @Override
    public void likeMoment() {
        showLoadingDialog();
        getPresenter().likeMoment(mMoment);
    }

    /**
     * The delete event is posted before finishing, carrying the deleted moment so listeners can
     * drop it.
     */
    @Override
    public void deleteMomentSuccess() {
        EventBus.getDefault().post(new MomentDeleteEvent(mMoment));
        dismissLoadingDialog();
        this.finish();
    }

    /**
     * isLike 0 marks the moment as liked in this code. "like" sets it and counts up; any other
     * action clears it and counts down. For example, 3 likes plus a "like" becomes 4, and a
     * following unlike returns it to 3.
     */
    @Override
    public void likeMomentSuccess(String action) {
        dismissLoadingDialog();
        if (action.equals("like")) {
            mMoment.isLike = 0;
            mMoment.childFolioMomentLikesCount++;
            mLikeIcon.setSelected(true);
        } else {
            mMoment.isLike = 1;
            mMoment.childFolioMomentLikesCount--;
            mLikeIcon.setSelected(false);
        }
        mLikeNum.setText("" + mMoment.childFolioMomentLikesCount);
        // MomentLikeEvent serves as the general "moment changed" event; updateMomentSuccess and
        // shareSuccess post it too.
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    /**
     * Pauses audio playback when the screen leaves the foreground, but only if the player is shown
     * for this moment.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayerView.getVisibility() == View.VISIBLE) {
            mediaPlayerView.onPause();
        }
    }

    /**
     * A null result means the id did not resolve, and the user is told so; pressing OK closes the
     * screen. Otherwise the fetched moment is bound the same way as a passed-in one.
     */
    @Override
    public void getMomentDetailSuccess(Moment moment) {
        dismissLoadingDialog();
        if (moment == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle(getString(R.string.app_title));
            dialog.setMessage(getString(R.string.str_moment_not_found));
            dialog.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.create().show();
        } else {
            this.mMoment = moment;
            bindView();
        }
    }

    /**
     * Refreshes only the tag button and comment count from the new moment; images, header and
     * likes are not re-rendered.
     */
    @Override
    public void updateMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        this.mMoment = moment;
        setTags(mMoment);
        setComment(mMoment);
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    /**
     * Builds a new target file in the cache folder named from the app title and the current time,
     * then gives it and the URL to the PDF dialog, full width on tablets and with the phone style
     * otherwise.
     */
    @Override
    public void getPDFSuccess(String url) {
        dismissLoadingDialog();
        File pdfFile = new File(CFConstant.FILE_FULL_CACHE_PATH + getString(R.string.app_title) + System.currentTimeMillis() + ".pdf");
        if (isTablet(getContext())) {
            MomentGetPDFDialog popupWindow = new MomentGetPDFDialog(this, getContext(), pdfFile, url);
            popupWindow.show();
        } else {
            MomentGetPDFDialog popupWindow = new MomentGetPDFDialog(this, getContext(),
                    R.style.MyDialog, pdfFile, url);
            popupWindow.show();
        }
    }

    /**
     * Flips the local privacy flag after the server call succeeds and swaps the share icon to
     * match. The white icon means private, as in setChildHead.
     */
    @Override
    public void shareSuccess(Moment moment) {
        dismissLoadingDialog();
        if (moment.isPrivate) {
            moment.isPrivate = false;
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents);
        } else {
            moment.isPrivate = true;
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents_white);
        }
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    /**
     * Renders everything from mMoment. Header runs before content and footer, and setHeader may
     * replace the name text through setChildHead.
     */
    private void bindView() {
        setUnApprovedUI();
        setHeader(mMoment);
        setContent(mMoment);
        setFooter(mMoment);
    }

    /**
     * Both branches set visibility explicitly, so rebinding the same view state stays consistent.
     */
    private void setUnApprovedUI() {
        if (isFromUnapproved) {
            mOpeButton.setVisibility(View.GONE);
            mFooter.setVisibility(View.GONE);
        } else {
            mOpeButton.setVisibility(View.VISIBLE);
            mFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no studentID the moment is shown as posted by the user in cusUser; otherwise it is
     * attributed to the family member of the child user. Each branch uses a photo when there is
     * one, or initials, in locale name order.
     */
    private void setHeader(final Moment moment) {
        if (TextUtils.isEmpty(moment.studentID)) {
            CusUser cusUser = moment.cusUser;
            if (cusUser != null) {
                if (isLanguageUs) {
                    mName.setText(cusUser.firstName + ' ' + cusUser.lastName);
                } else {
                    mName.setText(cusUser.lastName + ' ' + cusUser.firstName);
                }
                if (!TextUtils.isEmpty(cusUser.getPhoneUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(), this));
                } else {
                    if (isLanguageUs) {
                        mHeader.setHeadText(cusUser.firstName, cusUser.lastName);
                    } else {
                        mHeader.setHeadText(cusUser.lastName, cusUser.firstName);
                    }
                }
            }

        } else {
            final MomentChildUser momentChildUser = moment.getMomentChildUser();
            if (momentChildUser != null && momentChildUser.familyMember != null) {
                if (isLanguageUs) {
                    // English shows only the family member's first name, while the other order
                    // uses last name then first name.
                    mName.setText(momentChildUser.familyMember.firstName);
                } else {
                    mName.setText(momentChildUser.familyMember.lastName + ' ' + momentChildUser.familyMember.firstName);
                }
                if (!TextUtils.isEmpty(momentChildUser.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(momentChildUser.getPhotoUrl(), this));
                } else {
                    mHeader.setHeadText(momentChildUser.familyMember.firstName, momentChildUser.familyMember.lastName);
                }
            }
        }
        // After the author, setChildHead draws the tagged children and, on phones, overwrites
        // mName with their names.
        mTime.setText(DateUtils.formatMomentListItemTime(moment.publishedTime));
        setChildHead(moment);
    }

    /**
     * The caption is decoded from its stored emoji form and made scrollable; an empty caption
     * hides the text view. Images, video and audio are then set up independently, so one moment
     * can show all three.
     */
    private void setContent(Moment moment) {
        if (!TextUtils.isEmpty(moment.momentCaption)) {
            mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            mDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
        setImageContainer(moment);
        setVideo(moment);
        setMediaContainer(moment);
    }

    /**
     * Fills the like count and state, comment count, and the enabled state of the skills, tags and
     * private-note buttons.
     */
    private void setFooter(final Moment moment) {
        mLikeNum.setText("" + moment.childFolioMomentLikesCount);
        // Shows the icon as liked when the moment carries any like records, or when isLike is 0.
        if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
            mLikeIcon.setSelected(true);
        } else {
            if (moment.isLike == 0) {
                mLikeIcon.setSelected(true);
            } else {
                mLikeIcon.setSelected(false);
            }
        }
        // Teachers see public plus private comments; other roles see only public ones.
        if (ComUtils.isTeacherRole(getContext())) {
            mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
        } else {
            mCommentNum.setText("" + moment.publicCommentsCount);
        }
        setSkills(moment);
        setTags(moment);
        //private note
        if (!TextUtils.isEmpty(moment.momentPrivateNote)) {
            mPrivateNoteBtn.setEnabled(true);
            mPrvateNoteText.setTextColor(getResources().getColor(R.color.white_color));
            mPrivateNoteIcon.setBackgroundResource(R.mipmap.ic_private_note_white);
        } else {
            mPrivateNoteBtn.setEnabled(false);
            mPrvateNoteText.setTextColor(getResources().getColor(R.color.text_secondary_color));
            mPrivateNoteIcon.setBackgroundResource(R.mipmap.ic_private_note_gray);
        }

    }

    /**
     * Sorts the tagged children in place, then shows them either as avatars on tablets or as a
     * clickable name list on phones. With no children, it hides every avatar slot and uses a fixed
     * title. It then sets the share icon.
     */
    private void setChildHead(Moment moment) {
        if (moment.childFolioMomentChildren != null && moment.childFolioMomentChildren.size() > 0) {
            final List<MomentChild> children = moment.childFolioMomentChildren;
            // Sorting changes the moment's own list, since children refers to the same list.
            CollectionUtils.sortChild(children);
            if (isTablet(getContext())) {
                // On tablets, tapping the header opens a list of every tagged child with name and
                // avatar, not just the visible five.
                mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListPopupWindow listPopupWindow = new ListPopupWindow(MomentDetailActivity.this);
                        List<String> titles = new ArrayList<String>();
                        List<ListPopupWindow.HeadItem> heads = new ArrayList<ListPopupWindow.HeadItem>();
                        for (MomentChild child : children) {
                            titles.add(child.fam_member.firstName + ' ' + child.fam_member.lastName);
                            heads.add(listPopupWindow.new HeadItem(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()), child.fam_member.firstName, child.fam_member.lastName));
                        }
                        listPopupWindow.showPopupWindow(mHeaderContainer, getString(R.string.str_student), titles, heads, null);
                    }
                });
                // Each case shows one slot per child up to five and hides the rest, so no slot
                // keeps a face from an earlier bind.
                switch (children.size()) {
                    case 1:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.GONE);
                        mStuHeader4.setVisibility(View.GONE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        break;
                    case 2:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.GONE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        break;
                    case 3:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        break;
                    case 4:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.VISIBLE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        setChildImage(mStuHeader5, children.get(3));
                        break;
                    case 5:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.VISIBLE);
                        mStuHeader6.setVisibility(View.VISIBLE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        setChildImage(mStuHeader5, children.get(3));
                        setChildImage(mStuHeader6, children.get(4));
                        break;
                    default:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.VISIBLE);
                        mStuHeader6.setVisibility(View.VISIBLE);
                        mStuHeader7.setVisibility(View.VISIBLE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        setChildImage(mStuHeader5, children.get(3));
                        setChildImage(mStuHeader6, children.get(4));
                        // Six or more children show five faces plus a count of the rest. For 8
                        // children the last slot reads "+3", and for 6 it reads "+1".
                        mStuHeader7.setHeadText("+" + (children.size() - 5));
                        break;
                }
            } else {
                // Joins names with ", ". English uses first names only, and the other order joins
                // last and first name with no space, so a child with last name X and first name Y
                // appears as "XY".
                String names = "";
                for (int i = 0; i < children.size(); i++) {
                    if (isLanguageUs) {
                        if (i == 0) {
                            names += children.get(0).fam_member.firstName;
                        } else {
                            names += (", " + children.get(i).fam_member.firstName);
                        }
                    } else {
                        if (i == 0) {
                            names += (children.get(0).fam_member.lastName + children.get(0).fam_member.firstName);
                        } else {
                            names += (", " + children.get(i).fam_member.lastName + children.get(i).fam_member.firstName);
                        }
                    }
                }
                mName.setText(names);
                // Tapping the names opens the full child list; the list is passed as a
                // Serializable extra.
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MomentChildListActivity.class);
                        intent.putExtra("children", (Serializable) children);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // Without children, the name line shows a fixed title, which replaces the author name
            // set earlier in setHeader.
            mStuHeader2.setVisibility(View.GONE);
            mStuHeader3.setVisibility(View.GONE);
            mStuHeader4.setVisibility(View.GONE);
            mStuHeader5.setVisibility(View.GONE);
            mStuHeader6.setVisibility(View.GONE);
            mStuHeader7.setVisibility(View.GONE);
            mName.setText(getString(R.string.str_add_moment_detail_title));
        }
        // The white icon marks a private moment; shareSuccess keeps the same mapping when the
        // state flips.
        if (moment.isPrivate) {
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents_white);
        } else {
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents);
        }
    }

    /**
     * Comma-split image URLs of the bound moment, read by the pager adapter and by the gallery
     * click handlers.
     */
    private static String[] mPhotoUrls;
    /**
     * Starting page for the image pager, from the "pic_index" extra, defaulting to 0.
     */
    private int mShowPicIndex = 0;

    /**
     * Prefers full pictures and falls back to thumbnails. For "a.jpg,b.jpg,c.jpg" it builds three
     * pager pages with a three-dot indicator starting at mShowPicIndex. A single URL uses the
     * large drawee instead, and no URLs at all hide the image area.
     */
    private void setImageContainer(final Moment moment) {
        myAdapter = new MyAdapter();
        // Keeps the dot indicator in step with the page the user swipes to.
        mImageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPageIndicatorView.setSelection(position);
            }
        });
        // Cleared first so a moment without pictures does not keep the previous moment's URLs.
        mPhotoUrls = null;
        if (!TextUtils.isEmpty(moment.pictureURL)) {
            LogUtils.e(moment.pictureURL);
            mPhotoUrls = moment.pictureURL.split(",");
            // Allocates one empty slot per URL for the long-press save cache, dropping any bitmaps
            // from an earlier bind.
            bitmap = null;
            bitmap = new Bitmap[mPhotoUrls.length];
            List<String> imageList = new ArrayList<>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                imageList.add(mPhotoUrls[i]);
            }
            // One image skips the pager. Tapping it opens the full gallery at position 0 with the
            // same URL array.
            if (mPhotoUrls.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                ComUtils.setDraweeScaleType(getContext(), mBigImage);
                setImageViewUrl(mBigImage, mPhotoUrls[0]);
                mBigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", mPhotoUrls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
            } else {
                mBigImage.setVisibility(View.GONE);
                // The adapter reads mPhotoUrls, so it must be set after the split above.
                mImageViewPager.setAdapter(myAdapter);
                mImageViewPager.setCurrentItem(mShowPicIndex);
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);
            }
        } else if (!TextUtils.isEmpty(moment.pictureThumbnailURL)) {
            mPhotoUrls = moment.pictureThumbnailURL.split(",");
            bitmap = new Bitmap[mPhotoUrls.length];
            List<String> imageList = new ArrayList<>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                imageList.add(mPhotoUrls[i]);
            }
            if (mPhotoUrls.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                ComUtils.setDraweeScaleType(getContext(), mBigImage);
                setImageViewUrl(mBigImage, mPhotoUrls[0]);
                mBigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", mPhotoUrls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
            } else {
                mBigImage.setVisibility(View.GONE);
                mImageViewPager.setAdapter(myAdapter);
                mImageViewPager.setCurrentItem(mShowPicIndex);
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);
            }
        } else {
            // Hides the whole image layout, pager included, when the moment has no pictures of
            // either kind.
            mBigImage.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the URI, then replaces the controller with one whose request is downsized to at most
     * the screen bounds, which limits memory for large photos. setOldController lets Fresco reuse
     * the existing controller.
     */
    private void setImageViewUrl(SimpleDraweeView draweeView, String url) {
        draweeView.setImageURI(url);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(screenWidth, screenHeight))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController());
        controllerBuilder.setImageRequest(request);
        draweeView.setController(controllerBuilder.build());
    }

    /**
     * Shows the video tile with its thumbnail only when a video URL exists; tapping it goes
     * through onClick to the player.
     */
    private void setVideo(Moment moment) {
        if (!TextUtils.isEmpty(moment.videoURL)) {
            mPlayer.setVisibility(View.VISIBLE);
            mVideoImage.setImageURI(moment.videoThumbnailURL);
            ComUtils.setDraweeScaleType(getContext(), mVideoImage);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Audio notes play inline in the media view, which gets the URL only when it is shown; onPause
     * pauses it.
     */
    private void setMediaContainer(Moment moment) {
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            mediaPlayerView.setVisibility(View.VISIBLE);
            mediaPlayerView.setDataSource(moment.audioAnnotationURL);
        } else {
            mediaPlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * Enables the skills button only when the moment has at least one skill and the user is logged
     * in; otherwise the button is greyed out and cannot be clicked.
     */
    private void setSkills(final Moment moment) {
        if (moment.childFolioMomentSkill != null && moment.childFolioMomentSkill.size() >= 1 && ComUtils.isLogin(this)) {
            mSkillsButton.setEnabled(true);
            mSkillsIcon.setBackgroundResource(R.mipmap.ic_skill_white);
            mSkillTextView.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            mSkillsButton.setEnabled(false);
            mSkillsIcon.setBackgroundResource(R.mipmap.ic_skill_gray);
            mSkillTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
        }
    }

    /**
     * Same comment-count rule as setFooter; used alone after an update, when only counts change.
     */
    private void setComment(Moment moment) {
        if (ComUtils.isTeacherRole(getContext())) {
            mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
        } else {
            mCommentNum.setText("" + moment.publicCommentsCount);
        }
    }

    /**
     * Enabled only with at least one tag. Called again after a tag edit, so clearing every tag
     * disables the button.
     */
    private void setTags(final Moment moment) {
        if (moment.childfolioMomentTags != null && moment.childfolioMomentTags.size() >= 1) {
            mTagsButton.setEnabled(true);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_white);
            mTagsTextView.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            mTagsButton.setEnabled(false);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_gray);
            mTagsTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
        }
    }

    /**
     * Uses the child's photo URL when there is one; otherwise draws initials from the family
     * member's first and last name.
     */
    private void setChildImage(TextCircleImageView stuHeader2, Child child) {
        if (!TextUtils.isEmpty(child.getPhotoUrl())) {
            stuHeader2.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
        } else {
            stuHeader2.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
        }
    }

    /**
     * Builds one zoomable image page per URL in mPhotoUrls, so mPhotoUrls must be set before the
     * adapter is attached.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count is the URL count, which is at least two whenever this adapter is
            // attached.
            return mPhotoUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            PhotoView photoView = new PhotoView(getContext());
            /**
             * 启用图片缩放功能
             */
            photoView.enable();
            /**
             * 默认按ImageView的大小来显示
             */
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(photoView);
            // Display load, bound to the view.
            Glide.with(getContext()).load(mPhotoUrls[position]).into(photoView);

            // A second, bitmap-only load of the same URL fills bitmap[position] so the long-press
            // save has a decoded image; until it completes, saving this page does nothing.
            Glide.with(getContext()).asBitmap().load(mPhotoUrls[position]).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmap[position] = resource;
                }
            });
            // A long press shows the save dialog and returns true, which consumes the gesture.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // Asks for storage write permission on every save; the save runs
                                // on the callback only when permission is granted.
                                RxPermissions rxPermissions = new RxPermissions(MomentDetailActivity.this);
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                // Both conditions must hold: permission granted and
                                                // the page's bitmap already loaded. Otherwise the
                                                // tap is silently ignored.
                                                if (granted && bitmap[position] != null) {
                                                    saveImageToGallery(getContext(), bitmap[position]);
                                                }
                                            }
                                        });

                            }
                        }
                    });
                    builder.show();
                    return true;
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
