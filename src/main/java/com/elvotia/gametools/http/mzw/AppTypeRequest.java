/*
 * Package list sent to the app type service; Gson leaves out the transient owner.
 */
package com.elvotia.gametools.http.mzw;

import java.util.List;

public class AppTypeRequest {
    public List<String> pkgList;
    // 外部实例引用，不参与序列化
    final transient MzwApi owner;

    public AppTypeRequest(MzwApi mzwApi) {
        owner = mzwApi;
    }
}
