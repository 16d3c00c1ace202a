/*
 * Plain holder for a status code, description, error text, HTTP status and detail, with no logic.
 * Unset fields keep Java defaults: the ints read 0 and the Strings read null.
 */
package com.garnevel.house.common.bean;

public class SmsBean {

    private int status;
    private String description;
    private String error;
    /**
     * Kept separately from status, and nothing in this class ties the two values together.
     */
    private int httpStatus;
    private String detail;

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getError() {
        return error;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getDetail() {
        return detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
