/*
 * Gathers app-wide helpers that read the session and role from SpHandler, mark and format rating
 * periods, and apply the saved language. It also turns errors and durations into display values.
 * Login state depends on the x-access-token and user_id entries, which userExit blanks.
 * activeRatingPeriod writes the status flags that getActiveRatingPeriod and makeRatingPeriod later
 * read, so it has to run first for those to reflect a choice.
 */
package com.jaldedex.childfolio.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.lll.commonlibrary.util.DipUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ComUtils {

    private static final String FORMAT_TIME = "%1$s:%2$s";


    /**
     * Logged in only when both the token and the user id are non-empty. After userExit both are
     * empty, so this returns false.
     */
    public static boolean isLogin(Context context) {
        return (!TextUtils.isEmpty(SpHandler.getInstance(context)
                .getString("x-access-token")) && !TextUtils
                .isEmpty(SpHandler.getInstance(context).getString("user_id")));
    }

    public static void userExit(Context context){
        SpHandler.getInstance(context).putString("x-access-token","");
        SpHandler.getInstance(context).putString("user_id","");
    }

    public static boolean isTeacherRole(Context context){
        // The stored role_type must equal "teacher" exactly, case included; a value such as
        // "Teacher" does not count.
        if(SpHandler.getInstance(context).getString("role_type").equals("teacher")) return true;
        else return false;
    }

    public static boolean isStudentRole(Context context){
        if(SpHandler.getInstance(context).getString("role_type").equals("student")) return true;
        else return false;
    }

    public static RatingPeriod activeRatingPeriod(RatingPeriod period, List<RatingPeriod> periodList){
        // Items whose ratingPeriodId matches the given period get status true and all others
        // false. period.status is set true only when a match is found; otherwise it keeps its
        // previous value.
        for(RatingPeriod item : periodList ){
            if(period.ratingPeriodId.equals(item.ratingPeriodId)){
                period.status = true;
                item.status = true;
            }else{
                item.status = false;
            }
        }
        return period;
    }

    public static RatingPeriod getActiveRatingPeriod(List<RatingPeriod> periodList){
        // Returns the first item with status true in list order, or null if none is set.
        for(RatingPeriod item : periodList ){
            if(item.status){
               return item;
            }
        }
        return null;
    }

    public static String makeRatingPeriod(RatingPeriod period , String activeTxt){
        if(period != null) {
            // Builds "start--end(name)" with each date formatted by DateUtils. When period.status
            // is true, "--" and activeTxt are appended, giving for example "...(Term 1)--Active".
            String tmpStr = DateUtils.formatRatingPeriodDate2tv(period.ratingPeriodStartDate) + "--" + DateUtils.formatRatingPeriodDate2tv(period.ratingPeriodEndDate) + "(" + period.ratingPeriodName + ")";
            if (period.status)
                return tmpStr + "--" + activeTxt;
            else
                return tmpStr;
        }else{
            return "";
        }
    }

    public static String makeRatingPeriodNoActive(RatingPeriod period ){
        if(period != null) {
            return DateUtils.formatRatingPeriodDate2tv(period.ratingPeriodStartDate) + "--" + DateUtils.formatRatingPeriodDate2tv(period.ratingPeriodEndDate) + "(" + period.ratingPeriodName + ")";
        }else{
            return "";
        }
    }

    public static String makeRatingPeriodNew(RatingPeriod period ){
        if(period != null) {
            return DateUtils.formatRatingPeriodDate2tv(period.ratingPeriodStartDate) + "--" + DateUtils.formatRatingPeriodDate2tv(period.ratingPeriodEndDate);
        }else{
            return "";
        }
    }


    /**
     * Width wraps the content, height comes from the skill_tag_item_height dimension, and 5dp
     * right and top margins space the items in the flexbox.
     */
    public static FlexboxLayout.LayoutParams createDefaultLayoutParams(Context mContext) {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, (int)mContext.getResources().getDimension(R.dimen.skill_tag_item_height));
        params.rightMargin = DipUtils.dp2px(mContext,5);
        params.topMargin = DipUtils.dp2px(mContext,5);

        return params;
    }

    /**
     * 设置语言环境：英文或中文
     */
    public static void setLanguageEnvironment(Context context) {
        // A stored value of 0 selects English and 1 selects simplified Chinese; the default -1 and
        // any other value leave the locale unchanged. Both the context's Resources and
        // LanguageUtils are updated.
        switch (SpHandler.getInstance(context).getInteger("language", -1)){
            case 0:
                Resources resources_en = context.getResources();
                DisplayMetrics displayMetrics_en =resources_en.getDisplayMetrics();
                Configuration configuration_en= resources_en.getConfiguration();
                configuration_en.locale = Locale.ENGLISH;
                resources_en.updateConfiguration(configuration_en, displayMetrics_en);
                LanguageUtils.updateLocale(context,LanguageUtils.LOCALE_ENGLISH);
                break;
            case 1:
                Resources resources_zh = context.getResources();
                DisplayMetrics displayMetrics_zh =resources_zh.getDisplayMetrics();
                Configuration configuration_zh= resources_zh.getConfiguration();
                configuration_zh.locale = Locale.SIMPLIFIED_CHINESE;
                resources_zh.updateConfiguration(configuration_zh, displayMetrics_zh);
                LanguageUtils.updateLocale(context,LanguageUtils.LOCALE_CHINESE);
                break;
        }
    }




    public static void setLanguageEnvironment(Context context,Activity activity) {
        // Unlike the single-argument overload, this one only updates LanguageUtils. It then calls
        // ActivityManager.recreateAllOtherActivity with the given activity.
        switch (SpHandler.getInstance(context).getInteger("language", -1)){
            case 0:
                LanguageUtils.updateLocale(context,LanguageUtils.LOCALE_ENGLISH);
                ActivityManager.getInstance().recreateAllOtherActivity(activity);
                break;
            case 1:
                LanguageUtils.updateLocale(context,LanguageUtils.LOCALE_CHINESE);
                ActivityManager.getInstance().recreateAllOtherActivity(activity);
                break;
        }
    }

    public static void setDraweeScaleType(Context mContext,SimpleDraweeView draweeView){
        // Builds a new hierarchy with BitmapScaleType as the actual-image scale type and replaces
        // the view's existing hierarchy with it.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                mContext.getResources())
                .setActualImageScaleType(new BitmapScaleType())
                .build();
        draweeView.setHierarchy(hierarchy);
    }

    public static int parseException(Throwable throwable) {
        int strResId;
        // Both timeout types map to the time-out message; every other throwable, including
        // IOException and JSONException, maps to the general network error.
        if (throwable instanceof SocketTimeoutException) {
            strResId = R.string.str_net_time_out;
        } else if (throwable instanceof ConnectTimeoutException) {
            strResId = R.string.str_net_time_out;
        } else if (throwable instanceof IOException) {
            strResId = R.string.str_net_error;
        } else if (throwable instanceof JSONException) {
            strResId = R.string.str_net_error;
        } else {
            strResId = R.string.str_net_error;
        }
        return strResId;
    }


    /**
     * 判断是否包含中文
     * @param str
     * @return True:包含,False:不包含
     */
    public static boolean isHaveChinese(String str){
        // find succeeds as soon as one character anywhere in str falls in the pattern's range.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if(m.find()){
            return true;
        }
        return false;

    }

    public static String getTime(int second) {

        // Hours are dropped: 3725 seconds gives 3725 % 3600 = 125, so minute 2 and second 5,
        // formatted as "02:05".
        int minute = second % 3600 / 60;
        int secondString = second % 3600 % 60;
        // Single-digit values get a leading zero so both parts are two characters long.
        String minuteString = String.valueOf(minute).length() == 1 ? "0" + minute : String.valueOf(minute);
        String secondS = String.valueOf(secondString).length() == 1 ? "0" + secondString : String.valueOf(secondString);
        return String.format(FORMAT_TIME, minuteString, secondS);
    }
}
