package com.jaldedex.childfolio.net.response;

import java.io.Serializable;

/**
 * The community host's view of the signed-in user; the page receives data as it is.
 */
public class UserDataResponse {
    public boolean isSuccess;
    public String message;
    public UserData data;

    public static class UserData implements Serializable {
        public String token;
        public String user_id;
        public String first_name;
        public String last_name;
    }
}
