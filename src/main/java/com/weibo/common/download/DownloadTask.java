/*
 * Downloads a URL into a local file on the AsyncTask background thread, counting an existing
 * file's length as already downloaded. The constructor records that length or creates an empty
 * file. doInBackground runs download, which calls performDownload to open a connection through
 * openConnection. On a 200 or 206 answer, performDownload hands the body to writeToFile, which
 * writes it chunk by chunk and publishes progress. Failures are recorded in the DownloadResult
 * rather than thrown.
 */
package com.weibo.common.download;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.common.util.DebugLog;
import com.weibo.common.util.NetworkUtils;
import com.weibo.common.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;

public class DownloadTask extends DownloadAsyncTask {

    protected Context context;
    protected HttpURLConnection connection;
    /**
     * Kept as floats because progress is published as a Float pair of downloaded and total bytes.
     */
    protected float totalBytes = 0;
    /**
     * Bytes already in the file; writeToFile also uses it to decide whether a write appends or
     * truncates.
     */
    protected float downloadedBytes = 0;
    protected String filePath = null;
    
    public DownloadTask(Context context, String url, String filePath, DownloadListener listener){
        super(url, listener);
        // The application context is stored instead of the caller's context, so the task does not
        // keep a shorter-lived one alive.
        this.context = context.getApplicationContext();
        this.filePath = filePath;

        // An existing file's length becomes the starting count; a 200 answer resets it, so the
        // whole body then rewrites the file from the start.
        File destFile = new File(this.filePath);
        if(destFile.exists()){
        	this.downloadedBytes = destFile.length();
        }else{
	        // A failure to create the file is only logged; writeToFile later opens the path with
	        // FileOutputStream anyway.
	        try {
	            destFile.createNewFile();
	        } catch (IOException e) {
	        	DebugLog.warn("DownloadTask", "DownloadTask create file: "+this.filePath, e);
	        }
        }

    }
    
    protected Object doInBackground(Object[] params) {
        return download();
    }
    
    @SuppressWarnings("unchecked")
    protected DownloadResult download(Void... params) {
    	DownloadResult response = new DownloadResult();
        response.url = super.url;
        
        // If the task is cancelled before work starts, the result is a code -1 failure and the
        // network is not touched.
        if(!isCancelled()){
        	performDownload(response);
        }else{
            response.code = -1;
            response.message = "The download task has been cancelled.";
            response.filePath = "";
        }
        
        return response;
    }
    
    protected void performDownload(DownloadResult response) {
        InputStream in = null;
        try {
            connection = this.openConnection(url);
            // openConnection returns null only for an empty url; throwing here lets the catch fill
            // in the failure fields.
            if (connection == null) {
                throw new IOException("Empty download url.");
            }
            int responseCode = connection.getResponseCode();
            if (200 == responseCode) {
                // The whole body is sent, so writing starts over from the beginning of the file.
                downloadedBytes = 0;
            }
            // Any other status leaves the result at its DownloadResult defaults, code -1 with an
            // empty message and path.
            if ((200 == responseCode) || (206 == responseCode)) {
                int length = connection.getContentLength();
                DebugLog.debug("DownloadTask", "File total length : " + length);
                // An unknown length of -1 adds nothing. For example, with 3000 bytes on disk and a
                // 206 length of 5000, totalBytes starts at 5000, and writeToFile raises it to 8000
                // once all bytes are written.
                totalBytes = (totalBytes + (length >= 0 ? length : 0));
                in = connection.getInputStream();
                this.writeToFile(in, response);
            }
        } catch (IOException e) {
        	response.code = -1;
            response.message = e.getMessage();
            response.filePath = "";
            
            DebugLog.warn("DownloadTask","Download exception.", e);
        } finally {
        	if(in != null){
        		try {
					in.close();
				} catch (IOException e) {
					DebugLog.warn("DownloadTask","Download exception.", e);
				}
        	}
        	if(connection != null){
        		connection.disconnect();
        		connection = null;
        	}
        }
    }
    
    protected void writeToFile(InputStream in, DownloadResult response) {
        FileOutputStream out = null;
        boolean isFinish = false;
        try {
        	byte[] buffer = new byte[8 * 1024];
        	Arrays.fill(buffer, (byte)0);
        	int readBytesCount = 0;
            while (true) {
                readBytesCount = in.read(buffer, 0, buffer.length);
                // Only this exit sets isFinish; the storage check below leaves it false, which
                // gives the Download Failed result.
                if (readBytesCount == -1 || isCancelled()) {
                    isFinish = true;
                    break;
                }
                // Stop when the target lives on external storage that is no longer mounted.
            	if(!StorageUtils.isExternalStorageMounted() && filePath.contains("sdcard")){
            	    break;
            	}
                // Each chunk reopens the file. The first chunk of a 200 download truncates it, and
                // once downloadedBytes grows, every later chunk appends.
                if(downloadedBytes > 0){
                	out = new FileOutputStream(filePath, true);
                }else{
                	out = new FileOutputStream(filePath, false);
                }
                out.write(buffer, 0, readBytesCount);
                out.flush();
                out.close();

                downloadedBytes = (downloadedBytes + readBytesCount);
                // Keeps the total at least the written count, since an unknown length or a 206
                // length covering only the remainder can be smaller.
                totalBytes = (totalBytes < downloadedBytes ? downloadedBytes : totalBytes);
                // The progress array is created as Float[], which the cast in the base class's
                // onProgressUpdate relies on.
                publishProgress(new Float[]{downloadedBytes, totalBytes});
            }

        	if(isFinish){
        		response.code = 0;
                response.message = "Download Success.";
                response.filePath = filePath;
        	}else{
        		response.code = -1;
                response.message = "Download Failed.";
                response.filePath = "";
        	}
        }catch(IOException e){
            response.code = -1;
            response.message = e.getMessage();
            response.filePath = "";
            
			DebugLog.warn("DownloadTask","Write file exception.", e);
        }finally{
        	if(out != null){
        		try {
        			out.close();
				} catch (IOException e) {
					DebugLog.warn("DownloadTask","Write file exception", e);
				}
        	}
        }
    }

    protected HttpURLConnection openConnection(String url) throws IOException {
        if (TextUtils.isEmpty(url)){
            return null;
        }
        
        URL hostUrl = new URL(url);
        HttpURLConnection con = null;
        if (NetworkUtils.isWapNetwork(this.context)) {
            String fullUrl = hostUrl.toString();
            int protocolLength = (fullUrl.startsWith("https")) ? 8 : 7;
            if (protocolLength == 7) {
                // Plain HTTP goes through the carrier's WAP gateway with the real host in a header.
                int index = fullUrl.indexOf('/', protocolLength);
                // A url with no path after the host gets a trailing slash, so the gateway request
                // path becomes "/" and the host substring ends before it.
                if (index < 0) {
                    fullUrl = fullUrl + "/";
                    index = fullUrl.length() - 1;
                }
                URL newUrl = new URL("http://10.0.0.172" + fullUrl.substring(index));

                con = (HttpURLConnection) newUrl.openConnection();
                con.setRequestProperty("X-Online-Host", fullUrl.substring(protocolLength, index));
            } else {
                con = (HttpURLConnection) hostUrl.openConnection();
            }
        } else {
        	// Outside WAP networks, proxys[0] is taken as the proxy host and proxys[1] is parsed
        	// as its port. The proxy is used only when the host is non-empty and the port is not
        	// -1.
        	String[] proxys = NetworkUtils.getProxyInfo(this.context);
        	String host = proxys[0];
        	int port = Integer.parseInt(proxys[1]);

            if ((host != null) && (host.length() != 0) && (port != -1)) {
                InetSocketAddress socketAddr = new InetSocketAddress(host, port);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, socketAddr);
                con = (HttpURLConnection) hostUrl.openConnection(proxy);
            } else {
                con = (HttpURLConnection) hostUrl.openConnection();
            }
        }
        // Both timeouts are in milliseconds, so each is 60 seconds; the connection is opened
        // before it is returned.
        con.setDoInput(true);
        con.setConnectTimeout(60000);
        con.setReadTimeout(60000);
        con.setRequestProperty("Accept", "*, */*");
        con.setRequestProperty("accept-charset", "UTF-8");
        con.setRequestMethod("GET");
        con.connect();
        return con;
    }

}
