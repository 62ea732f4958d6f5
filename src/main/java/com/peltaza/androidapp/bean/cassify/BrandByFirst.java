/*
 * One letter group of brands: the group letter and the brands listed under it. No constructor or
 * setter assigns these fields, so their values come only from deserialization.
 */
package com.peltaza.androidapp.bean.cassify;

import java.util.List;

/**
 * 按首字母分组的品牌（brandListByFirst）
 */
public class BrandByFirst {

    private String letter;
    private List<BrandListBean> brandList;

    public String getLetter() {
        return letter;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    /**
     * A single brand. The list accessors return the stored objects as they are, with no empty-list
     * default when the group has none.
     */
    public static class BrandListBean {

        private int id;
        private String name;
        private String logo;
        /**
         * 首字母
         */
        private String first;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getFirst() {
            return first;
        }
    }
}
