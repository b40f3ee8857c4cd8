package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Child;

import java.util.List;

/**
 * The students chosen in MomentClassListActivity; isStory: chosen for a story rather than the
 * moments list.
 */
public class MomentChildListEvent {
    public List<Child> childObjects;
    public boolean isStory;

    public MomentChildListEvent(List<Child> childObjects, boolean isStory) {
        this.childObjects = childObjects;
        this.isStory = isStory;
    }
}
