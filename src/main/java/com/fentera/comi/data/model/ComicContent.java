/*
 * Declares a BaseContent subtype that adds no fields or methods.
 */
package com.fentera.comi.data.model;

public class ComicContent extends BaseContent {
}
