/*
 * Listener type held by SearchTask; it declares no methods.
 */
package com.fentera.comi.task.business;

public interface SearchTask$SearchTaskListener {
}
