/*
 * Holds the signed-in teacher's account details, the customer's first and last name, and the
 * company name, with getters only and no setters.
 */
package com.jaldedex.childfolio.net.pojo;

/**
 * Account and school details of the signed-in teacher.
 */
public class SiteInfo {

    private String userId;
    private String logonName;
    private String email;
    private String phone;
    private Customer customer;
    private CompanyJson companyJson;

    public String getUserId() {
        return userId;
    }

    public String getLogonName() {
        return logonName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Customer getCustomer() {
        return customer;
    }

    public CompanyJson getCompanyJson() {
        return companyJson;
    }

    /**
     * The customer's first and last name; getAstName returns lastName.
     */
    public static class Customer {
        private String firstName;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        /**
         * Returns the last name.
         */
        public String getAstName() {
            return lastName;
        }
    }

    /**
     * The company's details, of which only name is read.
     */
    public static class CompanyJson {
        private String name;

        public String getName() {
            return name;
        }
    }
}
