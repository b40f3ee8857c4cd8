package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.CFBaseRequest;

/**
 * Sign-in with account and password. The values go into form, which is sent as the form body.
 */
public class LoginRequest extends CFBaseRequest {

    public LoginRequest(String account, String pwd, int type, String deviceId) {
        form.put("account", account);
        form.put("password", pwd);
        form.put("type", "" + type);
        form.put("deviceId", deviceId);
    }
}
