/*
 * A small replacement for the SlideLayout library, written for this app:
 * remembers the one open SlideLayout of a list so that opening or touching another row closes it.
 */
package com.d.lib.slidelayout;

public class SlideManager {
    private SlideLayout openLayout;

    public void onChange(SlideLayout layout, boolean open) {
        if (open) openLayout = layout;
        else if (openLayout == layout) openLayout = null;
    }

    /** Closes the open row unless it is the given one; true when a row was closed. */
    public boolean closeAll(SlideLayout layout) {
        if (openLayout == null || openLayout == layout) return false;
        SlideLayout other = openLayout;
        openLayout = null;
        other.close();
        return true;
    }
}
