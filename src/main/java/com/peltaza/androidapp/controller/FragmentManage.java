/*
 * Keeps the home-tab fragments keyed by string. selected shows the chosen one and hides the rest,
 * adding it to the container on first use, so every fragment keeps its state between switches. As
 * an ISelected it can be driven directly by a RadioViewGroup. put must register a key before
 * selected can show it.
 */
package com.peltaza.androidapp.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 首页底部标签对应的 Fragment：按 key 切换，只显示选中的一个，其它隐藏（不销毁）
 */
public class FragmentManage implements ISelected {

    private int containerId;
    private FragmentManager fragmentManager;
    /**
     * Keeps insertion order for the hide loop. Putting an existing key replaces the entry, and the
     * replaced fragment, if already added, is then neither hidden nor shown by selected.
     */
    private Map<String, Fragment> fragments = new LinkedHashMap<>();

    public FragmentManage(Context context, int containerId, FragmentManager fragmentManager) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    public void put(String key, Fragment fragment) {
        fragments.put(key, fragment);
    }

    /**
     * 显示 key 对应的 Fragment（第一次显示时添加），隐藏其它；没有该 key 时不变
     */
    @Override
    public void selected(String key) {
        Fragment target = fragments.get(key);
        if (target == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments.values()) {
            // Fragments never shown are not in the manager yet, so there is nothing to hide.
            if (fragment != target && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // The key doubles as the fragment tag, so the fragment can later be found with
            // findFragmentByTag(key).
            transaction.add(containerId, target, key);
        }
        // 立即执行：调用方切换后马上要用该页的视图（如 setCartTabIndex）；宿主已销毁时不执行
        if (!fragmentManager.isDestroyed()) {
            // The state-loss variant keeps a switch made after onSaveInstanceState from throwing.
            transaction.commitNowAllowingStateLoss();
        }
    }
}
