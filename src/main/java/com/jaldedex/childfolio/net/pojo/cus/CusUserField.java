package com.jaldedex.childfolio.net.pojo.cus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A custom user field, its id kept as text.
 */
public class CusUserField implements Serializable {
    @SerializedName("FieldId")
    public String fieldId;
    @SerializedName("DataValue")
    public String dataValue;
}
