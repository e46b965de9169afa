/*
 * A class with no fields or methods; its instances carry no data.
 */
package com.weibo.freshcity.data.event;

public class EmptyHolder {
}
