/*
 * A three-level answer: each data entry holds ProviderList, and each provider holds ClassList; the
 * field names keep their capitals because they match the JSON keys letter for letter.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

/**
 * The studio's class list: providers (schools), each with its classes.
 */
public class StudioClassResponse {
    public List<StudioClassData> data;
    public String errormsg;

    public static class StudioClassData {
        public List<Provider> ProviderList;

        public static class Provider {
            public String ProviderId;
            public String ProviderName;
            public List<Class> ClassList;

            public static class Class {
                public String ClassId;
                public String ClassName;
            }
        }
    }
}
