package com.jaldedex.childfolio.event;

/**
 * A student registered; LoginActivity closes when isRegisterSuccess is set.
 */
public class ChildRegisterEvent {
    public boolean isRegisterSuccess;
}
