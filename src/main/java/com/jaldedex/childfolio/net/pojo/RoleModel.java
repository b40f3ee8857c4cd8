/*
 * Plain data for a user's role assignment. Being Serializable lets it sit in a User's role list
 * and still be serialized with it.
 */
package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

public class RoleModel implements Serializable {
    public String CreateTime;
    public int CreateUserId;
    public boolean Disable;
    public int RoleId;
    public int Version;
    public String UserRoleId;
    public String UpdateTime;
    public int UpdateUserId;
    public int CustomerId;
    public int UserId;
}
