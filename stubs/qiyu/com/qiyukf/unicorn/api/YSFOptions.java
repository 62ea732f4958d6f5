package com.qiyukf.unicorn.api;

/**
 * A stand-in for the Qiyu SDK's options, written for this app, which sets none.
 */
public class YSFOptions {
}
