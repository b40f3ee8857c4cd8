/*
 * Holds an invitation: a class, its provider, an e-mail type and the invitees, each built by
 * InviteUser's constructor.
 */
package com.jaldedex.childfolio.net.request;

import java.util.List;

/**
 * Teachers or observers to invite to a class by e-mail.
 */
public class InviteEmailRequest {
    public String classId;
    public String providerId;
    public List<InviteUser> users;
    public String emailType;

    public static class InviteUser {
        public String lastName;
        public String email;
        public String firstName;

        /**
         * Argument order is lastName, email, firstName; swapping two strings compiles but
         * mislabels the invitee.
         */
        public InviteUser(String lastName, String email, String firstName) {
            this.lastName = lastName;
            this.email = email;
            this.firstName = firstName;
        }
    }
}
