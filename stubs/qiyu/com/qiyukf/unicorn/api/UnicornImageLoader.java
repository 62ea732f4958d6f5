package com.qiyukf.unicorn.api;

/**
 * A stand-in for the Qiyu SDK's image loader type, written for this app, which hands none in.
 */
public interface UnicornImageLoader {
}
