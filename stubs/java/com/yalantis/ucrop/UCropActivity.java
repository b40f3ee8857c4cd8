// Stands in for uCrop's UCropActivity: crops the picture to the centred part of the asked aspect ratio, scaled down to the asked size, and writes it as a JPEG to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT);
        // file Uris are opened as files (a resolver's stream of a file can't be closed on the test JVM)
        try (InputStream src = "file".equals(input.getScheme()) ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input);
             OutputStream dst = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            Bitmap picture = BitmapFactory.decodeStream(src);
            float aspect = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 1f) / in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 1f);
            int w = picture.getWidth(), h = picture.getHeight();
            int cw = Math.min(w, Math.round(h * aspect)), ch = Math.min(h, Math.round(cw / aspect));
            Bitmap cropped = Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);
            float scale = Math.min(1f, Math.min(in.getIntExtra(UCrop.EXTRA_MAX_X, cw) / (float) cw,
                    in.getIntExtra(UCrop.EXTRA_MAX_Y, ch) / (float) ch));
            Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, dst);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
