/*
 * A small replacement for the BaseRecyclerViewAdapterHelper library, written for this app:
 * an item of a BaseMultiItemQuickAdapter, telling which registered layout it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
