package com.qiyukf.unicorn.api;

/**
 * A stand-in for the Qiyu customer-service SDK's ProductDetail, written for this app: the app
 * only passes it along, so it has no members.
 */
public class ProductDetail {
}
