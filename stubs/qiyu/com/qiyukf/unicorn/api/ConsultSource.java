package com.qiyukf.unicorn.api;

/**
 * A stand-in for the Qiyu customer-service SDK's ConsultSource (where a chat was started from),
 * written for this app. No chat is opened, so it keeps only the product the app sets.
 */
public class ConsultSource {

    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
    }
}
