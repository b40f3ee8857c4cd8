/*
 * Binds each LsBean's title, theme and age name to three text views in the layout supplied to the
 * constructor. Any of the three that is null or empty is shown as an empty string.
 */
package com.jaldedex.childfolio.new_course.adapter;

import cn.jmessage.support.qiniu.android.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.model.LessonplantaListModel;

public class LessonPlantaAdapter extends BaseQuickAdapter<LessonplantaListModel.DataBean.LsBean, BaseViewHolder> {
    public LessonPlantaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonplantaListModel.DataBean.LsBean item) {
        helper.setText(R.id.tvTitle, StringUtils.isNullOrEmpty(item.getTitle()) ? "" : item.getTitle())
                .setText(R.id.tvTheme, StringUtils.isNullOrEmpty(item.getTheme()) ? "" : item.getTheme())
                .setText(R.id.tvAgeName, StringUtils.isNullOrEmpty(item.getAgename()) ? "" : item.getAgename());
    }
}
