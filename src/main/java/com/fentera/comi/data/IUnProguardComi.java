package com.fentera.comi.data;

/**
 * Marker for classes whose fields are (de)serialized by name and must keep their names.
 */
public interface IUnProguardComi {
}
