/*
 * Holds a community group's id and name.
 */
package com.jaldedex.childfolio.net.pojo.community;

import java.io.Serializable;

public class CommunityGroups implements Serializable {
    public String group_id;
    public String name;
}
