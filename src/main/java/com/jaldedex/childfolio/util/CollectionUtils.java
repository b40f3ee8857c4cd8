/*
 * Sorts lists in place with Collections.sort and anonymous comparators; nothing is returned, and
 * callers keep using the list they passed. Name orderings lower-case both sides before comparing,
 * except sortTag, which compares raw tag names. Date orderings parse the stored strings with
 * DateUtils.getDate. They put the newest first for unapproved items, moments and rating periods,
 * and the oldest first for moment comments. Collections.sort is stable, so elements that compare
 * equal keep their original relative order.
 */
package com.jaldedex.childfolio.util;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.jaldedex.childfolio.adapter.UnapprovedAdapter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassTeacher;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CollectionUtils {


    /**
     * 不区分大小写字母排序
     */
    public static void sortStringIgnoreCase(List<String> mString){
        // Lower-casing both strings makes "apple" sort before "Banana".
        Collections.sort(mString, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.toLowerCase().compareTo(rhs.toLowerCase());
            }
        });
    }

    /**
     * 不区分大小写字母排序
     */
    public static void sortChild(List mChildren){
        // The list is raw but the comparator casts to Child, so every element must be a Child with
        // a non-null fam_member and firstName.
        Collections.sort(mChildren, new Comparator<Child>() {
            @Override
            public int compare(Child lhs, Child rhs) {
                return lhs.fam_member.firstName.toLowerCase().compareTo(rhs.fam_member.firstName.toLowerCase());
            }
        });
    }

    /**
     * 不区分大小写字母排序
     */
    public static void sortTeacher(List mTeacher) {
        Collections.sort(mTeacher, new Comparator<ClassTeacher>() {
            @Override
            public int compare(ClassTeacher lhs, ClassTeacher rhs) {
                return lhs.FirstName.toLowerCase().compareTo( rhs.FirstName.toLowerCase());
            }
        });
    }

    public static void sortTagFolder(List<TagFolder> mTagFolder) {
        // 对标签本身进行一次排序
        for (TagFolder folder : mTagFolder) {
            if (folder.childfolio_tags != null && folder.childfolio_tags.size() > 0) {
                Collections.sort(folder.childfolio_tags, new Comparator<Tag>() {
                    @Override
                    public int compare(Tag lhs, Tag rhs) {
                        return lhs.tagName.toLowerCase().compareTo(rhs.tagName.toLowerCase());
                    }
                });
            }
        }
    }

    public static void sortTag(List<Tag> mTags) {
        // 对标签本身进行一次排序
        Collections.sort(mTags, new Comparator<Tag>() {
            @Override
            public int compare(Tag lhs, Tag rhs) {
                return lhs.tagName.compareTo(rhs.tagName);
            }
        });
    }


    /**
     * 未审核项按创建时间倒序排序
     */
    public static void sortUnapproved(List<UnapprovedAdapter.Unapproved> mUnapproved){
        // rhs is passed first to Long.compare, so the newest createdAt comes first.
        Collections.sort(mUnapproved, new Comparator<UnapprovedAdapter.Unapproved>() {
            @Override
            public int compare(UnapprovedAdapter.Unapproved lhs, UnapprovedAdapter.Unapproved rhs) {
                return Long.compare(DateUtils.getDate(rhs.createdAt).getTime(), DateUtils.getDate(lhs.createdAt).getTime());
            }
        });
    }

    public static void sortMomentComment(List<MomentComment> mMomentComment){
        Collections.sort(mMomentComment, new Comparator<MomentComment>() {
            @Override
            public int compare(MomentComment lhs, MomentComment rhs) {
                // Comments are ordered oldest first. When either createdAt is null the comparator
                // answers -1, whichever side is null.
                if (lhs.createdAt != null && rhs.createdAt != null) {
                    return Long.compare(DateUtils.getDate(lhs.createdAt).getTime(), DateUtils.getDate(rhs.createdAt).getTime());
                }else {
                    return -1;
                }

            }
        });
    }

    /**
     * 从menu过来的class要放在第一个，其他按照名字排序
     */
    public static void sortClassForMenu(ClassForMenu currentMenu, List<ClassForMenu> classForMenu){
        // The entry whose classId matches currentMenu sorts ahead of the rest. For example, with
        // current class B and names C, A, B the result is B, A, C. Without currentMenu the list is
        // in plain name order.
        Collections.sort(classForMenu, new Comparator<ClassForMenu>() {
            @Override
            public int compare(ClassForMenu lhs, ClassForMenu rhs) {
                if (currentMenu != null) {
                    if (lhs.classId.equals(currentMenu.classId)) return -1;
                    if (rhs.classId.equals(currentMenu.classId)) return 1;
                    return lhs.name.toLowerCase().compareTo(rhs.name.toLowerCase());
                } else {
                    return lhs.name.toLowerCase().compareTo(rhs.name.toLowerCase());
                }
            }
        });
    }

     public static void sortFolder(List<String> mFolderName, Map<String , List<LocalImageHelper.LocalFile>> mFolderMap){
         Collections.sort(mFolderName, new Comparator<String>() {
             @Override
             public int compare(String lhs, String rhs) {
                 // Folders holding more files come first. Every name in mFolderName must be a key
                 // of mFolderMap, or get returns null and size throws.
                 Integer sizeLhs = mFolderMap.get(lhs).size();
                 Integer sizeRhs = mFolderMap.get(rhs).size();
                 return sizeRhs.compareTo(sizeLhs);
             }
         });
     }


    public static void sortClassGroup(List<ClassGroup> classGroup){
        Collections.sort(classGroup, new Comparator<ClassGroup>() {
            @Override
            public int compare(ClassGroup lhs, ClassGroup rhs) {
                return lhs.classGroupName.toLowerCase().compareTo(rhs.classGroupName.toLowerCase());
            }
        });
    }

    public static void sortRatingGuide(List<RatingGuide> ratingGuide){
        Collections.sort(ratingGuide, new Comparator<RatingGuide>() {
            @Override
            public int compare(RatingGuide lhs, RatingGuide rhs) {
                // Ascending by orderNumber: 3 against 1 gives 3 - 1 = 2, a positive result, so 1
                // sorts first.
                return lhs.orderNumber - rhs.orderNumber;
            }
        });
    }

    public static void sortMoment(List<Moment> moments) {
        Collections.sort(moments, new Comparator<Moment>() {
            @Override
            public int compare(Moment lhs, Moment rhs) {
                // Newest publishedTime first. If rhs is null, its time is empty, or either time
                // fails to parse, the result is -1, which places lhs ahead.
                if (rhs != null && !StringUtil.isEmpty(rhs.publishedTime) && DateUtils.getDate(rhs.publishedTime) != null && DateUtils.getDate(lhs.publishedTime) != null) {
                    return Long.compare(DateUtils.getDate(rhs.publishedTime).getTime(), DateUtils.getDate(lhs.publishedTime).getTime());
                }
                return -1;
            }
        });
    }

    public static void sortRatingPeriod(List<RatingPeriod> ratingPeriod){
        Collections.sort(ratingPeriod, new Comparator<RatingPeriod>() {
            @Override
            public int compare(RatingPeriod lhs, RatingPeriod rhs) {
                // The latest ratingPeriodStartDate comes first, since rhs is the first argument to
                // Long.compare.
                return Long.compare(DateUtils.getDate(rhs.ratingPeriodStartDate).getTime(), DateUtils.getDate(lhs.ratingPeriodStartDate).getTime());
            }
        });
    }

}
