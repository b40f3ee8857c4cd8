package com.jaldedex.childfolio.event;

/**
 * A child report's moments were changed (edited, deleted): the report behind it should reload.
 */
public class SkillMomentEditEvent {
    public boolean isEdit;

    public SkillMomentEditEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
