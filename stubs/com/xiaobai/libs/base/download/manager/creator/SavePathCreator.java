// Stand-in for the maker's download library (com.xiaobai.libs.base.download, on no registry): makes
// the local path that an item is saved to.
package com.xiaobai.libs.base.download.manager.creator;

public interface SavePathCreator {
    String getSavePath(Object object);

    String getDownalodBasePath();
}
