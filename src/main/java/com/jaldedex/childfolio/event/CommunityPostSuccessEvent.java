/*
 * Passes the server's reply for a created post on to subscribers through response.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.response.CommunityPostResponse;

/**
 * The community host created the post.
 */
public class CommunityPostSuccessEvent {
    public CommunityPostResponse response;

    public CommunityPostSuccessEvent(CommunityPostResponse response) {
        this.response = response;
    }
}
