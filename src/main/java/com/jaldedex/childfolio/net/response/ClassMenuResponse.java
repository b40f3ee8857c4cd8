/*
 * Answer to IClassService.getClassMenu, with the teacher's classes as menu entries in classes.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;

import java.util.List;

public class ClassMenuResponse extends CFBaseResponse {
    public List<ClassForMenu> classes;
}
