// Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update, on no registry).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int statusCode, UpdateResponse updateInfo);
}
