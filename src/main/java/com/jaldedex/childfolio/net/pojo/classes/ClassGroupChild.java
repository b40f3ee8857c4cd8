/*
 * Holds one group member, identified only by its ChildId.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassGroupChild implements Serializable {
    @SerializedName("ChildId")
    public String childID;
}
