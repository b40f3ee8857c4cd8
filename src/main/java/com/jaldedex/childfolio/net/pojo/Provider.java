package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

/**
 * No caller reads its fields, so none are declared.
 */
public class Provider implements Serializable {
}
