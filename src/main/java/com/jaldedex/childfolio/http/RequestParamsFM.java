/*
 * A raw HashMap of request parameters plus a JSON flag, false by default, set and read through its
 * accessors.
 */
package com.jaldedex.childfolio.http;

import java.util.HashMap;

public class RequestParamsFM extends HashMap {


    //json 属性

    private boolean isToJson = false;

    public void setUseJsonStreamer(boolean toJson) {
        isToJson = toJson;
    }

    public boolean getIsUseJsonStreamer() {
        return isToJson;
    }
}
