package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.moment.Moment;

/**
 * A moment was liked or unliked (on its detail screen); lists update its row.
 */
public class MomentLikeEvent {
    public Moment mLikeMoment;

    public MomentLikeEvent(Moment moment) {
        mLikeMoment = moment;
    }
}
