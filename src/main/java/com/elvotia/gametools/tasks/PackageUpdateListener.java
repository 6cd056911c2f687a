/*
 * Receives the stored packages of type 1 after a package scan.
 */
package com.elvotia.gametools.tasks;

import com.elvotia.gametools.db.PackageBean;

import java.util.List;

public interface PackageUpdateListener {

	void onUpdatePackage(List<PackageBean> data);
}
