package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.sutdiomoment.PersonalNote;

import java.util.List;

/**
 * The skill page's answer to the editor: the personal note to send with the moment.
 */
public class IndividualizedEvent {
    public List<PersonalNote> personalNote;

    public IndividualizedEvent(List<PersonalNote> personalNote) {
        this.personalNote = personalNote;
    }
}
