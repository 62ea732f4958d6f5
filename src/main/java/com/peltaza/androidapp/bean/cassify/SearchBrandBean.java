/*
 * Serializable so it can travel as an Intent extra. Both id and name can be set, so a caller can
 * build one without parsing.
 */
package com.peltaza.androidapp.bean.cassify;

import java.io.Serializable;

/**
 * 品牌页的分类标签（id、名称），放在 Intent 里传递
 */
public class SearchBrandBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
