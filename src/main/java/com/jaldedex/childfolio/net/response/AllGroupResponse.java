/*
 * An answer carrying a class's groups in groups, added to CFBaseResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;

import java.util.List;

public class AllGroupResponse extends CFBaseResponse {
    public List<ClassGroup> groups;
}
