/*
 * Holds a message attachment's name, type, size and URL for FileReaderActivity, which receives it
 * as a Serializable.
 */
package com.jaldedex.childfolio.net.pojo.message;

import java.io.Serializable;

/**
 * Only the attachment type is used: a file shown by FileReaderActivity.
 */
public class MessageItem {

    public static class Parameters {

        public static class Attachment implements Serializable {
            public String name;
            public String type;
            /**
             * The size is kept as text, so it is never added up or compared as a number.
             */
            public String size;
            public String url;

            public Attachment(String name, String type, String size, String url) {
                this.name = name;
                this.type = type;
                this.size = size;
                this.url = url;
            }
        }
    }
}
