package com.weibo.common.download;

/**
 * Outcome of one download. code stays -1 unless success sets it to 0, and filePath is empty on
 * failure.
 */
public class DownloadResult {
	/**
	 * Download response code.
	 * <li>0:OK</li>
	 * <li>Other:Fails</li>
	 */
	public int code = -1;
	/**
	 * Download response message.
	 */
	public String message = "";
	/**
	 * Download file full path.
	 */
	public String filePath = "";
	/**
     * Download url.
     */
	public String url;
	
	@Override
	public String toString() {
		return "DownloadResult{" +
				"url=" + url +
				", code=" + code +
				", message='" + message + '\'' +
				'}';
	}
}
