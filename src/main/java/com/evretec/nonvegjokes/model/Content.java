/*
 * Mutable bean with a getter and setter for each field. Numeric fields read 0 and text fields null
 * until set, and the two dates stay plain strings that are never parsed here.
 */
package com.evretec.nonvegjokes.model;

/**
 * One ci_content row, as the server sends it and DatabaseOpenHalper stores it.
 */
public class Content {

    private int id;
    private int category_id;
    private String title;
    private String content;
    private int status;
    /**
     * Both dates carry the text as received, so any ordering by date must parse them first.
     */
    private String date_added;
    private String date_modified;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }
}
