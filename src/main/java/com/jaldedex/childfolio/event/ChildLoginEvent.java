package com.jaldedex.childfolio.event;

/**
 * A student signed in; LoginActivity closes when isLoginSuccess is set.
 */
public class ChildLoginEvent {
    public boolean isLoginSuccess;
}
