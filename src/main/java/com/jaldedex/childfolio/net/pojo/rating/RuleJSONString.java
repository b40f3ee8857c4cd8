package com.jaldedex.childfolio.net.pojo.rating;

import java.io.Serializable;

/**
 * Parsed rating rule text. No caller reads its fields, so none are declared.
 */
public class RuleJSONString implements Serializable {
}
