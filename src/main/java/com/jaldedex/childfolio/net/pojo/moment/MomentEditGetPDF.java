package com.jaldedex.childfolio.net.pojo.moment;

import com.jaldedex.childfolio.net.CFBaseResponse;

/**
 * Answer of the moment PDF request: url is where the PDF can be fetched.
 */
public class MomentEditGetPDF extends CFBaseResponse {
    public String url;
}
