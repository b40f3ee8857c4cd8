package com.jaldedex.childfolio.net.pojo.summary;

import java.io.Serializable;

/**
 * No caller reads its fields, so none are declared.
 */
public class SkillRating implements Serializable {
}
