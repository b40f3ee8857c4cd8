package com.jaldedex.childfolio.net.pojo.moment;

import com.jaldedex.childfolio.net.pojo.Child;

/**
 * A child tagged in a moment (the detail shows it as any student).
 */
public class MomentChild extends Child {
}
