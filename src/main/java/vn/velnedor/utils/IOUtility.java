/*
 * Whole-file string I/O in UTF-8. The write overwrites the file and prints any error instead of
 * throwing it; the read returns null on any failure.
 */
package vn.velnedor.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtility {

	/**
	 * Writes str to file as UTF-8, replacing its content.
	 */
	public static void writeStrToFile(Context context, File file, String str) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(str.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the UTF-8 text of file, or null when it is missing or unreadable.
	 */
	public static String readStrFromFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				// Buffers the whole file in memory in 8 KB chunks; an empty file gives an empty
				// string rather than null.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
