package com.jaldedex.childfolio.net.pojo.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A rating period of a class. status is true for the active period.
 */
public class RatingPeriod implements Serializable {
    @SerializedName("RatingPeriodId")
    public String ratingPeriodId;
    @SerializedName("RatingPeriodName")
    public String ratingPeriodName;
    @SerializedName("RatingPeriodStartDate")
    public String ratingPeriodStartDate;
    @SerializedName("RatingPeriodEndDate")
    public String ratingPeriodEndDate;
    @SerializedName("Status")
    public boolean status;
}
