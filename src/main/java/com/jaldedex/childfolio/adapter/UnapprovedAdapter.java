package com.jaldedex.childfolio.adapter;

/**
 * The unapproved moments and comments list; its rows are Unapproved items.
 */
public class UnapprovedAdapter {

    /**
     * An item waiting for approval, sorted by when it was made.
     */
    public static class Unapproved {
        public String createdAt;
    }
}
