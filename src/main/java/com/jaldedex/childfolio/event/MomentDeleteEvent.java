package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.moment.Moment;

/**
 * A moment was deleted; lists take its row away.
 */
public class MomentDeleteEvent {
    public Moment mDeleteMoment;

    public MomentDeleteEvent(Moment moment) {
        mDeleteMoment = moment;
    }
}
