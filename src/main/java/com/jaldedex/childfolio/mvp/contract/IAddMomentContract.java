/*
 * Declares the view and presenter pairs for adding a moment and for picking a saved moment
 * template. The add screen receives the loaded class and hears when a template is saved, and the
 * picker receives one user's templates.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;
import com.jaldedex.childfolio.net.pojo.classes.Class;

import java.util.List;

public interface IAddMomentContract {

    interface IAddMomentView extends IBaseView<IAddMomentPresenter> {
        void getClassSuccess(Class kindergartenClass);

        void saveTemplateSuccess();
    }

    interface IAddMomentPresenter extends IBasePresenter {
        void saveTemplate(String content, String userId);
    }

    interface ISelectTemplateView extends IBaseView<ISelectTemplatePresenter> {
        void getTemplateSuccess(List<MomentTemplate> list);
    }

    interface ISelectTemplatePresenter extends IBasePresenter {
        void getTemplateByUserId(String userId);
    }
}
