/*
 * An answer carrying the saved student as a ClassChild in child.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

/**
 * A student as saved.
 */
public class StudentResponse extends CFBaseResponse {
    public ClassChild child;
}
