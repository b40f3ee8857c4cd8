/*
 * A rating guide step; Gson fills orderNumber from the JSON key OrderNumber.
 */
package com.jaldedex.childfolio.net.pojo.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingGuide implements Serializable {
    @SerializedName("OrderNumber")
    public int orderNumber;
}
