/*
 * A tag as Gson reads it: the JSON key TagId lands in objectID, beside the tag's name and folder
 * id.
 */
package com.jaldedex.childfolio.net.pojo.tag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {
    @SerializedName("TagId")
    public String objectID;
    @SerializedName("TagName")
    public String tagName;
    @SerializedName("TagFolderId")
    public String tagFolderId;
}
