package com.jaldedex.childfolio.event;

/**
 * Signing out: the main screen clears the sign-in and goes back to the login screen, and the
 * push service stops. It carries no data.
 */
public class LogoutEvent {
}
