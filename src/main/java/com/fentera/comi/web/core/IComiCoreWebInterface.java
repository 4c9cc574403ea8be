/*
 * Callbacks for page start, page finish and load error; start and finish pass whether the load
 * failed.
 */
package com.fentera.comi.web.core;

public interface IComiCoreWebInterface {
    void onPageStarted(boolean loadFailed);
    void onPageFinished(boolean loadFailed);
    void onReceivedError();
}
