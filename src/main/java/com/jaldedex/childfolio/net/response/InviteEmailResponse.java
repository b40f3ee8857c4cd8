package com.jaldedex.childfolio.net.response;

import java.util.List;

/**
 * An invitation's answer: on failure, message.data holds each error with the invitees it concerns.
 */
public class InviteEmailResponse {
    public boolean isSuccess;
    public Message message;

    public static class Message {
        public List<Error> data;
    }

    public static class Error {
        public String errMsg;
        public List<User> users;
    }

    public static class User {
        public String firstName;
        public String lastName;
        public String inviteChannel;
    }
}
