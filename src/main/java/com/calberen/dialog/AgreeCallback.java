/*
 * A one-method callback: implementers supply clickOK, which takes no arguments and returns
 * nothing.
 */
package com.calberen.dialog;

public interface AgreeCallback {

	void clickOK();
}
