/*
 * One class; @SerializedName maps the JSON key class, a Java keyword, onto classObject.
 */
package com.jaldedex.childfolio.net.response;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.Class;

public class ClassResponse extends CFBaseResponse {
    @SerializedName("class")
    public Class classObject;
}
