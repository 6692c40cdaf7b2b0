/*
 * Holds one inbox message: an id, subject, body, send date and status. No constructor is declared,
 * so a new instance has 0 ids and status and null Strings until set.
 */
package com.selnenix.entity;

public class Inbox {

    public int inboxId;
    /**
     * sendDate is kept as text; no parsing happens here.
     */
    public String subject, body, sendDate;
    /**
     * status is an int code that this class only stores and returns.
     */
    public int status;

    public String getBody() {
        return body;
    }

    public int getInboxId() {
        return inboxId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setInboxId(int inboxId) {
        this.inboxId = inboxId;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
