/*
 * Decodes a folder-tree response. The data block's treelist holds the root nodes, and each node's
 * subtree holds child nodes of the same type, so the tree can nest to any depth and is walked
 * recursively. Nodes carry ids, names in two languages, several numeric fields, a level value and
 * a selection flag. All fields are plain holders; nothing here builds, sorts or validates the
 * tree.
 */
package com.jaldedex.childfolio.new_course.model;

import java.io.Serializable;
import java.util.List;

public class ScreenFloderBean implements Serializable {

    private DataBean data;
    private int errorcode;

    private String errorguid;

    public String getErrorguid() {
        return errorguid;
    }

    public void setErrorguid(String errorguid) {
        this.errorguid = errorguid;
    }

    private String errormsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public static class DataBean {
        /**
         * Null when the response has no treelist key; the getter returns the stored list itself.
         */
        private List<TreelistBean> treelist;

        public List<TreelistBean> getTreelist() {
            return treelist;
        }

        public void setTreelist(List<TreelistBean> treelist) {
            this.treelist = treelist;
        }

        public static class TreelistBean {

            private int TreeId;
            private String CurrentName;
            private String CurrentNameEn;
            /**
             * ParentId is a number separate from the nesting given by subtree, and nothing in this
             * class keeps the two consistent.
             */
            private int ParentId;
            private int CustomerId;
            private int Language;
            /**
             * Stored as received; list order is the JSON order, and nothing here sorts the list by
             * Seq.
             */
            private int Seq;
            private int LsBrandId;
            /**
             * A String, while the other id fields are ints, so its JSON value is read as text.
             */
            private String LsFormId;
            /**
             * Lower-case unlike its neighbours, so the JSON key is lower-case too; it stays 0
             * unless the response or setLevel supplies it.
             */
            private int level;//标识目录的层级
            /**
             * Starts false; the accessors use the JavaBean boolean form isCheck/setCheck.
             */
            private boolean isCheck;
            /**
             * Null for a node whose JSON has no subtree key, and an empty list for an empty array,
             * so a recursive walk must treat both as having no children.
             */
            private List<TreelistBean>  subtree;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getTreeId() {
                return TreeId;
            }

            public void setTreeId(int TreeId) {
                this.TreeId = TreeId;
            }

            public String getCurrentName() {
                return CurrentName;
            }

            public void setCurrentName(String CurrentName) {
                this.CurrentName = CurrentName;
            }

            public String getCurrentNameEn() {
                return CurrentNameEn;
            }

            public void setCurrentNameEn(String CurrentNameEn) {
                this.CurrentNameEn = CurrentNameEn;
            }

            public int getParentId() {
                return ParentId;
            }

            public void setParentId(int ParentId) {
                this.ParentId = ParentId;
            }

            public int getCustomerId() {
                return CustomerId;
            }

            public void setCustomerId(int CustomerId) {
                this.CustomerId = CustomerId;
            }

            public int getLanguage() {
                return Language;
            }

            public void setLanguage(int Language) {
                this.Language = Language;
            }

            public int getSeq() {
                return Seq;
            }

            public void setSeq(int Seq) {
                this.Seq = Seq;
            }

            public int getLsBrandId() {
                return LsBrandId;
            }

            public void setLsBrandId(int LsBrandId) {
                this.LsBrandId = LsBrandId;
            }

            public String getLsFormId() {
                return LsFormId;
            }

            public void setLsFormId(String LsFormId) {
                this.LsFormId = LsFormId;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            /**
             * Returns the stored child list itself, so adding to it changes the tree in place.
             */
            public List<TreelistBean> getSubtree() {
                return subtree;
            }

            public void setSubtree(List<TreelistBean> subtree) {
                this.subtree = subtree;
            }
        }
    }
}
