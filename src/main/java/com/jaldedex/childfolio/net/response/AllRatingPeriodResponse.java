/*
 * An answer carrying a class's rating periods, each with its dates and active flag.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.util.List;

public class AllRatingPeriodResponse extends CFBaseResponse {
    public List<RatingPeriod> ratingPeriods;
}
