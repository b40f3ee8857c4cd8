package com.jaldedex.childfolio.net.response;

import java.util.List;

/**
 * Latest version of each bundled web module. Version is a whole number sent as text. A failure is
 * reported in error.
 */
public class AppHtmlVersionResponse {
    public boolean success;
    public String error;
    public List<Data> data;

    public static class Data {
        public String ResourceName;
        public String Version;
        public String Url;
    }
}
