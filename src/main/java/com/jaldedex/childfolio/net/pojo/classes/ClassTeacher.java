/*
 * Holds a class teacher's first name.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import java.io.Serializable;

public class ClassTeacher implements Serializable {
    public String FirstName;
}
