/*
 * Lets a user add a new student or edit an existing one, depending on whether the "child" extra is
 * present, and choose a header picture from the gallery, the camera or a set of built-in animal
 * icons. Gallery and camera images both pass through UCrop as a square of at most 1024 × 1024, and
 * the crop result becomes the bitmap and file name that are uploaded. The fields mTmpFile,
 * mHeaderBitmap and mHeaderName are shared by the photo flow, the icon choice and updateStudent,
 * so whichever step ran last decides what is sent. The stored "language" setting decides whether
 * the first input box holds the first or the last name, and both bindView and updateStudent read
 * it. Saving goes through the lazily built presenter, and addStudentSuccess posts a
 * StudentEditEvent and closes the screen.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.lll.commonlibrary.util.BitmapUtils;
import com.lll.commonlibrary.util.FileUtils;
import com.lll.commonlibrary.util.KeyboardUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.SelectHeadDialog;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IStudentContract;
import com.jaldedex.childfolio.mvp.presenter.StudentEditPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class StudentEditActivity extends BaseActivity implements IStudentContract.IStudentEditView {

    @BindView(R.id.tv_name_first)
    TextView firstName;
    @BindView(R.id.tv_name_last)
    TextView lastName;
    @BindView(R.id.et_first_name)
    EditText mFirstName;
    @BindView(R.id.et_last_name)
    EditText mLastName;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;
    /**
     * Null when a new student is being added; updateStudent then sends a null child ID and
     * bindView shows a random default icon.
     */
    public ClassChild mClassChild;
    /**
     * Read from the "class" extra and dereferenced for providerID and classId on every save, in
     * both add and edit mode, so callers must supply it.
     */
    ClassForMenu mClassForMenu;
    IStudentContract.IStudentEditPresenter mPresenter;
    /**
     * Image uploaded as base64 on save; set by the crop result, the random default icon or an icon
     * picked from the dialog. While it is null, an empty image and an empty file name are sent.
     */
    Bitmap mHeaderBitmap;
    /**
     * Holds the camera output file, then the crop output file; whenever it is non-null its name is
     * used as the uploaded file name ahead of mHeaderName.
     */
    File mTmpFile;
    /**
     * Fallback upload file name, used only while mTmpFile is null, for example "icon_animal_7"
     * from setDefaultHeader.
     */
    String mHeaderName;
    private static final int SELECT_PHOTO = 1;//选择照片
    private static final int TAKE_PHOTO = 2;//拍摄照片
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClassChild = (ClassChild) getIntent().getSerializableExtra("child");
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        // Runs after both extras are read, because bindView branches on mClassChild.
        bindView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_student_edit;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View v) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                updateStudent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current header unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO:
                    if (data == null || data.getData() == null) {
                        break;
                    }
                    Uri uri = data.getData();
                    // When the provider exposes a file path it is turned back into a uri by
                    // ChildConfigUtils; otherwise the original content uri goes to the cropper
                    // unchanged.
                    String path = getLocalPath(uri);
                    if (!TextUtils.isEmpty(path)) {
                        uri = ChildConfigUtils.getFileUri(this, path);
                    }
                    // UCrop.start(Activity) reports under REQUEST_CROP, which is why the case below
                    // receives the crop result.
                    startCrop(uri, 1024, 1024, UCrop.REQUEST_CROP);
                    break;
                case TAKE_PHOTO:
                    // The camera wrote its picture into mTmpFile through EXTRA_OUTPUT, so that
                    // file is what gets cropped; with a null mTmpFile no crop starts.
                    if (mTmpFile != null) {
                        Uri uri1 = ChildConfigUtils.getFileUri(this, mTmpFile);
                        startCrop(uri1, 1024, 1024, UCrop.REQUEST_CROP);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // startCrop assigns mTmpFile before launching UCrop; the crop output file then
                    // replaces it, and the decoded bitmap, the preview and the upload name all
                    // come from that one file.
                    if (mTmpFile != null) {
                        mTmpFile = ChildConfigUtils.getFileFromUri(UCrop.getOutput(data), getContext());
                        mHeaderBitmap = BitmapFactory.decodeFile(mTmpFile.getAbsolutePath());
                        mHeader.setImageUrl(Uri.fromFile(mTmpFile).toString());
                        mHeaderName = mTmpFile.getName();
                    }
                    break;
            }
        }
    }

    /**
     * Returns the file-system path of a picked image from the MediaStore DATA column of the first
     * row, or null when nothing yields one.
     */
    private String getLocalPath(Uri uri) {
        String path = null;
        try {
            Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
            try {
                if (null != cursor && cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            // This runs only when the first query throws. A document id such as "image:42" splits
            // into type and row _ID; any other type, or a uri that is no document, leaves path null.
            if (!DocumentsContract.isDocumentUri(getContext(), uri)) return path;
            String[] columns = DocumentsContract.getDocumentId(uri).split(":");
            if ("image".equals(columns[0])) {
                // Looks up the row in the external images table by that _ID and reads its DATA
                // column; the cursor is closed in finally whether or not a row matched.
                Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, MediaStore.Images.ImageColumns._ID + "=?", new
                                String[]{columns[1]}, null);
                try {
                    if (null != cursor && cursor.moveToNext()) {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        }
        return path;
    }

    @OnClick({R.id.main_background_layout, R.id.icon_header})
    public void OnClick(View v) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        // A click on the background layout only hides the keyboard; only the header opens the
        // picture menu.
        if (v.getId() == R.id.icon_header) {
            String[] str = getResources().getStringArray(R.array.str_stu_edit_header);
            ListPopupWindow menuWindow;
            // Tablets get a plain list popup anchored at the header; phones get an ExitPopupWindow
            // with the activity window dimmed to alpha 0.4. Both forward the chosen index to
            // switchDo.
            if (isTablet(getContext())) {
                menuWindow = new ListPopupWindow(getContext());//实例化标题栏弹窗
                menuWindow.showPopupWindow(mHeader, null, str, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        switchDo(position);
                    }
                });
            } else {
                ExitPopupWindow menuWindow1 = new ExitPopupWindow(getContext());//实例化标题栏弹窗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                menuWindow1.showPopupWindow(mHeader, null, str, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        switchDo(position);
                    }
                });
            }
        }
    }

    /**
     * Positions follow the order of the str_stu_edit_header array: 0 opens the gallery, 1 the
     * camera, 2 the built-in icon dialog; any other value does nothing.
     */
    private void switchDo(int position) {
        switch (position) {
            case 0:
                // 从相册中选取照片
                Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickPhoto, SELECT_PHOTO);//打开相册
                break;
            case 1:
                // 使用照相机拍照获取图片
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Named from the current time in milliseconds, so each capture gets a new
                    // file; onActivityResult later reads the picture from it.
                    mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() +
                            "_picture.jpg");//用于保存调用相机拍照后所生成的文件
                    Uri i = ChildConfigUtils.getFileUri(this, mTmpFile);
                    takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, i);
                    startActivityForResult(takePicIntent, TAKE_PHOTO); //启动照相
                } else {
                    ToastUtils.showToast(getContext(), R.string.str_sd_error);
                }
                break;
            case 2:
                SelectHeadDialog dialog;
                if (isTablet(getContext())) {
                    dialog = new SelectHeadDialog(getContext());
                } else {
                    dialog = new SelectHeadDialog(getContext(), R.style.MyDialog);
                }
                dialog.showIconHeaderDialog(new SelectHeadDialog.OnDefaultHeaderClickListener() {
                    @Override
                    public void getDefaultHeaderId(int id) {
                        // Builds a circular placeholder from the chosen drawable id and also
                        // decodes that drawable into mHeaderBitmap so the icon can be uploaded.
                        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
                        hierarchyBuilder.setPlaceholderImage(id);
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setRoundAsCircle(true);
                        hierarchyBuilder.setRoundingParams(roundingParams);
                        mHeaderBitmap = BitmapFactory.decodeResource(getResources(), id);
                        mHeader.getHeader().setHierarchy(hierarchyBuilder.build());//设置占位图
                        // Unlike setDefaultHeader, the suffix here is the resource id itself, not
                        // a number from 1 to 24.
                        mHeaderName = "icon_animal_" + id;
                    }
                });
                break;
        }
    }

    @Override
    public IStudentContract.IStudentEditPresenter getPresenter() {
        // Created on first use and reused, so every save goes through the same presenter instance.
        if (mPresenter == null) {
            mPresenter = new StudentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void addStudentSuccess(ClassChild child) {
        // Closes the loading dialog opened by updateStudent, then posts the returned child on the
        // default EventBus before finishing.
        dismissLoadingDialog();
        EventBus.getDefault().post(new StudentEditEvent(child));
        finish();
    }

    @Override
    public void addAllStudentSuccess() {
    }

    private void bindView() {
        if (mClassChild != null) {
            mTitle.setText(getString(R.string.str_moment_detail_update_stu));
            // Language 0 keeps the first name in the first box; any other value swaps both the
            // labels and the values, so the last name goes into mFirstName.
            if (SpHandler.getInstance(getContext()).getInteger("language", 0) == 0) {
                firstName.setText(R.string.str_setting_first_name);
                lastName.setText(R.string.str_setting_last_name);
                if (!TextUtils.isEmpty(mClassChild.fam_member.firstName)) {
                    mFirstName.setText(mClassChild.fam_member.firstName);
                }
                if (!TextUtils.isEmpty(mClassChild.fam_member.lastName)) {
                    mLastName.setText(mClassChild.fam_member.lastName);
                }

                // With no photo URL the header draws the name as text instead, passed in the same
                // order as the boxes.
                if (!TextUtils.isEmpty(mClassChild.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(mClassChild.getPhotoUrl(),
                            getContext()));
                } else {
                    mHeader.setHeadText(mClassChild.fam_member.firstName, mClassChild.fam_member.lastName);
                }
            } else {
                lastName.setText(R.string.str_setting_first_name);
                firstName.setText(R.string.str_setting_last_name);
                if (!TextUtils.isEmpty(mClassChild.fam_member.firstName)) {
                    mLastName.setText(mClassChild.fam_member.firstName);
                }
                if (!TextUtils.isEmpty(mClassChild.fam_member.lastName)) {
                    mFirstName.setText(mClassChild.fam_member.lastName);
                }

                if (!TextUtils.isEmpty(mClassChild.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(mClassChild.getPhotoUrl(),
                            getContext()));
                } else {
                    mHeader.setHeadText(mClassChild.fam_member.lastName, mClassChild.fam_member.firstName);
                }
            }

        } else {
            // Add mode preselects a random animal icon, so a new student has a header image to
            // upload without choosing one.
            setDefaultHeader();
            // Here only language value 1 swaps the labels, while updateStudent swaps the values
            // for any non-zero language.
            if (SpHandler.getInstance(getContext()).getInteger("language", 0) == 1) {
                lastName.setText(R.string.str_setting_first_name);
                firstName.setText(R.string.str_setting_last_name);
            }
        }
    }

    private void setDefaultHeader() {
        Random random = new Random();
        // nextInt(24) + 1 yields 1 to 24; for example 7 becomes "icon_animal_7", which is then
        // looked up by name among the mipmap resources.
        int ran = random.nextInt(24) + 1;
        mHeaderName = "icon_animal_" + ran;
        int id = getResources().getIdentifier(mHeaderName, "mipmap", getPackageName());
        LogUtils.e(mHeaderName + "----" + id);
        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
        hierarchyBuilder.setPlaceholderImage(id);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        hierarchyBuilder.setRoundingParams(roundingParams);
        // This bitmap is what updateStudent uploads, with mHeaderName as its file name while
        // mTmpFile is still null.
        mHeaderBitmap = BitmapFactory.decodeResource(getResources(), id);
        mHeader.getHeader().setHierarchy(hierarchyBuilder.build());//设置占位图
    }

    /**
     * Allocates a new mTmpFile before cropping so case UCrop.REQUEST_CROP sees it non-null.
     */
    private void startCrop(Uri uri, int width, int height, int requestCode) {
        mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() +
                "_picture.jpg");
        ChildConfigUtils.getFileUri(this, mTmpFile);
        // UCrop writes to a fixed SampleCropImage.jpg in the cache directory, so each crop
        // overwrites the previous output.
        UCrop crop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME + ".jpg")));
        // Forces a square crop and caps the result at width × height, which is 1024 × 1024 from
        // both callers.
        crop.withAspectRatio(1f, 1f).withMaxResultSize(width, height);

        crop.start(this);
    }

    /**
     * Launches the platform crop action instead of UCrop, asking it to write a square JPEG of the
     * given size into a fresh mTmpFile; its result arrives under requestCode.
     */
    public void cropImageByDefault(Uri uri, int width, int height, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // aspectX,aspectY是宽高的比例，根据自己上传头像的布局尽量抽象成正方形
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY是剪裁图片的宽高
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("scale", true);
            mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() +
                    "_picture.jpg");
            Uri i = ChildConfigUtils.getFileUri(this, mTmpFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, i);
            // Every activity that can handle the crop intent is granted write access to the output
            // uri, since which one will run cannot be known in advance.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager
                    .MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, i, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStudent() {
        String firstName, lastName;
        // Any non-zero language reads the last name from the first box, matching the swapped
        // layout that bindView uses in edit mode.
        if (SpHandler.getInstance(getContext()).getInteger("language", 0) == 0) {
            firstName = mFirstName.getText().toString().trim();
            lastName = mLastName.getText().toString().trim();
        } else {
            lastName = mFirstName.getText().toString().trim();
            firstName = mLastName.getText().toString().trim();
        }

        // Both names must be non-empty after trimming; otherwise only a toast is shown and nothing
        // is sent.
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            String base64 = "";
            String fileName = "";
            // Without a bitmap, base64 and fileName stay empty strings. With one, a file name such
            // as "<millis>_picture.jpg" wins over "icon_animal_7" whenever mTmpFile is set.
            if (mHeaderBitmap != null) {
                base64 = BitmapUtils.bitmapToBase64(mHeaderBitmap);
                if (mTmpFile != null) {
                    fileName = mTmpFile.getName();
                } else if (!TextUtils.isEmpty(mHeaderName)) {
                    fileName = mHeaderName;
                }
            }
            // The branches differ only in the child ID: the existing childID in edit mode, null in
            // add mode. The loading dialog is closed again in addStudentSuccess.
            if (mClassChild != null) {
                showLoadingDialog();
                getPresenter().addStudent(mClassChild.childID, StringUtils.encodeEmojiString(firstName), StringUtils
                        .encodeEmojiString(lastName), "F", mClassForMenu.providerID, mClassForMenu.classId,
                        base64, fileName);
            } else {
                showLoadingDialog();
                getPresenter().addStudent(null, StringUtils.encodeEmojiString(firstName), StringUtils
                        .encodeEmojiString(lastName), "F", mClassForMenu.providerID, mClassForMenu.classId,
                        base64, fileName);
            }
        } else {
            ToastUtils.showToast(getContext(), R.string.str_setting_name_null);
        }
    }
}
