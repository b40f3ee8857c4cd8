package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Child;

import java.util.List;

/**
 * The students chosen in MomentClassListActivity for the Story page (isStory).
 */
public class StroyChildListEvent {
    public List<Child> childObjects;
    public boolean isStory;

    public StroyChildListEvent(List<Child> childObjects, boolean isStory) {
        this.childObjects = childObjects;
        this.isStory = isStory;
    }
}
