package com.jaldedex.childfolio.event;

/**
 * Holds one CharSequence, kept by reference exactly as passed in.
 */
public class WriteNoteEvent {
    public CharSequence note;
    public WriteNoteEvent(CharSequence note){
        this.note = note;
    }
}
