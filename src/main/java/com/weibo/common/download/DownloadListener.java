package com.weibo.common.download;

/**
 * Called through AsyncTask on the UI thread; calls are skipped once the task is cancelled.
 */
public interface DownloadListener {
    /**
     * For invoke before download start.
     */
    public void onStart();
    /**
     * The callback method for download.
     * @param result
     */
    public void onFinish(DownloadResult result);
    /**
     * This method update long-task progress.
     * @param progress
     */
    public void onProgress(Float... progress);
}
