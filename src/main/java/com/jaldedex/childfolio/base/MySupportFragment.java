package com.jaldedex.childfolio.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The base of the main screen's pages, which open over one another (startWithPopTo).
 */
public class MySupportFragment extends SupportFragment {
}
