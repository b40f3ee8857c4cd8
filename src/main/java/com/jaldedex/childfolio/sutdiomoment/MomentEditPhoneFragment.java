/*
 * Builds the moment editor's detail page: a caption box, a multiple-choice list of the class's
 * active students, a photo picker and a link to the skill page. pageInit fills the list from the
 * cached current class when its id matches, else from the server, and ticks the students the
 * moment already has. The host MomentEditActivity reads the ticked students through getChildren
 * into its mChildList, and setRequest copies the caption, student ids and picked photos into the
 * request. The picked photos and the student rows exist only in this fragment's fields.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.WriteNoteActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The moment editor's detail page: the text, photos from the device, the students of the class,
 * and the way to the skills.
 */
public class MomentEditPhoneFragment extends BaseFragment {
    @BindView(R.id.et_caption)
    EditText mEtCaption;
    @BindView(R.id.lv_students)
    ListView mLvStudents;
    @BindView(R.id.tv_skills)
    TextView mTvSkills;
    @BindView(R.id.tv_photos)
    TextView mTvPhotos;
    /**
     * The moment being edited, or null for a new one; pageInit, showStudents and setRequest each
     * check it before use.
     */
    Moment mMoment;
    String mClassId;
    /**
     * The active students in the list's row order, so a row index is also an index into this list.
     */
    List<ClassChild> mStudents = new ArrayList<>();
    List<LocalImageHelper.LocalFile> mPhotos = new ArrayList<>();

    /**
     * Builds the page for a moment, null for a new one, and for the class whose students it lists.
     */
    public static MomentEditPhoneFragment getInstance(Moment moment, String classId, boolean isEditStudent) {
        MomentEditPhoneFragment f = new MomentEditPhoneFragment();
        f.mMoment = moment;
        f.mClassId = classId;
        return f;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_edit;
    }

    @Override
    public void pageInit() {
        // the students of the class the editor was opened for: the current class's, else the server's
        Class c = CacheUtils.getCurrentClass();
        // A cached class with the same id skips the network; if the server call fails or returns
        // no class, the list simply stays empty.
        if (c != null && c.objectID.equals(mClassId)) showStudents(c);
        else RetrofitUtils.create(IClassService.class).getClassById(mClassId).enqueue(new Callback<ClassResponse>() {
            @Override
            public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                if (response.body() != null && response.body().classObject != null) showStudents(response.body().classObject);
            }

            @Override
            public void onFailure(Call<ClassResponse> call, Throwable t) {
            }
        });
        // The caption is prefilled for an edit; tapping it opens the note writer with the current
        // text under the writenote extra.
        if (mMoment != null) mEtCaption.setText(mMoment.momentCaption);
        mEtCaption.setOnClickListener(v -> startActivity(new Intent(getContext(), WriteNoteActivity.class).putExtra("writenote", mEtCaption.getText().toString())));
        // Each tap copies the ticked students to the host's mChildList, keeping it in step with
        // the list.
        mLvStudents.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            ((MomentEditActivity) getActivity()).mChildList = getChildren();
        });
        // The dialog's result replaces the earlier pick rather than adding to it; the label takes
        // the count both as the plural quantity and as the format argument, so three files pass 3
        // twice.
        mTvPhotos.setOnClickListener(v -> new SelectMediaDialog(getContext()).show(0, 9, (type, files) -> {
            mPhotos = files;
            mTvPhotos.setText(getResources().getQuantityString(R.plurals.moment_photos, files.size(), files.size()));
        }));
        // The host gets the ticked students before the switch, since the skill page rates its
        // chosen skill once for each student in mChildList.
        mTvSkills.setOnClickListener(v -> {
            MomentEditActivity a = (MomentEditActivity) getActivity();
            a.mChildList = getChildren();
            a.switchFragment(MomentEditActivity.INDEX_SKILL);
            a.setSkillTitle();
        });
    }

    private void showStudents(Class c) {
        // Replaces the rows with the class's active children, each shown as first name, a space,
        // then last name.
        mStudents = c.getAllActiveChildList();
        List<String> names = new ArrayList<>();
        for (ClassChild s : mStudents) names.add(s.fam_member.firstName + " " + s.fam_member.lastName);
        mLvStudents.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        mLvStudents.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Ticks each row whose childID matches one of the moment's children; a moment child not in
        // the class ticks nothing.
        if (mMoment != null && mMoment.childFolioMomentChildren != null)
            for (Child m : mMoment.childFolioMomentChildren)
                for (int i = 0; i < mStudents.size(); i++)
                    if (mStudents.get(i).childID.equals(m.childID)) mLvStudents.setItemChecked(i, true);
    }

    /** The students ticked in the list. */
    List<Child> getChildren() {
        // Builds new Child objects holding only the id and family member, one per ticked row, in
        // row order; with no rows ticked the list is empty.
        List<Child> list = new ArrayList<>();
        for (int i = 0; i < mStudents.size(); i++) {
            if (mLvStudents.isItemChecked(i)) {
                Child c = new Child();
                c.childID = mStudents.get(i).childID;
                c.fam_member = mStudents.get(i).fam_member;
                list.add(c);
            }
        }
        return list;
    }

    public void setSkillsNum(int num) {
        // Appends the count in brackets to the label, so 2 skills show the label followed by "
        // (2)".
        mTvSkills.setText(mTvSkills.getContext().getString(R.string.str_add_moment_skill) + " (" + num + ")");
    }

    public void setRequest(MomentEditRequest request) {
        // an edit keeps the moment's own values (pictures, tags, the private flag) under the page's
        if (mMoment != null) request.setMomentRequestDetail(mMoment);
        request.momentCaption = mEtCaption.getText().toString();
        List<String> ids = new ArrayList<>();
        for (Child c : getChildren()) ids.add(c.childID);
        // No ticked student is sent as null, not as an empty list.
        request.childId = ids.isEmpty() ? null : ids;
        // A copy, so the request and the page do not share one list.
        request.localFiles = new ArrayList<>(mPhotos);
    }

    // The page has no help overlay of its own: the editor's covers it.
    public void hideHelpLayout() {
    }

    public void showHelpLayout() {
    }

    public void hideKeyboard() {
        // Uses the caption's window token, so the caption must still be attached to a window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtCaption.getWindowToken(), 0);
    }
}
