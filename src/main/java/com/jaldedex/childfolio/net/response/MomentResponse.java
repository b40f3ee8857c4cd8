/*
 * Callers paging through moments get each page's entries in moments, added to CFBaseResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.List;

/**
 * One page of moments.
 */
public class MomentResponse extends CFBaseResponse {
    public List<Moment> moments;
}
