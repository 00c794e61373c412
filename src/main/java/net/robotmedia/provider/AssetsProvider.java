package net.robotmedia.provider;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Class AssetsProvider, it is useful for downloading assets files
 * 
 */
public abstract class AssetsProvider extends DataProvider<File> {

	/** The progress dialog. */
	private ProgressDialog mProgressDialogDownload;

	/** The Constant DIALOG_DOWNLOADING. */
	private static final String DIALOG_DOWNLOADING = "Downloading assets. Please wait...";

	/** The m output file. */
	private File mOutputFile;

	/**
	 * Instantiates a new assets provider.
	 * 
	 * @param outputFile
	 *            the output file
	 */
	public AssetsProvider(File outputFile) {
		super();
		// With the cache disabled, a download happens only when the data is expired or no
		// freshness manager is set; otherwise getFromCache is used, which returns null here.
		super.setCacheDisabled(true);

		mOutputFile = outputFile;

		// A timeout of zero or less means no timeout runnable is posted, so a long download is
		// never cut short by the cached fallback.
		super.setTimeout(-1);
	}

	@Override
	protected File getFromCache() {
		return null; // No caching supported
	}

	@Override
	protected void storeOnCache(File data) {
	} // Nothing to be stored

	@Override
	protected File process(InputStream is) {
		FileOutputStream fos = null;
		try {
			if (mOutputFile.exists() == false)
				mOutputFile.createNewFile();

			fos = new FileOutputStream(mOutputFile);

			// Report progress
			int progress = 0;
			// This is -1 when the server sends no length, which makes the dialog maximum 0 and the
			// bar indeterminate.
			final int contentLength = getConnection().getContentLength();

			int bytesRead = -1;
			int totalRead = 0;
			byte[] buffer = new byte[IO_BUFFER_SIZE];

			while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
				fos.write(buffer, 0, bytesRead);
				totalRead += bytesRead;
				progress = totalRead;
				// This is called directly on the download thread, not through publishProgress.
				// values[0] is bytes written so far and values[1] is the total length.
				onProgressUpdate(progress, contentLength);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		// A failed read or write returns null above, so the listener never gets a partial file.
		return mOutputFile;

	}

	@Override
	protected void onPostExecute(File data) {
		// The listener gets the file before the dialog is dismissed.
		super.onPostExecute(data);

		if (mProgressDialogDownload != null) {
			mProgressDialogDownload.dismiss();
			mProgressDialogDownload = null;
		}
	}

	@Override
	protected void onCancelled() {
		if (mProgressDialogDownload != null) {
			mProgressDialogDownload.dismiss();
			mProgressDialogDownload = null;
		}
	}

	@Override
	protected void onProgressUpdate(final Integer... values) {
		if (!isCancelled()) {
			// Progress and maximum are both in thousands of bytes, so their ratio holds: 2,500,000
			// of 5,000,000 bytes shows as 2500 of 5000.
			int progress = values[0] / 1000;

			if (mProgressDialogDownload == null) {
				// The dialog is created on the main thread
				getHandler().post(new Runnable() {

					@Override
					public void run() {
						// Chunks read before this runs post it again: only the first makes the dialog.
						if (mProgressDialogDownload != null) {
							return;
						}
						int max = values[1] / 1000;

						mProgressDialogDownload = new ProgressDialog(
								getContext());
						mProgressDialogDownload
								.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						mProgressDialogDownload
								.setMessage(DIALOG_DOWNLOADING);
						mProgressDialogDownload.setCancelable(false);
						mProgressDialogDownload.setMax(max);
						mProgressDialogDownload.setIndeterminate(max <= 0);
						mProgressDialogDownload.show();
					}
				});
			}

			if (mProgressDialogDownload != null) {
				mProgressDialogDownload.setProgress(progress);
			}
		}
	}

}
