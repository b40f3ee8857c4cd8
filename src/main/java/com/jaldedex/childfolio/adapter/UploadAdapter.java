/*
 * Lists pending moment uploads (MomentEditRequest) through the app's BaseAdapter, which takes its
 * row layout from getLayoutID and calls onBindView for each position. Each bind looks up the row's
 * views from the holder's convert view, then fills in the time, the upload status, the caption and
 * a preview chosen from the first local file. The status is either a red failure message with
 * retry shown or a blue waiting message with retry hidden.
 */
package com.jaldedex.childfolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.List;

public class UploadAdapter extends BaseAdapter {

    /**
     * The view fields are overwritten on every bind, so they point at the row bound last, not at
     * any particular position.
     */
    private Context mContext;
    private List<MomentEditRequest> mList;
    private SimpleDraweeView imageview;
    private TextView mContent;
    private TextView mTime;
    private TextView mStatus;
    private TextView mRetry;
    private ImageView mAudio;
    private ImageView mVideo;
    private FrameLayout mImageLayout;
    private Button mDeleteBtn;

    public UploadAdapter(Context context, List<MomentEditRequest> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public void onBindView(BaseViewHolder baseViewHolder, int position) {

        imageview = (SimpleDraweeView) baseViewHolder.getConvertView().findViewById(R.id.sv_big_image);
        mContent = (TextView) baseViewHolder.getConvertView().findViewById(R.id.tv_moment_des);
        mTime = (TextView) baseViewHolder.getConvertView().findViewById(R.id.tv_time);
        mStatus = (TextView) baseViewHolder.getConvertView().findViewById(R.id.tv_status);
        mRetry = (TextView) baseViewHolder.getConvertView().findViewById(R.id.tv_upload_retry);
        mAudio = (ImageView) baseViewHolder.getConvertView().findViewById(R.id.iv_audio);
        mVideo = (ImageView) baseViewHolder.getConvertView().findViewById(R.id.iv_video);
        mImageLayout = (FrameLayout) baseViewHolder.getConvertView().findViewById(R.id.fl_image);
        mDeleteBtn = (Button) baseViewHolder.getConvertView().findViewById(R.id.btn_delete);

        MomentEditRequest moment = mList.get(position);

        // The language is read from preferences, with -1 when it is unset; any value other than 0,
        // including -1, makes the formatter's flag true.
        int lang = SpHandler.getInstance(mContext).getInteger("language", -1);
        SpHandler.getInstance(mContext).getBoolean("upload", false);
        mTime.setText(DateUtils.formatMomentListItemTimeForCNorEN(moment.publishedTime, lang != 0));

        // Both branches set the text, the color and the retry visibility, so a recycled row is
        // fully reset whichever state it showed before.
        if (moment.isUploadFailure) {
            mStatus.setText(mContext.getString(R.string.moment_upload_failed));
            mStatus.setTextColor(Color.RED);
            mRetry.setVisibility(View.VISIBLE);
        } else {
            mStatus.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            mStatus.setText(mContext.getString(R.string.moment_upload_watting));
            mRetry.setVisibility(View.GONE);
        }

        // The caption is decoded from its stored emoji encoding. An empty caption uses INVISIBLE
        // rather than GONE, so the row keeps the caption's space.
        if (!TextUtils.isEmpty(moment.momentCaption)) {
            mContent.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            mContent.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.INVISIBLE);
        }

        // Only the first local file drives the preview. With no files, the image, video and audio
        // views are hidden.
        mImageLayout.setVisibility(View.GONE);
        mVideo.setVisibility(View.GONE);
        mAudio.setVisibility(View.GONE);
        if (moment.localFiles != null && moment.localFiles.size() > 0) {
            // momentType is checked before the file type, so a video moment shows its thumbnail
            // and play icon whatever its first file is, and momentType must be non-null here. A
            // first file of type 2 shows only the audio icon and loads no image; any other type
            // loads the file's original path.
            if (moment.momentType.equals("video")) {
                mImageLayout.setVisibility(View.VISIBLE);
                mVideo.setVisibility(View.VISIBLE);
                mAudio.setVisibility(View.GONE);
                ImageUtil.loadImage(mContext, moment.localFiles.get(0).thumbnailPath, imageview);
            } else if (moment.localFiles.get(0).type == 2) {
                mAudio.setVisibility(View.VISIBLE);
                mImageLayout.setVisibility(View.GONE);
                mVideo.setVisibility(View.GONE);
            } else {
                mImageLayout.setVisibility(View.VISIBLE);
                mVideo.setVisibility(View.GONE);
                mAudio.setVisibility(View.GONE);
                ImageUtil.loadImage(mContext, moment.localFiles.get(0).originalPath, imageview);
            }
        }

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed in, so it changes whenever the caller's
        // list does.
        return mList.size();
    }

    @Override
    public boolean clickable() {
        return true;
    }

    @Override
    public boolean longClickable() {
        return false;
    }

    @Override
    public int getLayoutID(int i) {
        // Every position uses the same layout; the position argument is ignored.
        return R.layout.layout_item_moment_upload;
    }
}
