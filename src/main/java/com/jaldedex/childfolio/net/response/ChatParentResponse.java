/*
 * A nested read-only answer: data wraps result2, a list of parents, each read through getters for
 * user id, app key, name and picture.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

/**
 * A class's parents with their chat user names (result2), for the chat address book.
 */
public class ChatParentResponse {

    /**
     * getData and getResult2 both return their fields unchanged, so a caller walking data then
     * result2 passes two steps that are not checked for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Result2Bean> result2;

        public List<Result2Bean> getResult2() {
            return result2;
        }

        /**
         * One parent as a chat contact: userId and appkey are the chat account fields, while name
         * and headPic are shown in the address book.
         */
        public static class Result2Bean {
            private String userId;
            private String appkey;
            private String name;
            private String headPic;

            public String getUserId() {
                return userId;
            }

            public String getAppkey() {
                return appkey;
            }

            public String getName() {
                return name;
            }

            public String getHeadPic() {
                return headPic;
            }
        }
    }
}
