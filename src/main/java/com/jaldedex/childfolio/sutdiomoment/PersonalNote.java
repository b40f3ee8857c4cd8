package com.jaldedex.childfolio.sutdiomoment;

import java.io.Serializable;

/**
 * A personal note of a moment, passed through as the server sends it. No caller reads its
 * fields, so none are declared.
 */
public class PersonalNote implements Serializable {
}
