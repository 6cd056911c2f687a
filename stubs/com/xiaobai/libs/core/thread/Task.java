// Stand-in for the maker's thread library class com.xiaobai.libs.core.thread.Task (on no
// registry), which DownloadModule loads by name: a job that a worker thread runs.
package com.xiaobai.libs.core.thread;

public abstract class Task implements Runnable {
}
