// Stand-in for the maker's GPK/APK installer library (com.xiaobai.libs.base.install, on no
// registry): a request to install the .apk or .gpk file at a path; requests for one path are equal.
package com.xiaobai.libs.base.install;

public class InstallRequest {
    private final String filePath;
    private boolean silent;

    public InstallRequest(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /** A silent install needs root; the stand-in always hands the APK to the system installer. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InstallRequest && String.valueOf(filePath).equals(String.valueOf(((InstallRequest) o).filePath));
    }

    @Override
    public int hashCode() {
        return String.valueOf(filePath).hashCode();
    }
}
