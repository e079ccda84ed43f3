/*
 * An empty bean type with no fields or methods.
 */
package com.pelrevan.adsdk.bean;

public class ADUserInfo {
}
