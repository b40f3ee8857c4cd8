/*
 * Renders a sectioned lesson list. Header rows carry a JSON string that convertHead parses into a
 * map and reads for "typename", "icon" and "color". Body rows each wrap one lesson, and convert
 * binds its title, angle and picture. convert also uses the lesson's isLast flag to pick the
 * closing background for the final lesson of a group.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jmessage.support.qiniu.android.utils.StringUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.model.LessonplantaDetailModel;

import io.intercom.com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonPlantaDetailAdapter extends BaseSectionQuickAdapter<LessonPlantaDetailSection, BaseViewHolder> {
    public LessonPlantaDetailAdapter(int layoutResId, int sectionHeadResId, List<LessonPlantaDetailSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LessonPlantaDetailSection item) {
        Gson gson = new Gson();
        // A new Gson parses the header JSON into a raw HashMap on each bind. A header without
        // "typename" shows the text "null", because String.valueOf turns a missing value into that
        // word.
        Map map = gson.fromJson(item.header, HashMap.class);
        helper.setText(R.id.tvHead, String.valueOf(map.get("typename")));
        // In this adapter library setGone(id, true) makes the view visible and false makes it
        // GONE. So the icon is shown and loaded only when "icon" is present and not "".
        if (map.get("icon") != null && !map.get("icon").toString().equals("")) {
            helper.setGone(R.id.iv, true);
            Glide.with(mContext).load(String.valueOf(map.get("icon"))).into((ImageView) helper.getView(R.id.iv));
        } else {
            helper.setGone(R.id.iv, false);
        }

        // Color.parseColor expects a form such as "#RRGGBB". With no "color" entry the header's
        // text color is not touched.
        if (map.get("color") != null && !map.get("color").toString().equals("")) {
            ((TextView) helper.getView(R.id.tvHead)).setTextColor(Color.parseColor(map.get("color").toString()));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonPlantaDetailSection item) {
        final LessonplantaDetailModel.DataBean.ListBean.LessonsBean t = item.t;
        helper.setText(R.id.tvTitle, StringUtils.isNullOrEmpty(t.getTitle()) ? "" : t.getTitle())
                .setText(R.id.tvAnglename, StringUtils.isNullOrEmpty(t.getAngle()) ? "" : t.getAngle());
        // The angle row is shown only for a non-null, non-empty angle, mirroring the text set just
        // above.
        if (t.getAngle() != null && !t.getAngle().equals("")) {
            helper.setGone(R.id.llAnglename, true);
        } else {
            helper.setGone(R.id.llAnglename, false);
        }

        // The last lesson of a group gets the bottom background and no divider line. Every other
        // lesson gets the plain body background with the line shown.
        if (t.isLast()) {
            helper.setBackgroundRes(R.id.ll, R.drawable.lesson_planta_detail_body_bottom_bg);
            helper.setGone(R.id.line, false);
        } else {
            helper.setBackgroundRes(R.id.ll, R.drawable.lesson_planta_detail_body_bg);
            helper.setGone(R.id.line, true);
        }


        Glide.with(mContext).load(t.getPicurl()).into((ImageView) helper.getView(R.id.iv));

    }
}
