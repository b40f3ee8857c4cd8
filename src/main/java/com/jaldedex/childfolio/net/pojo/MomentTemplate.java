package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

/**
 * A note template; content is the template text.
 */
public class MomentTemplate implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
