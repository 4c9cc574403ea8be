/*
 * Eagerly created singleton holding a shared preItems list. ProtocolRequest.getBody calls
 * drainItems before producing each request body, and drainItems holds the list's lock while
 * iterating.
 */
package com.fentera.comi.task.protocol;

import java.util.ArrayList;

public class ProtocolFilter {
	final public ArrayList<Object> preItems = new ArrayList<Object>();

	private static ProtocolFilter instance = new ProtocolFilter();

	public static ProtocolFilter getInstance() {
		return ProtocolFilter.instance;
	}

	private ProtocolFilter() {

	}

	final void drainItems() {
		synchronized (this.preItems) {
			for (Object item : this.preItems) {

			}
		}
	}
}
