/*
 * Reads per-class permission flags from the cached current user's config map. It also converts
 * between files and Uris for sharing and reading media, and holds small helpers for activity-type
 * labels and week comparison. Each permission check fetches the user from CacheUtils anew, so it
 * sees whatever config was last cached, and falls back to true when there is no entry. Content
 * Uris are resolved first through the MediaStore DATA column. Failing that,
 * getPathFromInputStreamUri and createTemporalFileFrom copy the stream into the cache directory.
 */
package com.jaldedex.childfolio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import chat.utils.photovideo.takevideo.utils.FileUtils;

import com.aliyun.common.utils.L;
import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.pojo.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class ChildConfigUtils {

    /**
     * 比较用户的config与给定的config的JSON是否相同（忽略大小写）
     */
    public static boolean isConfigChange(User user1,Map<String,Config> user2){
        // Both sides are serialized with Gson and compared as JSON text ignoring case, so the
        // result is true when the two configs serialize to the same string; a null on either side
        // serializes as "null".
        Gson gson = new Gson();

        return gson.toJson(user1.childfolio_config).equalsIgnoreCase(gson.toJson(user2));

    }


    /**
     * Reads the STUDENTS_ACCESS_TAG_FOLDER flag of the entry keyed by tabStudent. With no config
     * map, or no entry for that key, access is granted by returning true.
     */
    public static boolean isStudentCanAccessTag(Context context, String tabStudent) {
        // getCurrentUser is called again for the null check, the key check and the read, so each
        // call works from the user cached at that moment.
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(tabStudent))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(tabStudent).STUDENTS_ACCESS_TAG_FOLDER;
        return true;
    }

    /**
     * Same lookup pattern keyed by classId. For example, a user whose config has no key "c1" gets
     * true for class "c1".
     */
    public static boolean isStudentCanSeeEachOtherWork(Context context, String classId) {
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(classId))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(classId).STUDENTS_MOMENT_SHARE;
        return true;
    }

    public static boolean isStudentHasAccess(Context context, String classId) {
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(classId))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(classId).STUDENTS_ACCESS;
        return true;
    }


    public static boolean isStudentAvailableToEditMoment(Context context, String classId) {
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(classId))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(classId).STUDENTS_MOMENT_EDITING;
        return true;
    }

    /**
     * The fallback of true here means approval is required when no entry exists, whereas in the
     * sharing, editing, comment and like checks true means the action is allowed.
     */
    public static boolean isStudentRequireApprovalToComment(Context context, String classId) {
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(classId))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(classId).STUDENTS_COMMENT_REQUIRE_APPROVAL;
        return true;
    }

    public static boolean isStudentRequireApprovalToMoment(Context context, String classId) {
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(classId))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(classId).STUDENTS_MOMENT_REQUIRE_APPROVAL;
        return true;
    }

    public static boolean isStudentAvailableToComment(Context context, String classId) {
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(classId))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(classId).STUDENTS_MOMENT_COMMENT;
        return true;
    }

    public static boolean isStudentAvailableToLike(Context context, String classId) {
        if (CacheUtils.getCurrentUser(context).childfolio_config != null && CacheUtils.getCurrentUser(context).childfolio_config.containsKey(classId))
            return CacheUtils.getCurrentUser(context).childfolio_config.get(classId).STUDENTS_MOMENT_LIKE;
        return true;
    }



    /**
     * 根据不同的系统版本来获取Uri
     */
    public static Uri getFileUri(Context context, String filePath) {
        File file = new File(filePath);
        return getFileUri(context, file);
    }

    /**
     * 根据不同的系统版本来获取Uri
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(file);
        }else {
            // The authority string has to match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context,"com.jaldedex.childfolio.fileprovider", file);
        }
        return uri;
    }

    /**
     * 获取绝对路径
     */
    public static File getFileFromUri(Uri uri, Context context) {
        if (uri == null)
            return null;

        String scheme = uri.getScheme();
        // A Uri without a scheme makes getScheme return null, and switching on a null String
        // throws NullPointerException. Schemes other than file and content give null.
        switch (scheme) {
            case ContentResolver.SCHEME_FILE:
                return new File(uri.getPath());
            case ContentResolver.SCHEME_CONTENT:
                return getFileFromContentUri(uri, context);
            default:
                return null;
        }
    }

    private static File getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null)
            return null;
        File file = null;
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        // Only the DATA path column and DISPLAY_NAME are queried; the name is kept to name the
        // cache copy in case the path turns out unusable.
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            String fileName;
            try {
                // An empty result returns null at once; the finally block still closes the cursor.
                if (!cursor.moveToFirst())
                    return null;

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);

                int columnIndex2 = cursor.getColumnIndex(filePathColumn[1]);
                fileName = cursor.getString(columnIndex2);
            } finally {
                cursor.close();
            }

            if (!TextUtils.isEmpty(filePath))
                file = new File(filePath);

            // 没有可用的本地路径时，把内容复制到缓存文件
            if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(filePath)) {
                // The copy is named after DISPLAY_NAME. If the copy also fails, filePath becomes
                // null and the file built from the DATA column, if any, is returned unchanged.
                filePath = getPathFromInputStreamUri(context, contentUri, fileName);
            }

            if (!TextUtils.isEmpty(filePath))
                file = new File(filePath);
        }
        // Null when the query returns no cursor or no rows, or when neither the column path nor the copy
        // produced a path.
        return file;
    }


    /**
     * Copies the stream behind uri into the cache directory and returns the copy's path. It
     * returns null when the Uri has no authority or any step throws, and logs errors with L.e
     * instead of propagating them.
     */
    public static String getPathFromInputStreamUri(Context context, Uri uri, String fileName) {
        InputStream inputStream = null;
        String filePath = null;
        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = createTemporalFileFrom(context, inputStream, fileName);
                filePath = file.getPath();
            } catch (Exception e) {
                L.e(e);
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (Exception e) {
                    L.e(e);
                }
            }
        }
        return filePath;
    }

    /**
     * Returns null only when inputStream is null. Otherwise it returns the target file,
     * overwriting any earlier copy with the same name.
     */
    private static File createTemporalFileFrom(Context context, InputStream inputStream,String fileName) throws IOException {
        File targetFile = null;
        int read;
        if (inputStream != null) {
            byte[] buffer = new byte[8 * 1024];
            // getName drops any directory parts, so "a/b.jpg" becomes "b.jpg". A null fileName
            // makes new File throw NullPointerException, which the caller turns into a null path.
            targetFile = new File(FileUtils.getCacheDir(context), new File(fileName).getName());
            File parentDir = targetFile.getParentFile();
            // The canonical comparison checks that the target resolves directly inside the cache
            // directory, rejecting a name such as ".." that would point to the cache directory's
            // parent.
            if (parentDir == null || !parentDir.getCanonicalFile().equals(targetFile.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (targetFile.exists()){
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);

            try {
                // Copies in 8 KB chunks until read returns -1 at end of stream. The output is
                // flushed and closed here, while the input stays open for the caller to close.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return targetFile;
    }

    /**
     * Maps type codes 101 to 104 to their label resources; any other code gets the same label as
     * 101.
     */
    public static String getActivityTypeContent(Context context, int type) {
        switch (type) {
            case 101:
                    return context.getString(R.string.course_text);
            case 102:
                return context.getString(R.string.course_pic);
            case 103:
                return context.getString(R.string.course_audio);
            case 104:
                return context.getString(R.string.course_video);
            default:
                return context.getString(R.string.course_text);
        }
    }

    /**
     * 是否与当前时间处于同一周
     */
    public static boolean isSameWeekWithToday(Date date) {
        if (date == null) {
            return false;
        } else {
            Calendar targetCal = Calendar.getInstance();
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date());
            targetCal.setTime(date);
            // WEEK_OF_YEAR follows the default locale's first day of week, so the same two dates
            // can fall in the same or different weeks depending on locale.
            int nowWeek = nowCal.get(Calendar.WEEK_OF_YEAR);
            int targetWeek = targetCal.get(Calendar.WEEK_OF_YEAR);
            // Same week number only counts when the dates are also less than eight days apart,
            // which excludes the same week number in another year.
            if (nowWeek == targetWeek
                    && Math.abs(nowCal.getTimeInMillis() - targetCal.getTimeInMillis()) < 8L * 24 * 60 * 60 * 1000) {
                return true;
            } else {
                return false;
            }
        }
    }
}
