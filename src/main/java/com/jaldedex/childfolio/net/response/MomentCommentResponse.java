/*
 * Answer to ICommentService.getAllMomentComment; the moment's comments arrive in the comments
 * list.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;

import java.util.List;

/**
 * A moment's comments.
 */
public class MomentCommentResponse extends CFBaseResponse {
    public List<MomentComment> comments;
}
