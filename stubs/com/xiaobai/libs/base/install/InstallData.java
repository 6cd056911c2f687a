// Stand-in for the maker's GPK/APK installer library (com.xiaobai.libs.base.install, on no
// registry): one install under way, its request, package length and unpacking progress.
package com.xiaobai.libs.base.install;

public class InstallData {
    private final InstallRequest request;
    private long length;
    long current;
    long total;

    InstallData(InstallRequest request) {
        this.request = request;
    }

    public InstallRequest getData() {
        return request;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /** Unpacking progress, 0 to 100. */
    public int getPercent() {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }
}
