/*
 * Base for download tasks that forwards AsyncTask lifecycle events to a DownloadListener:
 * onPreExecute calls onStart, onPostExecute casts the result to DownloadResult for onFinish, and
 * onProgressUpdate casts the values to Float[] for onProgress. Each callback is skipped once the
 * task is cancelled or the listener is cleared.
 */
package com.weibo.common.download;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DownloadAsyncTask
    extends AsyncTask
{
    protected DownloadListener listener;
    protected String url;
    protected AtomicBoolean cancelled = new AtomicBoolean(false);
    
    public DownloadAsyncTask(String url, DownloadListener listener){
        this.url = url;
        this.listener = listener;
    }
    
    /**
     * Clearing the listener drops the reference, so no later callback can reach it even if
     * AsyncTask still delivers one.
     */
    protected void onCancelled() {
        cancelled.set(true);
        listener = null;
    }
    
    protected void onPreExecute() {
    	super.onPreExecute();
        if(!isCancelled() && !cancelled.get() && listener != null){
            listener.onStart();
        }
    }
    protected void onPostExecute(Object result){
        deliverResult((DownloadResult)result);
    }
    @SuppressWarnings("unchecked")
    protected void deliverResult(DownloadResult response) {
    	super.onPostExecute(response);
        if(!isCancelled() && !cancelled.get() && listener != null){
            listener.onFinish(response);
        }
    }
    
    protected void onProgressUpdate(Object[] values) {
        deliverProgress((Float[])values);
    }
    protected void deliverProgress(Float... values) { 
    	super.onProgressUpdate(values);
        if(!isCancelled() && !cancelled.get() && listener != null){
            listener.onProgress(values);
        }
    }

}
