/*
 * A first-level category as returned for the category page. It carries its ad image and link, a
 * list of second-level groups that each hold third-level entries, and a list of brands. All
 * response fields are private with getters only. isSelect is the one public, writable field, so
 * the screen can mark which category is highlighted without any setter.
 */
package com.peltaza.androidapp.bean.cassify;

import java.util.List;

/**
 * 分类页的一级分类（getClassifyList）：广告图与跳转、二级分类（含三级）、品牌
 */
public class ClassifyBean {

    private int id;
    private String name;
    /**
     * 广告图地址
     */
    private String ad;
    /**
     * 广告跳转，app_across 的 json
     */
    private String adUrl;
    /**
     * sec and brand are returned as stored. When the response omits them they are null, not empty.
     */
    private List<SecBean> sec;
    private List<BrandBean> brand;
    /**
     * 本地选中状态
     */
    public boolean isSelect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAd() {
        return ad;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public List<SecBean> getSec() {
        return sec;
    }

    public List<BrandBean> getBrand() {
        return brand;
    }

    /**
     * getLogo returning null is how a caller can tell the more-brands entry apart from a real
     * brand.
     */
    public static class BrandBean {

        private int id;
        private String name;
        /**
         * null 表示“更多品牌”项
         */
        private String logo;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * 二级分类
     */
    public static class SecBean {

        private String name;
        /**
         * Third-level entries nested under this group. An absent list stays null.
         */
        private List<ThrBean> thr;

        public String getName() {
            return name;
        }

        public List<ThrBean> getThr() {
            return thr;
        }

        /**
         * 三级分类，url 为 app_across 的 json
         */
        public static class ThrBean {

            private String name;
            private String logo;
            private String url;

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
