/*
 * Holds tab views under string keys and keeps exactly one selected. selected marks the view with
 * the given key, clears every other view, then passes the key to the listener. When clickable is
 * true, put also makes each view select itself on click. setSelected must be called before clicks
 * for the listener to be told.
 */
package com.peltaza.androidapp.controller;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一组单选的标签视图（首页底部标签栏）：选中的视图 setSelected(true)，其余 false，并通知监听者
 */
public class RadioViewGroup {

    private boolean clickable;
    private Map<String, View> views = new LinkedHashMap<>();
    private ISelected listener;

    /**
     * clickable 为 true 时点击标签即选中它
     */
    public RadioViewGroup(Context context, boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Re-putting a key replaces the stored view. The old view keeps any click listener already set
     * on it.
     */
    public void put(final String key, View view) {
        views.put(key, view);
        if (clickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected(key);
                }
            });
        }
    }

    /**
     * 选中变化时回调，如 FragmentManage 切换页面
     */
    public void setSelected(ISelected listener) {
        this.listener = listener;
    }

    public void selected(String key) {
        for (Map.Entry<String, View> entry : views.entrySet()) {
            // An unknown key clears every view, and the listener is still notified with that key.
            entry.getValue().setSelected(entry.getKey().equals(key));
        }
        // Without a listener only the views' selected states change.
        if (listener != null) {
            listener.selected(key);
        }
    }
}
