/*
 * A one-method callback, onErrorViewClick, that takes no arguments and returns nothing.
 */
package com.fentera.comi.view;

public interface ErrorView$ErrorViewListener {
	void onErrorViewClick();
}
