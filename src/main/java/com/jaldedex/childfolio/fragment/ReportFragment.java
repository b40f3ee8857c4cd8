/*
 * Builds a class report page. onCreateView reads the class from the arguments, sets the title and
 * asks the report service for the class summary, then show turns the returned ratings into rows
 * under ll_report_rows. The ratings are walked in order, and a student header is added each time
 * the child id changes, so ratings must arrive grouped by child. Each rating row opens
 * ChildReportMomentActivity with the class, child, skill and tag as extras. Errors only raise a
 * toast.
 */
package com.jaldedex.childfolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.ChildReportMomentActivity;
import com.jaldedex.childfolio.base.MySupportFragment;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.summary.SkillRating;
import com.jaldedex.childfolio.net.response.AllSkillRatingInfoResponse;
import com.jaldedex.childfolio.net.service.IReportService;
import com.lll.commonlibrary.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The moments tab's class report: each student of the class with the skills and tags of the
 * student's moments, from the server; a skill or tag opens the child's moments for it
 * (ChildReportMomentActivity).
 */
public class ReportFragment extends MySupportFragment {
    /**
     * Set in onCreateView from the "class" argument and passed on to every row's activity.
     */
    private ClassForMenu mClassForMenu;
    private LinearLayout mRows;

    public static ReportFragment newInstance(ClassForMenu classForMenu) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("class", classForMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // Needs the "class" argument that newInstance stores; a fragment made without arguments
        // throws here.
        mClassForMenu = (ClassForMenu) getArguments().getSerializable("class");
        mRows = view.findViewById(R.id.ll_report_rows);
        ((TextView) view.findViewById(R.id.tv_report_title)).setText(mClassForMenu.name);
        // The request is asynchronous, and its callbacks can arrive after the fragment has left
        // its activity, hence the getContext and getView checks below.
        RetrofitUtils.create(IReportService.class).getClassSummary(mClassForMenu.classId)
                .enqueue(new Callback<AllSkillRatingInfoResponse>() {
                    @Override
                    public void onResponse(Call<AllSkillRatingInfoResponse> call, Response<AllSkillRatingInfoResponse> response) {
                        AllSkillRatingInfoResponse res = response.body();
                        // A missing body, such as an HTTP error reply, shows the generic network
                        // error; a body with success false shows the server's own message.
                        if (res == null || !res.success) {
                            if (getContext() != null) {
                                ToastUtils.showToast(getContext(), res == null ? getString(R.string.str_net_error) : res.message);
                            }
                        } else if (getView() != null) {
                            // Rows are added only while the view still exists, so an answer that
                            // arrives after the view is destroyed is dropped.
                            show(res);
                        }
                    }

                    @Override
                    public void onFailure(Call<AllSkillRatingInfoResponse> call, Throwable t) {
                        if (getContext() != null) {
                            ToastUtils.showToast(getContext(), R.string.str_net_error);
                        }
                    }
                });
        return view;
    }

    /** A student's name heads the student's rows. */
    private void show(AllSkillRatingInfoResponse res) {
        // Starts as null, so the first rating always adds a header; a student whose ratings are
        // split by another student's ratings gets a second header.
        String child = null;
        for (final SkillRating rating : res.momentSkillRating) {
            if (!rating.childId.equals(child)) {
                child = rating.childId;
                TextView name = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_report_student, mRows, false);
                name.setText(rating.firstName + " " + rating.lastName);
                mRows.addView(name);
            }
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_report_rating, mRows, false);
            // A rating with a skillId is labelled as a skill row, otherwise as a tag row; both
            // formats take the name and the moment count, e.g. "Reading" with 4 moments.
            row.setText(getString(rating.skillId != null ? R.string.report_skill_row : R.string.report_tag_row,
                    rating.name, rating.momentCount));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChildReportMomentActivity.class);
                    // Both ids are sent whichever kind the row is; skill_id is null for a tag row.
                    intent.putExtra("class", mClassForMenu);
                    intent.putExtra("child_id", rating.childId);
                    intent.putExtra("skill_id", rating.skillId);
                    intent.putExtra("tag_id", rating.tagId);
                    startActivity(intent);
                }
            });
            mRows.addView(row);
        }
    }
}
