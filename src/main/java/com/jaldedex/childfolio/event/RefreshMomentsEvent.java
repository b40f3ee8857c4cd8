package com.jaldedex.childfolio.event;

/**
 * Has no fields; the constructor does nothing beyond creating the instance.
 */
public class RefreshMomentsEvent {
    public RefreshMomentsEvent(){

    }
}
