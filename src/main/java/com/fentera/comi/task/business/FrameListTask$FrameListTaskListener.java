/*
 * Callback type held by FrameListTask; it declares no methods.
 */
package com.fentera.comi.task.business;

public interface FrameListTask$FrameListTaskListener {
}
