/*
 * A folder of tags: Gson maps TagFolderId to objectId, while childfolio_tags has no annotation and
 * so matches its JSON key by field name.
 */
package com.jaldedex.childfolio.net.pojo.tag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagFolder implements Serializable {
    @SerializedName("TagFolderId")
    public String objectId;
    @SerializedName("TagFolderName")
    public String tagFolderName;
    public List<Tag> childfolio_tags;
}
