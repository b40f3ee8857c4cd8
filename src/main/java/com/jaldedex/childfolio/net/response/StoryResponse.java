/*
 * Extends CFBaseResponse; stories is read with the same Moment type as moment lists, so both share
 * one parsing shape.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.List;

/**
 * A class's stories, each moment-shaped.
 */
public class StoryResponse extends CFBaseResponse {
    public List<Moment> stories;
}
