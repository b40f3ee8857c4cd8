package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.User;

/**
 * On success token is the access token that later calls send, and user is the signed-in user.
 */
public class LoginResponse extends CFBaseResponse {
    public String token;
    public User user;
}
