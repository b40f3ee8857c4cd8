/*
 * Gathers the criteria for selecting moments: creator, skill, tag and child ids, date range,
 * class, rating period, and shared, draft and rated flags.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import java.io.Serializable;
import java.util.List;

public class Filter implements Serializable {
    public String creator;
    public List<String> skillIdArray;
    public List<String> tagIdArray;
    public List<String> childId;
    public String endDate;
    public String startDate;
    public String classId;
    public boolean isShared;
    public boolean isDraft;
    public boolean isRated;
    public List<String> LoadedMoment;
    public String RatingPeriodId;


}
