package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.SiteInfo;

/**
 * The signed-in teacher's account and school.
 */
public class SiteInfoResponse extends CFBaseResponse {
    public SiteInfo data;
}
