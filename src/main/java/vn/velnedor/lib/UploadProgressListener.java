/*
 * Upload callback; CountingMultiPartEntity reports the percent sent through transferred.
 */
package vn.velnedor.lib;

public interface UploadProgressListener {
	void add(int value);
	void transferred(int value);
	void onResponse(ApiResponse response);
}
