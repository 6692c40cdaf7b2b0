/*
 * Holds one activity-log entry: a code, name, description and creation date, all kept as Strings.
 * Fields are public, so callers may set them directly, through setters, or through the
 * four-argument constructor.
 */
package com.selnenix.entity;

public class ActivityLog {
    public String code;
    public String name;
    public String description;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    public String creationDate;

    public String getCode() {
        return code;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A no-argument constructor leaves all four fields null.
     */
    public ActivityLog() {
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Assigns all four fields in one call, with no validation.
     */
    public ActivityLog(String code, String name, String description, String creationDate) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.creationDate = creationDate;
    }
}
