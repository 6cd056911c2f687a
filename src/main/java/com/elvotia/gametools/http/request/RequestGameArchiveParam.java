package com.elvotia.gametools.http.request;

/**
 * Paged request for the archives of one game, named by its package.
 */
public class RequestGameArchiveParam extends RequestCidArchiveParam {

    /**
     * Adds only the package name to the fields of the parent class.
     */
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
