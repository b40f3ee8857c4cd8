package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;

import java.util.List;

/**
 * A class's moments and comments waiting for approval.
 */
public class UnapprovedResponse extends CFBaseResponse {
    public List<Moment> moments;
    public List<MomentComment> comments;
}
