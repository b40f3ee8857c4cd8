package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.moment.Moment;

/**
 * A moment was edited or uploaded (null: created); lists update its row or reload.
 */
public class MomentEditEvent {
    public Moment mEditMoment;

    public MomentEditEvent(Moment moment) {
        mEditMoment = moment;
    }
}
