/*
 * Static helpers that sort file names by extension, write strings, serialized objects and bitmaps
 * to files, and store or load objects under a hash of a URL. Those objects go either in the app's
 * internal cache or files directory or under an external root path built as "/Android/data/" plus
 * the package name plus a suffix. Each saveOnX/getFromX pair must be called with the same url,
 * useCache and isImage values to reach the same file and format. External paths are built only
 * when external storage reports MEDIA_MOUNTED. Most I/O errors are printed and swallowed, so
 * callers see false or null instead, and every stream is ended through close.
 */
package net.robotmedia.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;

/**
 * File manipulation utilities.
 *
 */
public class FileUtils {

	/**
	 * Chunk size for the copy loops in download and copyFile, so each read moves at most 16 KB.
	 */
	private static final int BUFFER_SIZE = 16 * 1024;

	private static final String EXTENSION_TTF = "ttf";
	private static final String EXTENSION_JPEG = "jpeg";
	private static final String EXTENSION_JPG = "jpg";
	private static final String EXTENSION_PNG = "png";
	private static final String EXTENSION_GIF = "gif";
	private static final String EXTENSION_BMP = "bmp";
	private static final String EXTENSION_HTML = "html";
	private static final String EXTENSION_HTM = "htm";
	/**
	 * External paths are joined as root + this + package name + one of the next three suffixes,
	 * e.g. "/Android/data/com.example/cache/".
	 */
	private static final String EXTERNAL_ROOT_PATH = "/Android/data/";
	private static final String EXTERNAL_CACHE_PATH = "/cache/";
	private static final String EXTERNAL_FILE_PATH = "/files/";
	private static final String EXTERNAL_TEMP_PATH = "/.temp/";
	/**
	 * isImage compares these against a lower-cased extension, so every entry must stay lower case.
	 */
	private static final String[] EXTENSIONS_IMAGE = {EXTENSION_JPEG, EXTENSION_JPG, EXTENSION_PNG, EXTENSION_GIF, EXTENSION_BMP};
	/**
	 * Limit of 5 * 1024 * 1024 = 5,242,880, passed to BitmapUtils.decode when cached images are
	 * read back.
	 */
	private static final int MAX_SIZE = 5 * 1024 * 1024; // 5 MB

	/**
	 * Gets the extension of a file name, like "png" or "jpg".
	 *
	 */
	public static String getExtension(String fileName) {
		String ext = "";
		// Only the last dot counts, so "photo.tar.gz" gives "gz".
		int i = fileName.lastIndexOf(".");
		// Requiring i > 0 makes a leading dot yield "", so ".hidden" has no extension, and a
		// trailing dot as in "a." also gives "".
		if(i > 0) {
			ext = fileName.substring(i + 1, (fileName.length()));
		}
		return ext;
	}

	/**
	 * Gets the name of the file sans extension.
	 */
	public static String getNameSansExtension(String fileName) {
		String name = fileName;
		int i = name.lastIndexOf(".");
		// Same i > 0 rule as getExtension: ".profile" is returned unchanged and "a.b.c" becomes
		// "a.b".
		if(i > 0) {
			name = fileName.substring(0, i);
		}
		return name;
	}

	public static boolean isImage(String fileName) {
		boolean result = false;
		String ext = getExtension(fileName);
		if(ext != null) {
			// Lower-casing lets "PHOTO.JPG" match "jpg".
			ext = ext.toLowerCase();
			for(int i = 0; i < EXTENSIONS_IMAGE.length; i++) {
				if(EXTENSIONS_IMAGE[i].equals(ext)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public static boolean isFont(String fileName) {
		String ext = getExtension(fileName);
		// A name with no extension gives "", which never matches, so the result is false.
		return EXTENSION_TTF.equalsIgnoreCase(ext);
	}

	/**
	 * Checks if the name corresponds to a hidden file.
	 */
	public static boolean isHidden(String entryName) {
		// Only the last path segment is tested; split drops trailing empty strings, so "dir/.x/"
		// counts as hidden while "a/.b/c" does not.
		String[] paths = entryName.split("/");
		String lastPath = paths[paths.length - 1];
		return lastPath.startsWith(".");
	}

	public static boolean isWebpage(String fileName) {
		String ext = getExtension(fileName);
		return EXTENSION_HTM.equalsIgnoreCase(ext) || EXTENSION_HTML.equalsIgnoreCase(ext);
	}

	public static void saveFile(String path, String fileName, String content) {
		// The path is resolved under the external storage root; mkdirs' result is ignored, and
		// FileWriter overwrites any existing file using the platform default charset.
		File root = Environment.getExternalStorageDirectory();
		File parent = new File(root, path);
		parent.mkdirs();
		File file = new File(parent, fileName);
		
		BufferedWriter bufferWriter = null;
		try {
			bufferWriter = new BufferedWriter(new FileWriter(file));
			bufferWriter.write(content);		
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(bufferWriter);
		} 
	}
	
	public static void saveFile(String path, String fileName, Object object) {
		File root = Environment.getExternalStorageDirectory();
		File parent = new File(root, path);
		parent.mkdirs();
		File file = new File(parent, fileName);
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try 
		{
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			// The object must be Serializable, otherwise writeObject throws
			// NotSerializableException, an IOException that is printed here.
			oos.writeObject(object);
			oos.flush();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			close(oos);
			close(fos);
		}   
	}
	
	public static void saveFile(String path, String fileName, Bitmap bitmap) {
		// A null bitmap returns before any directory is created.
		if(null == bitmap)
		{
			return;
		}
		File root = Environment.getExternalStorageDirectory();
		File parent = new File(root, path);
		parent.mkdirs();
		File file = new File(parent, fileName);
		
		FileOutputStream fos = null;
				
		try 
		{
			if(file != null && !file.exists())
			{
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			// The output is always JPEG at quality 100, whatever extension fileName has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{	
			close(fos);
		}   
	}

	public static void deleteInternalCache(Context context) {
		// Only direct children are deleted; File.delete returns false for non-empty subdirectories
		// and that result is ignored, and listFiles gives null when the directory cannot be
		// listed.
		File[] dir = context.getCacheDir().listFiles();
		if(dir != null) {
			for (File f : dir) {
				try {
					f.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void deleteExternalCache(Context context) {
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			File root = Environment.getExternalStorageDirectory();
			// Same directory that saveOnExternal uses when useCache is true; nothing happens
			// unless storage is mounted.
			String dirPath = EXTERNAL_ROOT_PATH + context.getPackageName() + EXTERNAL_CACHE_PATH;
			File dir = new File(root, dirPath);
			if(dir != null && dir.exists()) {
				File[] listDir = dir.listFiles();
				if(listDir != null) {
					for (File f : listDir) {
						try {
							f.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public static boolean saveOnInternal(Context context, String url, Object object, boolean useCache) {
		// Defaults isImage to false, so the object is stored with Java serialization.
		return saveOnInternal(context, url, object, useCache, false);
	}

	public static boolean saveOnInternal(Context context, String url, Object object, boolean useCache,
			boolean isImage) {
		boolean success = false;
		if(object != null) {
			File dir;
			if(useCache) {
				dir = context.getCacheDir();
			} else {
				dir = context.getFilesDir();
			}
			// The file name is the hash of url, so saving the same url again overwrites the
			// earlier entry.
			File file = new File(dir, StringUtils.hash(url));
			try {
				FileOutputStream fos = new FileOutputStream(file);
				if(isImage) {
					// With isImage set, object must be a BitmapDrawable; any other type throws
					// ClassCastException, which these catch blocks do not handle.
					Bitmap b = ((BitmapDrawable) object).getBitmap();
					if(b != null) {
						// PNG is chosen when url ends in "png", case-sensitive. Otherwise JPEG
						// quality scales with density: 1.0 gives 50, 1.5 gives 75, and 3.0 gives
						// 150, capped to 100.
						if(url.endsWith(EXTENSION_PNG)) {
							b.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} else {
							float density = context.getResources().getDisplayMetrics().density;
							int quality = Math.min(100, (int) (50 * density));
							b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
						}
						fos.flush();
						FileUtils.close(fos);
					}
				} else {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(object);
					oos.flush();
					FileUtils.close(oos);
				}
				// Reached only when no IOException was thrown; a FileNotFoundException returns
				// false without printing.
				success = true;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static boolean saveOnExternal(Context context, String url, Object object, boolean useCache) {
		return saveOnExternal(context, url, object, useCache, false);
	}

	public static boolean saveOnExternal(Context context, String url, Object object, boolean useCache,
			boolean isImage) {
		boolean success = false;
		String state = Environment.getExternalStorageState();
		// Returns false when object is null or storage is not mounted; otherwise the target
		// directory is created first with mkdirs.
		if(object != null && Environment.MEDIA_MOUNTED.equals(state)) {
			File root = Environment.getExternalStorageDirectory();
			String dirPath = EXTERNAL_ROOT_PATH + context.getPackageName();
			if(useCache) {
				dirPath += EXTERNAL_CACHE_PATH;
			} else {
				dirPath += EXTERNAL_FILE_PATH;
			}
			File dir = new File(root, dirPath);
			dir.mkdirs();
			File file = new File(dir, StringUtils.hash(url));
			try {
				FileOutputStream fos = new FileOutputStream(file);
				if(isImage) {
					Bitmap b = ((BitmapDrawable) object).getBitmap();
					if(b != null) {
						if(url.endsWith(EXTENSION_PNG)) {
							b.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} else {
							float density = context.getResources().getDisplayMetrics().density;
							int quality = Math.min(100, (int) (50 * density));
							b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
						}
						fos.flush();
						FileUtils.close(fos);
					}
				} else {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(object);
					oos.flush();
					FileUtils.close(oos);
				}
				success = true;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static Object getFromInternal(Context context, String url, boolean useCache) {
		return getFromInternal(context, url, useCache, false);
	}

	/**
	 * Returns null when the file is absent or any exception occurs, since the final catch takes
	 * every Exception.
	 */
	public static Object getFromInternal(Context context, String url, boolean useCache,
			boolean isImage) {
		ObjectInputStream ois = null;
		Object object = null;
		try {
			File dir;
			if(useCache) {
				dir = context.getCacheDir();
			} else {
				dir = context.getFilesDir();
			}
			File f = new File(dir, StringUtils.hash(url));
			if(f.exists()) {
				if(isImage) {
					// Images come back as a new BitmapDrawable, matching the BitmapDrawable type
					// that saveOnInternal accepts with isImage set.
					Bitmap b = BitmapUtils.decode(f, MAX_SIZE);
					if(b != null) {
						object = new BitmapDrawable(b);
					}
				} else {
					InputStream is = new FileInputStream(f);
					ois = new ObjectInputStream(is);
					// Callers must cast the result themselves; a stored class that no longer
					// matches raises an IOException subclass, which is printed.
					object = ois.readObject();
				}
			}
		} catch (FileNotFoundException e) {
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.close(ois);
		}
		return object;
	}

	public static Object getFromExternal(Context context, String url, boolean useCache) {
		return getFromExternal(context, url, useCache, false);
	}

	public static Object getFromExternal(Context context, String url, boolean useCache, boolean isImage) {
		ObjectInputStream ois = null;
		Object object = null;
		try {
			// This lookup gives null when storage is not mounted or the hashed file does not
			// exist, so a miss returns null without opening any stream.
			String fileName = getFileNameFromExternal(context, url, useCache);
			if(fileName != null && !"".equals(fileName)) {
				File f = new File(fileName);
				if(isImage) {
					Bitmap b = BitmapUtils.decode(f, MAX_SIZE);
					if(b != null) {
						object = new BitmapDrawable(b);
					}
				} else {
					InputStream is = new FileInputStream(f);
					ois = new ObjectInputStream(is);
					object = ois.readObject();
				}
			}
		} catch (FileNotFoundException e) {
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.close(ois);
		}
		return object;
	}

	public static String getFileNameFromExternal(Context context, String url, boolean useCache) {
		// Uses the hashed name and returns a path only for files that already exist.
		return getFileNameFromExternal(context, url, useCache, true, false);
	}

	/**
	 * With useHash false, url is used as a raw relative file name; with returnIfNotExists true, a
	 * path is returned even for an absent file, e.g. as a target to write to.
	 */
	public static String getFileNameFromExternal(Context context, String url, boolean useCache,
			boolean useHash, boolean returnIfNotExists) {
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			File dir = Environment.getExternalStorageDirectory();
			String dirPath = EXTERNAL_ROOT_PATH + context.getPackageName();
			if(useCache) {
				dirPath += EXTERNAL_CACHE_PATH;
			} else {
				dirPath += EXTERNAL_FILE_PATH;
			}
			File fileDir = new File(dir, dirPath);
			// The directory is created even for a plain lookup.
			fileDir.mkdirs();
			File f = new File(fileDir, useHash ? StringUtils.hash(url) : url);
			if(returnIfNotExists || f.exists()) {
				return f.getAbsolutePath();
			}
		}
		return null;
	}

	public static String getExternalTempPath(Context context) {
		String absolutePath = null;
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			File dir = Environment.getExternalStorageDirectory();
			// The ".temp" directory begins with a dot, so isHidden reports it as hidden.
			String dirPath = EXTERNAL_ROOT_PATH + context.getPackageName() + EXTERNAL_TEMP_PATH;
			File tempDir = new File(dir, dirPath);
			tempDir.mkdirs();
			absolutePath = tempDir.getAbsolutePath();
		}
		return absolutePath;
	}

	public static String getFileTextFromAssets(Context context, String fileName) {

		try {
			// Returns null on IOException, such as when the asset is missing.
			return getFileTextFromAssets(context, fileName, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getFileTextFromAssets(Context context, String fileName,
			String characterSet) throws IOException {

		AssetManager assets = context.getAssets();
		// AssetManager.open throws IOException for a missing asset, and that exception propagates
		// to the caller.
		InputStream is = assets.open(fileName);
		return StringUtils.convertStreamToString(is, characterSet);
	}

	/**
	 * Unlike copyFile, exceptions propagate, but both streams, including the caller's input
	 * stream, are closed in every case.
	 */
	public static void download(InputStream is, File output) throws Exception {
		OutputStream os = null;
		try {
			os = new FileOutputStream(output);
			byte data[] = new byte[BUFFER_SIZE];
			int count = 0;
			// read returns -1 at end of stream and may return fewer bytes than BUFFER_SIZE, so
			// only count bytes are written.
			while((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
				os.write(data, 0, count);
			}
			os.flush();
		} finally {
			close(is);
			close(os);
		}
	}

	/**
	 * Accepts null so callers can close streams that were never opened; failures to close are
	 * printed, not thrown.
	 */
	public static void close(Closeable closeable) {
		if(closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Children are deleted depth-first because File.delete fails on a non-empty directory.
	 */
	public static void deleteDirectory(File directory) {
		String[] paths = directory.list();
		if(paths != null) {
			for (int i = 0; i < paths.length; i++) {
				File file = new File(directory, paths[i]);
				if (file.isDirectory())
					deleteDirectory(file);
				else
					file.delete();
			}
		}
		// Runs even when list returned null, which happens for a missing path or a plain file, so
		// passing a plain file deletes it.
		directory.delete();
	}

	/**
	 * Copies a file from one location to another.
	 *
	 */
	public static void copyFile(File input, File output) {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(input);
			// Any existing output is overwritten; errors are printed rather than thrown, so a
			// partial copy can be left behind.
			os = new FileOutputStream(output);
			byte data[] = new byte[BUFFER_SIZE];
			int count = 0;
			while((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
				os.write(data, 0, count);
			}
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(is);
			close(os);
		}
	}

}
