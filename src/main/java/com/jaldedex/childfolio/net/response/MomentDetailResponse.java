/*
 * One moment with its details, read into moment beside CFBaseResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

public class MomentDetailResponse extends CFBaseResponse {
    public Moment moment;
}
