/*
 * Models a class as Gson maps it from JSON, with its children, groups, provider, framework and
 * rating periods, and can store itself as a local DB row. getAllActiveChildList filters the
 * enrolled-child list, and getUsefulChildList uses that filtered list to pick matching entries
 * from a caller's child list.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBClassObject;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.Framework;
import com.jaldedex.childfolio.net.pojo.Provider;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Class implements Serializable {
    @SerializedName("ClassId")
    public String objectID;
    @SerializedName("ClassName")
    public String name;
    @SerializedName("Description")
    public String description;
    @SerializedName("CustomerId")
    public int customerID;
    @SerializedName("Disable")
    public String disable;

    @SerializedName("Grade")
    public String grade;
    @SerializedName("FrameworkId")
    public String frameworkID;
    @SerializedName("ProviderId")
    public String providerID;
    @SerializedName("Status")
    public String status;

    @SerializedName("childfolio_classchildren")
    public List<ClassChild> classChildObjectList;

    @SerializedName("pro_provider")
    public Provider provider;
    @SerializedName("childfolio_classgroups")
    public List<ClassGroup> classGroupObjectList;

    @SerializedName("childfolio_framework")
    public Framework framework;

    @SerializedName("childfolio_classratingperiods")
    public List<RatingPeriod> classRatingPeriodList;

    public DBClassObject getDBClassObjectDao(){
        DBClassObject dbClassObject = new DBClassObject();
        dbClassObject.classId = objectID;
        // Gson writes the fields under their @SerializedName keys, so the stored string has the
        // same shape as the server JSON and can be parsed back into a Class with Gson.
        dbClassObject.classJsonStr = new Gson().toJson(this);
        return dbClassObject;
    }

    /**
     * Always returns a new list, empty when classChildObjectList is null, holding only entries
     * whose isActive() is true, in their original order.
     */
    public List<ClassChild> getAllActiveChildList() {
        List<ClassChild> classChildren = new ArrayList<>();
        if (classChildObjectList != null) {
            for (ClassChild classChild : classChildObjectList) {
                if (classChild.isActive()) {
                    classChildren.add(classChild);
                }
            }
            return classChildren;
        } else {
            return classChildren;
        }
    }

    /**
     * Keeps each entry of allChildList, in its order, that contains() finds among the active class
     * children. ArrayList.contains calls child.equals(classChild), so the match rests on
     * Child.equals accepting a ClassChild. allChildList must not be null, or the for-each loop
     * throws.
     */
    public List<Child> getUsefulChildList(List<Child> allChildList) {
        List<ClassChild> classChildList = getAllActiveChildList();
        List<Child> list = new ArrayList<>();

        for (Child child : allChildList) {
            if (classChildList.contains(child)) {
                list.add(child);
            }
        }

        return list;
    }

}
