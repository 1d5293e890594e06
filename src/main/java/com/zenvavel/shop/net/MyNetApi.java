package com.zenvavel.shop.net;

/**
 * Holds no members; the classes shown build request URLs from AddressUtils instead.
 */
public class MyNetApi {
}
