/*
 * Accepts only package names that are not already keys in the list's addedApps map, so apps
 * already added are left out.
 */
package com.elvotia.gametools.view;

import com.elvotia.gametools.utils.AppFilter;

class AppListFilter implements AppFilter {
	
	final AddAppList list;
	
	AppListFilter(AddAppList list) {
		this.list = list;
	}
	
	@Override
	public boolean accept(String packageName) {
		return ! list.addedApps.containsKey(packageName);
	}
}
