package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

/**
 * The moment as stored after a create or edit.
 */
public class MomentEditResponse extends CFBaseResponse {
    public Moment moment;
}
