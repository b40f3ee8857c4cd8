/*
 * Holds search and paging parameters as private fields with plain getters and setters, none of
 * which validate, copy or convert values. It is Serializable and carries no Gson annotations, so
 * Gson with default settings would write each field under its exact name, including mixed-case
 * names such as AgeId and LsBrandId.
 */
package com.jaldedex.childfolio.net.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewCourseIndexRequest implements Serializable {

    /**
     * Language : -1
     * keystr :
     * AgeId : -1
     * age1 : -1
     * age2 : -1
     * folderlevel1 : -1
     * folderlevel2 : -1
     * folderlevel3 : -1
     * status : 1
     * Type : -1
     * LsAngleId : -1
     * LsBrandId : -1
     * pagesize : 5
     * pageindex : 1
     * formlist : []
     * acttypelist : []
     * themelist : []
     */

    private int Language = -1;
    /**
     * Starts as an empty string rather than null.
     */
    private String keystr = "";
    private int AgeId = -1;
    private int age1 = -1;
    private int age2 = -1;
    private int folderlevel1 = -1;
    private int folderlevel2 = -1;
    private int folderlevel3 = -1;
    private int status = 1;
    private int Type = -1;
    private int LsAngleId = -1;
    private int LsBrandId = -1;
    private int pagesize = 5;
    private int pageindex = 1;
    /**
     * The three lists start empty, so a fresh object never returns null from their getters; only a
     * setter can put null here.
     */
    private List<String> formlist = new ArrayList<>();
    private List<String> acttypelist = new ArrayList<>();
    private List<String> themelist = new ArrayList<>();

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int Language) {
        this.Language = Language;
    }

    public String getKeystr() {
        return keystr;
    }

    public void setKeystr(String keystr) {
        this.keystr = keystr;
    }

    public int getAgeId() {
        return AgeId;
    }

    public void setAgeId(int AgeId) {
        this.AgeId = AgeId;
    }

    public int getAge1() {
        return age1;
    }

    public void setAge1(int age1) {
        this.age1 = age1;
    }

    public int getAge2() {
        return age2;
    }

    public void setAge2(int age2) {
        this.age2 = age2;
    }

    public int getFolderlevel1() {
        return folderlevel1;
    }

    public void setFolderlevel1(int folderlevel1) {
        this.folderlevel1 = folderlevel1;
    }

    public int getFolderlevel2() {
        return folderlevel2;
    }

    public void setFolderlevel2(int folderlevel2) {
        this.folderlevel2 = folderlevel2;
    }

    public int getFolderlevel3() {
        return folderlevel3;
    }

    public void setFolderlevel3(int folderlevel3) {
        this.folderlevel3 = folderlevel3;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getLsAngleId() {
        return LsAngleId;
    }

    public void setLsAngleId(int LsAngleId) {
        this.LsAngleId = LsAngleId;
    }

    public int getLsBrandId() {
        return LsBrandId;
    }

    public void setLsBrandId(int LsBrandId) {
        this.LsBrandId = LsBrandId;
    }

    public int getPagesize() {
        return pagesize;
    }

    /**
     * Any value is accepted, including zero or negative page sizes.
     */
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPageindex() {
        return pageindex;
    }

    /**
     * There is no range check here either; values below the initial 1 are stored as given.
     */
    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    /**
     * Returns the live list, so adding to it changes this request.
     */
    public List<String> getFormlist() {
        return formlist;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes by the caller show up here.
     */
    public void setFormlist(List<String> formlist) {
        this.formlist = formlist;
    }

    public List<String> getActtypelist() {
        return acttypelist;
    }

    /**
     * As in setFormlist, the caller's list is stored as is.
     */
    public void setActtypelist(List<String> acttypelist) {
        this.acttypelist = acttypelist;
    }

    public List<String> getThemelist() {
        return themelist;
    }

    /**
     * The caller's list is stored as is here too.
     */
    public void setThemelist(List<String> themelist) {
        this.themelist = themelist;
    }
}
