package com.jaldedex.childfolio.net.response;

/**
 * data is 0 when the chat account was registered.
 */
public class ChatRegisterResponse {

    private int data;

    public int getData() {
        return data;
    }
}
