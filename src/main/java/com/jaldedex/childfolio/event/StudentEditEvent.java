/*
 * ClassManageFragment reloads all of the class's data whenever this event arrives.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

/**
 * A student added or edited.
 */
public class StudentEditEvent {
    public ClassChild child;

    public StudentEditEvent(ClassChild child) {
        this.child = child;
    }
}
