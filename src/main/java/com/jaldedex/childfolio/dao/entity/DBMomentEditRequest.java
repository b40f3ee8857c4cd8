/*
 * Pairs a request id with the edit request as JSON text, stored exactly as given with no parsing.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Row of table "DBMOMENT_EDIT_REQUEST", read and written by DBMomentEditRequestDao.
 */
public class DBMomentEditRequest {

    /**
     * A boxed Long, so it can be null, which is what the empty constructor leaves it as.
     */
    public Long requestId;
    public String momentRequestJson;

    public DBMomentEditRequest(Long requestId, String momentRequestJson) {
        this.requestId = requestId;
        this.momentRequestJson = momentRequestJson;
    }

    public DBMomentEditRequest() {
    }

    public Long getRequestId() {
        return this.requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public String getMomentRequestJson() {
        return this.momentRequestJson;
    }

    public void setMomentRequestJson(String momentRequestJson) {
        this.momentRequestJson = momentRequestJson;
    }

}
