/*
 * Turns header titles and Browse records into entries for a sectioned list; the first constructor
 * makes a header, the second an item.
 */
package com.peltaza.androidapp.bean.productDetial;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BrowseSection extends SectionEntity<Browse> {
    public BrowseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BrowseSection(Browse browse) {
        super(browse);
    }
}
