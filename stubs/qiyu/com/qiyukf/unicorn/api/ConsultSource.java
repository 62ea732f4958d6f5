package com.qiyukf.unicorn.api;

/**
 * A stand-in for the Qiyu customer-service SDK's ConsultSource (where a chat was started from),
 * written for this app: it keeps the source's link, title and custom text and the product the
 * app sets.
 */
public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
