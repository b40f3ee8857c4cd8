package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Child;

import java.util.List;

/**
 * The students chosen for a story in MomentAddStudentListActivity.
 */
public class AddStoryChildListEvent {
    public List<Child> childObjects;

    public AddStoryChildListEvent(List<Child> childObjects) {
        this.childObjects = childObjects;
    }
}
