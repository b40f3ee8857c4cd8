package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.moment.Moment;

/**
 * A moment was created or changed (null: the list should reload).
 */
public class MomentEditEvent {
    public Moment mEditMoment;

    public MomentEditEvent(Moment moment) {
        mEditMoment = moment;
    }
}
