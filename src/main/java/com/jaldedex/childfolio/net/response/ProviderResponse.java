/*
 * A read-only answer listing each school with its id, name and logo, reached through getters,
 * since no setters exist and the fields are set when the JSON is parsed.
 */
package com.jaldedex.childfolio.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * The schools (service providers) the user belongs to.
 */
public class ProviderResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is Serializable, so one provider can be serialized on its own while the outer
     * answer cannot.
     */
    public static class DataBean implements Serializable {
        private String providerId;
        private String providerName;
        private String logo;

        public String getProviderId() {
            return providerId;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
