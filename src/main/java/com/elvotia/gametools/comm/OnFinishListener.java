/*
 * Callback that ContextAsyncTask.deliverResult invokes with a task's result, which may be null.
 */
package com.elvotia.gametools.comm;

public interface OnFinishListener<Result> {

	public void onFinish(Result rs);
}
