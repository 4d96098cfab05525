/*
 * Marker interface with no methods; contract models extend it.
 */
package com.brarolin.sdk.mvp.base;

public interface BaseModel {
}
