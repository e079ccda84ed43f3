/*
 * Single-method callback that receives an OAID string once it is obtained.
 */
package com.ky.com.usdk.oaid;

public interface OnGetOaidFirstListener {
    void onSuccess(String oaid);
}
