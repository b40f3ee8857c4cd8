/*
 * Declares view and presenter pairs for managing a class's groups and for inviting a teacher to a
 * class. Both group callbacks carry a list of groups, so a view can redraw from it after a create
 * or a remove.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;

import java.util.List;

public interface IClassContract {

    interface IGroupView extends IBaseView<IGroupPresenter> {
        void createGroupSuccess(List<ClassGroup> groups);

        void removeGroupSuccess(List<ClassGroup> groups);
    }

    interface IGroupPresenter extends IBasePresenter {
        void createGroup(ClassGroup classGroup);

        void removeGroup(String classId, String classGroupId);
    }

    interface ITeacherInviteView extends IBaseView<ITeacherInvitePresenter> {
        void inviteTeacherSuccess();
    }

    interface ITeacherInvitePresenter extends IBasePresenter {
        void inviteTeacher(String email, String userId, String classId);
    }
}
