/*
 * Wraps a lesson or a group header for the sectioned adapter. The two-argument form holds the
 * header JSON string that convertHead parses. The one-argument form holds a single LessonsBean for
 * convert.
 */
package com.jaldedex.childfolio.new_course.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.jaldedex.childfolio.new_course.model.LessonplantaDetailModel;

public class LessonPlantaDetailSection extends SectionEntity<LessonplantaDetailModel.DataBean.ListBean.LessonsBean> {
    public LessonPlantaDetailSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LessonPlantaDetailSection(LessonplantaDetailModel.DataBean.ListBean.LessonsBean lessonsBean) {
        super(lessonsBean);
    }
}
