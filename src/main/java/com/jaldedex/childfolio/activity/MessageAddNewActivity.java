/*
 * Composes a class message and sends it in two stages. Recipients arrive through an
 * AddStoryChildListEvent on the greenrobot EventBus, images through SelectMediaDialog, and a
 * document through the system document picker returning to onActivityResult. On submit the input
 * is checked and upload starts one S3 transfer per file, counting them in mUploading. Each
 * Uploaded listener records its URL when its transfer completes, and the listener that brings the
 * count to zero calls send. send posts the message body to IMessageService.addMessage and closes
 * the screen on success. The loading dialog spans the whole sequence and is dismissed on the
 * server's answer or on the first upload error.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.event.AddStoryChildListEvent;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.service.IMessageService;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a message to the families of students of the current class: text up to MAX_LENGTH
 * characters, up to MAX_IMAGES images and one document (pdf, Word or Excel). Send uploads the
 * files to the S3 store (AwsUploadUtils.*ByMessage) and posts the message to the message host.
 */
public class MessageAddNewActivity extends BaseActivity {
    /**
     * Used both by the input LengthFilter and by the "n/500" counter, so the two always agree.
     */
    static final int MAX_LENGTH = 500;
    static final int MAX_IMAGES = 9;
    /**
     * Request code that lets onActivityResult tell the document picker's result apart from others.
     */
    private static final int REQUEST_FILE = 1;

    TextView mLengthTv;
    TextView mParentNames;
    ImageView mFileIv;
    ImageView mAddPicIv;
    ImageView mFileTypeIv;
    TextView mFileNameTv;
    TextView mFileSizeTv;
    EditText mContentTv;
    RecyclerView mPhotoContainer;
    /**
     * The document card; visible only while a document is attached.
     */
    RelativeLayout mFileLayout;

    /**
     * The chosen students; each AddStoryChildListEvent replaces the whole list rather than adding
     * to it.
     */
    private final List<Child> mChildren = new ArrayList<>();
    /**
     * Local paths of the chosen images in selection order; they are what the photo strip shows and
     * what upload sends.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Remote image URLs, added as each upload completes, so their order follows completion order
     * rather than selection order.
     */
    private final List<String> mImageUrls = new ArrayList<>();
    /**
     * Null when no document is attached; upload fills its url after the file reaches S3.
     */
    private MessageItem.Parameters.Attachment mAttachment;
    /**
     * The document's local path, read by upload as the source of the transfer.
     */
    private String mAttachmentPath;
    /**
     * Number of transfers still running; send is called when it drops to zero.
     */
    private int mUploading;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_add_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime, so the student choice can arrive while
        // another screen is on top; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The filter also cuts pasted text, so the content never exceeds 500 characters.
        mContentTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mLengthTv.setText("0/" + MAX_LENGTH);
        mContentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the counter live, for example "120/500" after 120 characters.
                mLengthTv.setText(s.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPhotoContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPhotoContainer.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Cells are squares of the message_image_size dimension, and CENTER_CROP fills
                // them without distortion.
                int size = getResources().getDimensionPixelSize(R.dimen.message_image_size);
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // image view.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Glide loads the local file asynchronously into the reused image view.
                Glide.with(MessageAddNewActivity.this).load(new File(mImages.get(position))).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return mImages.size();
            }
        });
        mFileLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The students picked: their families get the message. */
    @Subscribe
    public void onEvent(AddStoryChildListEvent event) {
        // Replaces the recipients with the event's children and rebuilds the "family of" label
        // from each child's family member name.
        mChildren.clear();
        mChildren.addAll(event.childObjects);
        List<String> names = new ArrayList<>();
        for (Child child : mChildren) {
            names.add(getString(R.string.message_family_of, child.fam_member.firstName + " " + child.fam_member.lastName));
        }
        // The names are joined with ", ", for example "Family of A B, Family of C D".
        mParentNames.setText(TextUtils.join(", ", names));
    }

    public void onOtherClick(View v) {
        switch (v.getId()) {
            case R.id.ll_message_add_to:
                // Passes the current class and a copy of the current choice as a Serializable
                // ArrayList, so the student list can start from what is already selected.
                startActivity(new Intent(this, MomentAddStudentListActivity.class)
                        .putExtra("classObject", CacheUtils.getCurrentClass())
                        .putExtra("mSelectedChilds", (Serializable) new ArrayList<>(mChildren)));
                break;
            case R.id.iv_message_add_img:
                // With all 9 image slots used, a toast explains the limit and no dialog opens.
                if (mImages.size() >= MAX_IMAGES) {
                    Toast.makeText(this, getString(R.string.message_max_images, MAX_IMAGES), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Asks only for the free slots; with 6 images chosen the dialog allows 3 more.
                new SelectMediaDialog(this).show(0, MAX_IMAGES - mImages.size(), new SelectMediaDialog.SelectListener() {
                    @Override
                    public void selectedFile(int type, List<LocalImageHelper.LocalFile> files) {
                        for (LocalImageHelper.LocalFile file : files) {
                            mImages.add(file.originalPath);
                        }
                        mPhotoContainer.getAdapter().notifyDataSetChanged();
                    }
                });
                break;
            case R.id.iv_message_add_file:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                        .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/pdf"});
                startActivityForResult(Intent.createChooser(intent, getString(R.string.message_choose_file)), REQUEST_FILE);
                break;
            case R.id.rl_message_doc:
                // Opens the attached document for preview, passing the Attachment object as it
                // stands.
                startActivity(new Intent(this, FileReaderActivity.class).putExtra("attachment", mAttachment));
                break;
            case R.id.tv_message_doc_delete:
                // Clearing mAttachment is enough to drop the document: upload and send check only
                // this field.
                mAttachment = null;
                mFileLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests, a cancelled picker and a result with no data.
        if (requestCode != REQUEST_FILE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The chosen URI is turned into a File; a null result leaves any earlier attachment
        // untouched.
        File file = ChildConfigUtils.getFileFromUri(data.getData(), this);
        if (file == null) {
            return;
        }
        // Lowercases the extension so checks are case-free; "Report.DOCX" gives "docx".
        String type = FileReaderActivity.getExtensionName(file.getName()).toLowerCase();
        // The size goes in as the byte count written as a decimal string.
        mAttachment = new MessageItem.Parameters.Attachment(file.getName(), type, String.valueOf(file.length()), file.getPath());
        mAttachmentPath = file.getPath();
        // Picks the type icon level: names starting with doc give 1, xls give 2, anything else
        // (pdf) gives 0.
        mFileTypeIv.setImageLevel(type.startsWith("doc") ? 1 : type.startsWith("xls") ? 2 : 0);
        mFileNameTv.setText(file.getName());
        mFileSizeTv.setText(Formatter.formatFileSize(this, file.length()));
        mFileLayout.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.toolbar_submit:
                // Recipients are checked first; after that any one of text, image or document is
                // enough. Text that is only whitespace counts as empty.
                if (mChildren.isEmpty()) {
                    Toast.makeText(this, R.string.message_no_recipient, Toast.LENGTH_SHORT).show();
                } else if (mContentTv.getText().toString().trim().isEmpty() && mImages.isEmpty() && mAttachment == null) {
                    Toast.makeText(this, R.string.message_no_content, Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
                break;
        }
    }

    /** Each image and the document to the S3 store; the message goes when the last is up. */
    private void upload() {
        // The dialog stays up until send gets an answer or an upload fails.
        showLoadingDialog();
        // Clears URLs left from an earlier attempt, so a retry does not send them twice.
        mImageUrls.clear();
        // One count per transfer; for example 3 images and a document give 4, and send waits for
        // all 4 completions.
        mUploading = mImages.size() + (mAttachment == null ? 0 : 1);
        for (final String path : mImages) {
            AwsUploadUtils.uploadPictureByMessage(this, path, false, new Uploaded() {
                @Override
                void done() {
                    // The URL is derived from the image's file name through the message naming
                    // helpers, not taken from the transfer result.
                    mImageUrls.add(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileNameByMessage(getContext(), new File(path).getName())));
                }
            });
        }
        if (mAttachment != null) {
            // A random UUID with the document's extension gives each upload its own key, whatever
            // the file is called.
            final String key = UUID.randomUUID().toString() + "." + mAttachment.type;
            AwsUploadUtils.uploadWordByMessage(this, mAttachmentPath, key, new Uploaded() {
                @Override
                void done() {
                    mAttachment.url = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getWordFileNameByMessage(getContext(), key));
                }
            });
        }
        // With no images and no document the counter starts at 0 and no listener will ever call
        // send, so it is called here.
        if (mUploading == 0) {
            send();
        }
    }

    private void send() {
        Map<String, Object> body = new HashMap<>();
        List<String> childIds = new ArrayList<>();
        for (Child child : mChildren) {
            childIds.add(child.childID);
        }
        // The class is the current cached class, the same one passed to the student picker.
        body.put("classId", CacheUtils.getCurrentClass().objectID);
        body.put("childIds", childIds);
        body.put("content", mContentTv.getText().toString());
        // Sent even when empty; it holds only the images whose uploads completed.
        body.put("pictureURLs", mImageUrls);
        if (mAttachment != null) {
            // The attachment is sent only when present and carries the url set during upload.
            body.put("attachment", mAttachment);
        }
        RetrofitPortUtils.create(IMessageService.class).addMessage(body).enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                dismissLoadingDialog();
                // Only a body with success set closes the screen. Otherwise the body's message is
                // shown, or the HTTP status message when there is no body.
                if (response.body() != null && response.body().success) {
                    Toast.makeText(getContext(), R.string.message_sent, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    networkRequestFailed(response.body() != null ? response.body().message : response.message());
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                dismissLoadingDialog();
                networkRequestFailed(t.getMessage());
            }
        });
    }

    /** One file's upload: done() on completion, then the message once none is left. */
    private abstract class Uploaded implements TransferListener {
        /**
         * Records this file's URL; it runs before the counter is decremented.
         */
        abstract void done();

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Only COMPLETED advances the count; other transfer states are ignored.
            if (state == TransferState.COMPLETED) {
                done();
                // The pre-decrement means exactly the last completion sees zero and calls send.
                if (--mUploading == 0) {
                    send();
                }
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        }

        @Override
        public void onError(int id, Exception ex) {
            // The first error calls cancelUpload, hides the dialog and shows the error. mUploading
            // is left as it is, but the next upload call resets it.
            AwsUploadUtils.cancelUpload(getContext());
            dismissLoadingDialog();
            networkRequestFailed(ex.getMessage());
        }
    }
}
