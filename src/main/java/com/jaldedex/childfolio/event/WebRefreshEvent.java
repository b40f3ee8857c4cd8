package com.jaldedex.childfolio.event;

/**
 * A web page should reload. AddStoryActivity subscribes to it; nothing reads a value.
 */
public class WebRefreshEvent {
}
