/*
 * Holds a framework's name and description, read from the FrameworkName and FrameworkDescription
 * keys.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Framework implements Serializable {
    @SerializedName("FrameworkName")
    public String frameworkName;
    @SerializedName("FrameworkDescription")
    public String frameworkDescription;
}
