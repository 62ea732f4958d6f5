package com.peltaza.androidapp.view.logistics;

import java.util.List;

/**
 * Supplies the entries of a NodeProgressView, newest first.
 */
public interface NodeProgressAdapter {
    int getCount();

    List<LogisticsData> getData();
}
