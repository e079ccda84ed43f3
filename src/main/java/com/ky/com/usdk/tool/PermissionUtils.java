/*
 * Declares an empty utility class with no members.
 */
package com.ky.com.usdk.tool;

public class PermissionUtils {
}
