/*
 * Declares the student edit screen's pair: the presenter's addStudent sends a student's details,
 * and the view receives the server's child record through addStudentSuccess or a message through
 * its base failure callback.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

public interface IStudentContract {

    interface IStudentEditView extends IBaseView<IStudentEditPresenter> {
        void addStudentSuccess(ClassChild child);

        void addAllStudentSuccess();
    }

    interface IStudentEditPresenter extends IBasePresenter {
        /** childId null adds a student; base64Image and fileName may be empty. */
        void addStudent(String childId, String firstName, String lastName, String gender, String providerId,
                        String classId, String base64Image, String fileName);
    }
}
