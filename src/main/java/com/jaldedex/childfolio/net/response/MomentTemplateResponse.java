/*
 * An answer listing the available moment templates in templates, alongside the fields of
 * CFBaseResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;

import java.util.List;

public class MomentTemplateResponse extends CFBaseResponse {
    public List<MomentTemplate> templates;
}
