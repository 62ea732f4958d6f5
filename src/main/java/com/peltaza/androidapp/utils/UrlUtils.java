package com.peltaza.androidapp.utils;

/**
 * 接口地址
 */
public class UrlUtils {

    /**
     * Base of every API call and server page; must end with "/". Read from the system property
     * "baseUrl" (set to the backend's address), defaulting to a server on this machine.
     */
    public static final String BASEURL_V3_SHORT = System.getProperty("baseUrl", "http://localhost:8080/");
}
