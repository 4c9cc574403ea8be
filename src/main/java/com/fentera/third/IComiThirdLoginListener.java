package com.fentera.third;

/**
 * Login callback type stored by the platform classes; it declares no methods.
 */
public interface IComiThirdLoginListener {
}
