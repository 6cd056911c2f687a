// Stand-in for KJFrameForAndroid's org.kymjs.aframe.http.StringCallBack (on no registry): gets the
// reply of a KJHttp post as text, on the main thread.
package org.kymjs.aframe.http;

public abstract class StringCallBack {
	boolean progress;

	public abstract void onSuccess(String result);

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

	public void setProgress(boolean progress) {
		this.progress = progress;
	}
}
