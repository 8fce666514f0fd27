/*
 * Downloads an image from a URL on a background AsyncTask, crops it with Util.getCroppedBitmap and
 * shows the result. Each new request cancels the task before it and clears the image first. A
 * download that fails leaves the view empty.
 */
package com.torvolin.milliomos.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvolin.milliomos.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LazyLoadingImageView extends ImageView {
	protected LazyImageLoaderTask loaderTask;

	public LazyLoadingImageView(Context context) {
		super(context);
	}

	public LazyLoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void loadImageFromUrl(String url) {
		if (loaderTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older, slower
			// download cannot replace the newer image.
			loaderTask.cancel(true);
		}
		loaderTask = new LazyImageLoaderTask();
		loaderTask.execute(url);
	}

	protected class LazyImageLoaderTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the download, so the old picture disappears at once.
			setImageBitmap(null);
		}

		@Override
		protected Bitmap doInBackground(String... param) {
			URL url;
			try {
				url = new URL(param[0]);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				// Only the read is limited, to 5000 ms.
				connection.setReadTimeout(5000);
				connection.setDoInput(true);
				connection.connect();
				try (InputStream input = connection.getInputStream()) {
					Bitmap myBitmap = BitmapFactory.decodeStream(input);
					return Util.getCroppedBitmap(myBitmap);
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Null means the download or decode failed, and the view stays cleared.
			if (result != null) {
				setImageBitmap(result);
			}
		}
	}

}
