/*
 * Contract for handing a finished list of Content items back to a listener.
 */
package com.evretec.nonvegjokes.interf;

import com.evretec.nonvegjokes.model.Content;

import java.util.List;

public interface AsyncResponce {
    void onProcessFinish(List<Content> list);
}
