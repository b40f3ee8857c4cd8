/*
 * Holds the preference key names used across the app and a process-wide wrapper over one private
 * SharedPreferences file. getInstance builds the wrapper from the application context. Each typed
 * put writes through one shared editor, commits synchronously and returns whether the write
 * reached storage. Each get returns a fixed default when the key is absent.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHandler {

    public static final String first_use = "first_use";
    public static final String role_type = "role_type";
    public static final String costomId = "costomId";
    public static final String isus_server = "isus_server";
    public static final String language = "language";
    public static final String class_id = "class_id";
    public static final String teacher_id = "teacher_id";
    public static final String user_id = "user_id";
    /**
     * The constant name differs from the stored key: values are kept under "status".
     */
    public static final String active_status = "status";
    public static final String isTeacherLogin = "is_teacher";

    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
    public static final String LOGIN_PWD = "LOGIN_PWD";

    public static final String base_url = "base_url";
    public static final String token = "x-access-token";
    public static final String upload = "upload";

    public static final String COURSE_CLASS_ID = "course_class_id";
    public static final String COURSE_CLASS_NAME = "course_class_name";

    public static final String FA_H5_BUILDID = "FA_H5_BUILDID";
    /**
     * A plain static flag that is not persisted: it lives only in memory and starts as false in
     * each new process.
     */
    public static boolean isSplashActivityStarted = false;

    public static final String SPLASH_ACTIVITY_COUNT = "SPLASH_ACTIVITY_COUNT";

    public static final String DAILY_REPORT_MODEL_BUILDID = "DAILY_REPORT_MODEL_BUILDID";

    public static final String COMMUNITY_MODEL_BUILDID = "COMMUNITY_MODEL";

    public static final String LEARNING_STUDIO_MODEL_BUILDID = "LEARNING_STUDIO_MODEL";

    // 关于帮助
    public final static String help_notification_show = "help_notification_show";
    public final static String help_moment_show = "help_moment_show";
    public final static String help_report_show = "help_report_show";
    public final static String help_child_notification_show = "help_child_notification_show";
    public final static String help_unapproved_show = "help_unapproved_show";
    public final static String help_child_moment_show = "help_child_moment_show";
    public final static String help_child_summary_show = "help_child_summary_show";
    public final static String help_skill_assessment_show = "help_skill_assessment_show";
    public final static String help_moment_edit_show = "help_moment_edit_show";

    public static final String LEARNING_STORY_MODEL_BUILDID = "LEARNING_STORY_MODEL_BUILDID";

    /**
     * Shares its key string with LEARNING_STUDIO_MODEL_BUILDID, so both constants read and write
     * the same stored value.
     */
    public static final String LEARN_PLAN_BUILDID = "LEARNING_STUDIO_MODEL";

    public final static String login_email = "login_email";

    public static final String MESSAGE_MODEL_BUILDID = "MESSAGE_MODEL_BUILDID";
    //===基于SharedPreferences的封装====

    private static final String SP_NAME = "CHILD_FOLIO_SP";//   Child Folio  子女档案馆
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private static SpHandler mInstance;
    private static Object lock = new Object();

    /**
     * Later calls ignore the context passed in and return the first instance.
     */
    public static SpHandler getInstance(Context context) {
        if (mInstance == null) {
            synchronized (lock) {
                mInstance = new SpHandler(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    private SpHandler(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        mSP = context.getSharedPreferences(SP_NAME, 0);//0表示文件的访问权限==私有，只有当前的调用者可以访问
        // One editor is reused for every put; since each put commits at once, no write is left
        // pending between calls.
        mEditor = mSP.edit();
    }

    public boolean putString(String key, String value) {
        mEditor.putString(key, value);
        // commit writes on the calling thread and returns false if the write to storage fails.
        return mEditor.commit();
    }

    public String getString(String key) {
        // A missing key reads as an empty string here, and as false, 0 and 0L in the other
        // one-argument getters.
        return mSP.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mSP.getString(key, defValue);
    }

    public boolean putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return mEditor.commit();
    }

    public boolean getBoolean(String key) {
        return mSP.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSP.getBoolean(key, defValue);
    }

    /**
     * A null Integer, or a null Long in putLong, throws NullPointerException when unboxed for the
     * editor.
     */
    public boolean putInteger(String key, Integer value) {
        mEditor.putInt(key, value);
        return mEditor.commit();
    }

    public Integer getInteger(String key) {
        return getInteger(key, 0);
    }

    public Integer getInteger(String key, int defValue) {
        return mSP.getInt(key, defValue);
    }

    public boolean putLong(String key, Long value) {
        mEditor.putLong(key, value);
        return mEditor.commit();
    }

    public Long getLong(String key) {
        return mSP.getLong(key, 0);
    }
}
