/*
 * Lets a signing-up user enter a student's first and last name, pick a round avatar, and submit
 * them through the presenter. The avatar starts as a random animal icon. Tapping it offers a
 * gallery pick, a camera shot or a built-in icon. Gallery and camera pictures go through a square
 * crop whose output file becomes mTmpFile, and onActivityResult chains these steps by request
 * code. On submit the avatar bitmap is sent as Base64 with a file or icon name. On success an
 * event is posted, the user is marked as a teacher and the teacher home screen opens.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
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
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.io.File;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SignUpStudentEditActivity extends BaseActivity implements IStudentContract.IStudentEditView {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: gallery
     * pick, camera capture and crop.
     */
    private static final int SELECT_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int CROP_PICTURE = 3;

    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;

    @BindView(R.id.et_first_name)
    EditText mFirstName;
    @BindView(R.id.et_last_name)
    EditText mLastName;

    /**
     * Read from the launching intent in onCreate and passed unchanged to addStudent;
     * getStringExtra gives null when the extra is absent.
     */
    String mProviderId;
    String mClassId;

    IStudentContract.IStudentEditPresenter mPresenter;

    /**
     * Output file of the latest camera or crop request. It is created before the external activity
     * starts so that the result handler can read it back, and each crop replaces it with a new
     * file.
     */
    File mTmpFile;
    /**
     * Avatar image sent on submit; set by setDefaultHeader, by the icon dialog or by a finished
     * crop.
     */
    Bitmap mHeaderBitmap;
    /**
     * Avatar name sent on submit when mTmpFile is null, for example icon_animal_7.
     */
    String mHeaderName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClassId = getIntent().getStringExtra("classId");
        mProviderId = getIntent().getStringExtra("providerId");
        // Every new form shows a random animal avatar until the user picks another.
        setDefaultHeader();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_student_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the current avatar and mTmpFile stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // A file-based uri from the resolved path is preferred; if no path is
                        // found, the picker's uri goes to the crop as it is.
                        String localPath = getLocalPath(uri);
                        if (!TextUtils.isEmpty(localPath)) {
                            uri = ChildConfigUtils.getFileUri(this, localPath);
                        }
                        // Crops to a 1024 x 1024 square; the cropped result comes back with
                        // CROP_PICTURE.
                        cropImageByDefault(uri, 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case TAKE_PHOTO:
                    if (mTmpFile != null) {
                        // The camera wrote into mTmpFile, which switchPhoto created before
                        // launching it; the crop then replaces mTmpFile with its own output file.
                        cropImageByDefault(ChildConfigUtils.getFileUri(this, mTmpFile), 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case CROP_PICTURE:
                    if (mTmpFile != null) {
                        // mTmpFile is now the crop output, decoded for upload and shown through
                        // its uri; decodeFile returns null if the file can't be decoded.
                        mHeaderBitmap = BitmapFactory.decodeFile(mTmpFile.getAbsolutePath());
                        mHeader.setImageUrl(ChildConfigUtils.getFileUri(this, mTmpFile).toString());
                        mHeaderName = mTmpFile.getName();
                    }
                    break;
            }
        }
    }

    /**
     * Returns the file path stored in the uri's _data column, or null. If the first query throws,
     * a document uri whose id reads like image:42 is split on the colon and looked up in the
     * external image store with _id 42; any other uri keeps the null path.
     */
    private String getLocalPath(Uri uri) {
        String img_path = null;
        try {
            Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToNext()) {
                    img_path = cursor.getString(cursor.getColumnIndex("_data"));
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            // fall back to resolving a document uri through the media store; another uri has no path
            if (!DocumentsContract.isDocumentUri(getContext(), uri)) return img_path;
            String docId = DocumentsContract.getDocumentId(uri);
            String[] id_strings = docId.split(":");
            if ("image".equals(id_strings[0])) {
                Uri uri_images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = getContext().getContentResolver().query(uri_images,
                        null,
                        "_id=?",
                        new String[]{id_strings[1]}, null);
                try {
                    if (cursor != null && cursor.moveToNext()) {
                        img_path = cursor.getString(cursor.getColumnIndex("_data"));
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        }
        return img_path;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // The keyboard is hidden before leaving the screen or submitting.
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                updateStudent();
                break;
        }
    }

    @OnClick({R.id.icon_header, R.id.main_background_layout})
    public void OnClick(View v) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (v.getId()) {
            case R.id.icon_header:
                String[] values = getResources().getStringArray(R.array.str_stu_edit_header);
                // Tablets get a list popup anchored to the avatar. Phones get an ExitPopupWindow,
                // and the window behind it is dimmed to 0.4 alpha first.
                if (isTablet(getContext())) {
                    ListPopupWindow listpop = new ListPopupWindow(getContext());
                    listpop.showPopupWindow(mHeader, null, values, new ListPopupWindow.ListPopupWindowListener() {

                        @Override
                        public void onItemClick(int position) {
                            switchPhoto(position);
                        }
                    });
                } else {
                    final ExitPopupWindow listpop2 = new ExitPopupWindow(getContext());
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    listpop2.showPopupWindow(mHeader, null, values, new ExitPopupWindow.ListPopupWindowListener() {

                        @Override
                        public void onItemClick(int position) {
                            switchPhoto(position);
                        }
                    });
                }
                break;
        }
    }

    /**
     * The position is the index of the tapped entry in str_stu_edit_header. 0 opens an image
     * picker, 1 the camera, and 2 the built-in icon dialog; any other value does nothing.
     */
    private void switchPhoto(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, SELECT_PHOTO);
                break;
            case 1:
                String state = Environment.getExternalStorageState();
                // The photo file lives under the external cache path, so without mounted storage
                // only a toast is shown.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Created before the camera starts so that the TAKE_PHOTO branch can pass it
                    // to the crop.
                    mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH,
                            System.currentTimeMillis() + "_picture.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ChildConfigUtils.getFileUri(this, mTmpFile));
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    ToastUtils.showToast(getContext(), R.string.str_sd_error);
                }
                break;
            case 2:
                SelectHeadDialog selectHeadDialog = new SelectHeadDialog(getContext());
                selectHeadDialog.showIconHeaderDialog(new SelectHeadDialog.OnDefaultHeaderClickListener() {
                    @Override
                    public void getDefaultHeaderId(int id) {
                        // Builds the same circular placeholder as setDefaultHeader, but with the
                        // resource id that the dialog returns.
                        GenericDraweeHierarchyBuilder builder =
                                new GenericDraweeHierarchyBuilder(getResources());
                        builder.setPlaceholderImage(id);
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setRoundAsCircle(true);
                        builder.setRoundingParams(roundingParams);
                        mHeaderBitmap = BitmapFactory.decodeResource(getResources(), id);
                        mHeader.getHeader().setHierarchy(builder.build());
                        // Here the name is built from the resource id itself, not from a 1 to 24
                        // index as in setDefaultHeader.
                        mHeaderName = "icon_animal_" + id;
                    }
                });
                break;
        }
    }

    @Override
    public IStudentContract.IStudentEditPresenter getPresenter() {
        // Created lazily on first use and reused afterwards.
        if (mPresenter == null) {
            mPresenter = new StudentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void addStudentSuccess(ClassChild stuId) {
        dismissLoadingDialog();
        EventBus.getDefault().post(new StudentEditEvent(stuId));
        SpHandler.getInstance(getContext()).putBoolean("is_teacher", true);
        startActivity(new Intent(getContext(), TeacherMainNewActivity.class));
        finish();
    }

    @Override
    public void addAllStudentSuccess() {

    }

    private void setDefaultHeader() {
        Random random = new Random();
        // nextInt(24) gives 0 to 23, so index is 1 to 24; a draw of 0 picks icon_animal_1.
        int index = random.nextInt(24) + 1;
        mHeaderName = "icon_animal_" + index;
        // Looks up the mipmap by name; getIdentifier returns 0 when no such resource exists.
        int icon_null_res = getResources().getIdentifier(mHeaderName, "mipmap", getPackageName());
        LogUtils.e(mHeaderName + "----" + icon_null_res);
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getResources());
        builder.setPlaceholderImage(icon_null_res);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        builder.setRoundingParams(roundingParams);
        mHeaderBitmap = BitmapFactory.decodeResource(getResources(), icon_null_res);
        mHeader.getHeader().setHierarchy(builder.build());
    }

    /**
     * Starts the system crop action for a square image of outputX by outputY pixels, writing to a
     * new file that becomes mTmpFile. Because return-data is false, the result arrives only
     * through that file. Any exception, such as no activity handling the action, is printed, and
     * no crop starts.
     */
    public void cropImageByDefault(Uri appPicUri, int outputX, int outputY, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(appPicUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("return-data", false);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("scale", true);
            File file = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH,
                    System.currentTimeMillis() + "_picture.jpg");
            // Set before the crop starts so that the CROP_PICTURE branch can decode its output.
            mTmpFile = file;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ChildConfigUtils.getFileUri(this, file));
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both trimmed names must be non-empty, otherwise only a toast is shown and nothing is sent.
     */
    private void updateStudent() {
        String firstName = mFirstName.getText().toString().trim();
        String lastName = mLastName.getText().toString().trim();
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            ToastUtils.showToast(getContext(), R.string.str_setting_name_null);
            return;
        }

        // Without a bitmap, both avatar values stay empty strings.
        String base64 = "";
        String header = "";
        if (mHeaderBitmap != null) {
            base64 = BitmapUtils.bitmapToBase64(mHeaderBitmap);
            // A picture file's name takes precedence over the icon name.
            if (mTmpFile != null) {
                header = mTmpFile.getName();
            } else if (!TextUtils.isEmpty(mHeaderName)) {
                header = mHeaderName;
            }
        }

        // The loading dialog is closed again in addStudentSuccess.
        showLoadingDialog();
        // Sends a null first argument, the emoji-encoded names, the literal F, the provider and
        // class ids, the Base64 image and the avatar name.
        getPresenter().addStudent(null, StringUtils.encodeEmojiString(firstName),
                StringUtils.encodeEmojiString(lastName),
                "F", mProviderId, mClassId, base64, header);
    }
}
