package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;

import java.util.List;

/**
 * The community groups that the user can post to.
 */
public class CommunityGroupsResponse {
    public boolean isSuccess;
    public String message;
    public List<CommunityGroups> data;
}
