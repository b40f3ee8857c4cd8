/*
 * Serializable model that pairs a list of build entries with one release record. Every field is
 * private and is read or written only through plain getters and setters.
 */
package com.jaldedex.childfolio.net.response;

import java.io.Serializable;
import java.util.List;

public class JsJsonModel implements Serializable {
    private List<ListBean> list;
    /**
     * Reached through getRelease and setRelease, so the accessor names differ from the field name
     * ta_release.
     */
    private ReleaseModel ta_release;


    public ReleaseModel getRelease() {
        return ta_release;
    }

    public void setRelease(ReleaseModel ta_release) {
        this.ta_release = ta_release;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Release record with an integer version and two note texts, notes_en and notes_zh, kept side
     * by side.
     */
    public static class ReleaseModel implements Serializable {

        private int version;
        private String notes_en;
        private String notes_zh;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getNotes_en() {
            return notes_en;
        }

        public void setNotes_en(String notes_en) {
            this.notes_en = notes_en;
        }

        public String getNotes_zh() {
            return notes_zh;
        }

        public void setNotes_zh(String notes_zh) {
            this.notes_zh = notes_zh;
        }

    }

    /**
     * One build entry: a model string, an integer build id, a file name and a modification time
     * stored as text without any parsing.
     */
    public static class ListBean implements Serializable {

        private String model;
        /**
         * An int, so it reads 0 when never set.
         */
        private int buildid;
        private String filename;
        private String modifytime;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getBuildid() {
            return buildid;
        }

        public void setBuildid(int buildid) {
            this.buildid = buildid;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getModifytime() {
            return modifytime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }
    }
}
