/*
 * A small replacement for the previewlibrary image preview, written for this app:
 * one picture to preview, its URL and where its thumbnail sits on screen.
 */
package com.previewlibrary;

import android.graphics.Rect;

import java.io.Serializable;

public class ThumbViewInfo implements Serializable {
    private final String url;
    private int left, top, right, bottom;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The thumbnail's rectangle on screen; the preview grows out of it. */
    public void setBounds(Rect bounds) {
        left = bounds.left;
        top = bounds.top;
        right = bounds.right;
        bottom = bounds.bottom;
    }

    Rect getBounds() {
        return right > left && bottom > top ? new Rect(left, top, right, bottom) : null;
    }
}
