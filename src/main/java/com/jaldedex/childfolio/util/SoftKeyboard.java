package com.jaldedex.childfolio.util;

/**
 * The soft keyboard's state on a screen (the comments screen keeps a field of it).
 */
public class SoftKeyboard {
}
