/*
 * Describes a nested reply tree. Frameworks hold domains, domains hold subdomains, subdomains hold
 * skills and skills hold rating guides, alongside a studio record and a few extra result values.
 * The nested classes are inner rather than static, so creating one by hand needs an enclosing
 * instance, e.g. data.new FrameworkData().
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

public class StudioDomainsResponse {
    public DomainsData data;
    public String errormsg;

    public class DomainsData {
        /**
         * The result fields differ only by type and position: result2 holds the framework tree and
         * result1 the studio record.
         */
        public List<FrameworkData> result2;
        public StudioData result1;
        public String result3;
        public String result4;
        /**
         * A primitive, so it reads false when never set.
         */
        public boolean result5;

        public class FrameworkData {
            public String FrameworkId;
            public String FrameworkName;
            public List<DomainData> domainlist;

            public class DomainData {
                public String DomainColor;
                public String DomainId;
                public String DomainName;
                public String DomainShortName;
                public List<SubDomainData> subdomainlist;

                public class SubDomainData {
                    public String SubDomainId;
                    public String SubDomainName;
                    public String SubDomainShortName;
                    public List<SkillData> skilllist;

                    public class SkillData {
                        public String SkillColor;
                        public String SkillDescription;
                        public String SkillId;
                        public String SkillName;
                        public String SkillShortName;
                        public List<GuideData> guidelist;

                        public class GuideData {
                            public String RatingGuideDescription;
                            public String RatingGuideExample;
                            public String RatingGuideId;
                            public String RatingGuideName;
                            public String RatingGuideShortName;
                            public String SampleDesc;
                        }
                    }
                }
            }
        }

        public class StudioData {
            public String Introspection;
        }
    }
}
