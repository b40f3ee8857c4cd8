package com.jaldedex.childfolio.net;

/**
 * Status fields shared by most responses.
 */
public class CFBaseResponse {

    public boolean success;

    public String message;

    public CFBaseResponse() {
    }
}
