package com.fentera.third;

/**
 * Share callback type held and cleared by the platform classes; it declares no methods.
 */
public interface IComiThirdShareListener {
}
