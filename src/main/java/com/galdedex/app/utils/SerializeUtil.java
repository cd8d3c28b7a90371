/*
 * Writes one object to a file with Java serialization and reads it back as T; both methods print
 * and swallow exceptions, and the reader returns null on any failure.
 */
package com.galdedex.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtil<T> {

	/*
	 * description(描述) data(序列化数据) flie(路径和文件名)
	 */
	public void writeDataToFile(T data, String flie) {
		ObjectOutputStream os = null;
		FileOutputStream fos = null;
		try {
			File f = new File(flie);
			if (!f.exists()) {
				f.createNewFile();
			}
			// fos is assigned before the ObjectOutputStream constructor writes its header, so if
			// that throws, fos is open while os is still null.
			os = new ObjectOutputStream(fos = new FileOutputStream(f));
			os.writeObject(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// Closing os also closes fos, so fos is closed directly only when os was never
			// created.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();

				}
			} else if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/*
	 * description(描述) flie(路径和文件名)
	 */
	@SuppressWarnings("unchecked")
	public T readyDataToFile(String flie) {
		ObjectInputStream is = null;
		FileInputStream fis = null;
		T t = null;
		try {
			is = new ObjectInputStream(fis = new FileInputStream(flie));

			// The cast is unchecked, so a stored object of another type fails only where the
			// caller uses it as T.
			t = (T) is.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return t;
	}

}
