/*
 * Pairs the tag-folder screen with its presenter: the presenter loads a class's tag folders and
 * reports through getTagFolderSuccess or the base view's networkRequestFailed; TagManagePresenter
 * calls neither createTagSuccess nor filterFagSuccess.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.List;

public interface ITagContract {

    interface ITagFolderView extends IBaseView<ITagFolderPresenter> {
        void createTagSuccess(Tag tag);

        void getTagFolderSuccess(List<TagFolder> tagFolders);

        void filterFagSuccess(List<Tag> tags);
    }

    interface ITagFolderPresenter extends IBasePresenter {
        void getTagFolderByClassId(String classId);
    }
}
