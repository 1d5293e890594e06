/*
 * Declares an empty class that has no fields or methods.
 */
package com.zenvavel.shop.net;

public class MyNetApi {
}
