package com.jaldedex.childfolio.adapter;

/**
 * Pending moments and comments of a class, waiting for a teacher's approval.
 */
public class UnapprovedAdapter {
    /**
     * A pending moment or comment.
     */
    public static class Unapproved {
        public String createdAt;
    }
}
