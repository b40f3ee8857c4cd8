package com.jaldedex.childfolio.event;

/**
 * A story was added from moments; the stories page reloads. Posting it is the signal; nothing reads its value.
 */
public class AddNewStoryEvent {
    public AddNewStoryEvent(boolean added) {
    }
}
