package com.evretec.nonvegjokes.model;

import java.util.List;

/**
 * The server's answer to getDailyNonContent: result 1 and the ci_content rows after last_sync_id.
 */
public class GetInfo {

    private int result;
    private List<Content> contentList;

    public int getResult() {
        return result;
    }

    public List<Content> getContentList() {
        return contentList;
    }
}
