/*
 * Download directory path, ending in a separator so file names can be concatenated directly.
 */
package com.elvotia.gametools.download;

import com.elvotia.gametools.utils.StoragePaths;

import java.io.File;

public class Constants {

    public static final String downloadDir = StoragePaths.ROOT_PATH + File.separator;
}
