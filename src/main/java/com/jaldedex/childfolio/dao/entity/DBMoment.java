package com.jaldedex.childfolio.dao.entity;

/**
 * Stored form of a Moment. It holds no columns and has no table of its own.
 */
public class DBMoment {

    public DBMoment() {
    }

}
