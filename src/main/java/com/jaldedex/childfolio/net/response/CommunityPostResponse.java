package com.jaldedex.childfolio.net.response;

/**
 * The community host's answer to a new post.
 */
public class CommunityPostResponse {
    public boolean isSuccess;
    public String message;
}
