/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.brarolin.sdk.bean;

public class NewGiftBean {
}
