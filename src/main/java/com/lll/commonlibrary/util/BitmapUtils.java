package com.lll.commonlibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmaps as the server takes them.
 */
public class BitmapUtils {

    /** The bitmap as a JPEG, in base64. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A small copy (200 pixels on its longer side) of the picture at srcPath, written to destDir. */
    public static String createThumbnail(String srcPath, String destDir) {
        return createThumbnailwithSize(srcPath, destDir, 200);
    }

    /**
     * A JPEG copy of the picture at srcPath in destDir, scaled down to size pixels on its longer
     * side (never up); its path, or null when the picture can't be read or written. A copy of that
     * size made again keeps its name, so a URL made from the first copy's name fits the second.
     */
    public static String createThumbnailwithSize(String srcPath, String destDir, int size) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        String name = new File(srcPath).getName();
        return save(scaled, FileUtils.createFile(destDir, name.startsWith(size + "_") ? name : size + "_" + name));
    }

    /** The bitmap as a new JPEG in destDir; its path, or null when it can't be written. */
    public static String saveBitmap2Local(Bitmap bitmap, String destDir) {
        return save(bitmap, FileUtils.createFile(destDir, System.currentTimeMillis() + ".jpg"));
    }

    private static String save(Bitmap bitmap, File out) {
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return null;
        }
        return out.getPath();
    }
}
