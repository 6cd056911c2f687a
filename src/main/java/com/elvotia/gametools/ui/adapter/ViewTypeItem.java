/*
 * Supplies the view type that ContentAdapter uses to create and bind each row.
 */
package com.elvotia.gametools.ui.adapter;

public interface ViewTypeItem {

    int getItemType();
}
