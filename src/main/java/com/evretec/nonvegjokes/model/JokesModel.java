package com.evretec.nonvegjokes.model;

import java.io.Serializable;

/**
 * One joke, with the keys of jokes.json's "data" entries and of the Firebase children.
 */
public class JokesModel implements Serializable {

    private String id;
    private String category_id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
