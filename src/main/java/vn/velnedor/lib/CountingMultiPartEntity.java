/*
 * A multipart request body that reports upload progress as a percentage. writeTo wraps the target
 * stream in CountingOutputStream, which adds up the bytes of each block write. It then passes the
 * share of the content length sent so far to the listener.
 */
package vn.velnedor.lib;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CountingMultiPartEntity extends MultipartEntity {
	private UploadProgressListener uploadProgressListener;
	private OutputStream lastOutputStream;
	private CountingOutputStream outputStream;

	public CountingMultiPartEntity() {
		super();
	}

	public CountingMultiPartEntity(HttpMultipartMode mode, String boundary,
			Charset charset) {
		super(mode, boundary, charset);
	}

	public CountingMultiPartEntity(HttpMultipartMode mode) {
		super(mode);
	}

	@Override
	public boolean isChunked() {
		// Always sent chunked, whatever the parts are.
		return true;
	}

	private class CountingOutputStream extends FilterOutputStream {

		private long transferred = 0;
		private int totalByte = 0;
		private long fileLength;
		private OutputStream wrappedOutputStream;

		public CountingOutputStream(OutputStream out) {
			super(out);
			wrappedOutputStream = out;
		}

		/**
		 * The percent is bytes so far times 100 over the content length, using long arithmetic for
		 * the product, so 512 of 2048 bytes gives 25. A listener must be set first, because it is
		 * called with no null check.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			wrappedOutputStream.write(b, off, len);
			transferred++;
			totalByte += len;
			fileLength = getContentLength();
			uploadProgressListener
					.transferred((int) (totalByte * 100L / fileLength));
		}

		public void write(int oneByte) throws IOException {
			super.write(oneByte);
		}
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// The wrapper is reused while the same stream is passed again, so its totals keep growing.
		// A new stream gets a new wrapper that starts from zero.
		if ((lastOutputStream == null) || (lastOutputStream != out)) {
			lastOutputStream = out;
			outputStream = new CountingOutputStream(out);
		}

		super.writeTo(outputStream);
	}

	public UploadProgressListener getListener() {
		return uploadProgressListener;
	}

	public void setListener(UploadProgressListener listener) {
		this.uploadProgressListener = listener;
	}

}
