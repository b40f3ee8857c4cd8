/*
 * Holds int codes 1000 to 1006, one per event kind, so that senders and receivers compare against
 * shared constants.
 */
package com.jaldedex.childfolio.event;

public class EventBusCode {
    public static final int JS_UPDATE_CODE = 1000;//js更新
    public static final int JS_NOT_UPDATE_CODE = 1001;//js 无需更新
    public static final int JS_ERROR = 1002;
    public static final int ZIP_UNZIP_FINISH = 1003;
    public static final int ZIP_UNZIP_ERROR = 1004;
    public static final int COURSE_COLLTION_CODE = 1005;//课程收藏反馈
    public static final int COURSE_TEACHER_TRAIN_CODE=1006;//老师培训任务
}
