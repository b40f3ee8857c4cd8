package com.jaldedex.childfolio.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the request objects: query holds URL query values, form holds the values sent as the
 * form or as the JSON body.
 */
public class CFBaseRequest {

    public Map<String, String> query = new HashMap<>();

    public Map<String, String> form = new HashMap<>();

}
