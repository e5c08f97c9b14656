package com.evretec.nonvegjokes.model;

/**
 * The server's answer to a call that only stores what it is sent: result 1 when it was kept.
 */
public class Success {

    private int result;

    public int getResult() {
        return result;
    }
}
