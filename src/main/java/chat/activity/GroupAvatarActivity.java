/*
 * Shows a group avatar decoded from a file path and saves it on request. onCreate decodes the
 * bitmap once into mAvatar, and the save button reuses that bitmap to write a copy into
 * CFConstant.IMAGE_FULL_CACHE_PATH. A toast reports the outcome, and the back row closes the
 * screen.
 */
package chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.lll.commonlibrary.util.BitmapUtils;

/**
 * A group's avatar (extra groupAvatarPath, an image file) shown large; save copies it to the
 * app's image folder.
 */
public class GroupAvatarActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.iv_groupAvatar)
    ImageView ivGroupAvatar;

    /**
     * Null when the path was missing or the file could not be decoded; the save handler checks
     * this before writing.
     */
    private Bitmap mAvatar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_avatar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BitmapFactory.decodeFile returns null for a file it cannot decode, and then the image
        // view keeps its layout default.
        mAvatar = BitmapFactory.decodeFile(getIntent().getStringExtra("groupAvatarPath"));
        if (mAvatar != null) {
            ivGroupAvatar.setImageBitmap(mAvatar);
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null path, whether from no bitmap or from saveBitmap2Local returning null, is
                // treated as a failed save.
                String path = mAvatar == null ? null : BitmapUtils.saveBitmap2Local(mAvatar, CFConstant.IMAGE_FULL_CACHE_PATH);
                Toast.makeText(GroupAvatarActivity.this, path == null ? R.string.chat_avatar_save_failed : R.string.save_success, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
