package com.fentera.comi.widget;

/**
 * Listener type held by ComiTitleBar; it declares no callbacks.
 */
public abstract class ComiTitleBar$IComiTitleBarListener {
}
