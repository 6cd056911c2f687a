/*
 * Marker type for per-row holder objects that ContentAdapter keeps in a view's tag.
 */
package com.elvotia.gametools.ui.adapter;

public interface ViewHolder {
}
