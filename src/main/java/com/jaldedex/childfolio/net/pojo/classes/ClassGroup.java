/*
 * Holds a named group within a class and the children it contains, read from the ClassGroup keys.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassGroup implements Serializable {
    @SerializedName("ClassGroupId")
    public String classGroupId;
    @SerializedName("ClassGroupName")
    public String classGroupName;
    @SerializedName("ClassId")
    public String classId;
    /**
     * Each entry carries only a child id, so matching the group to children has to be done by that
     * id.
     */
    @SerializedName("childfolio_classgroupchildren")
    public List<ClassGroupChild> classGroupChildList;
}
