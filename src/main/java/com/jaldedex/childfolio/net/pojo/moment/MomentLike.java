package com.jaldedex.childfolio.net.pojo.moment;

import java.io.Serializable;

/**
 * No caller reads its fields, so none are declared.
 */
public class MomentLike implements Serializable {
}
