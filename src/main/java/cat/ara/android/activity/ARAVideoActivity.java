/*
 * Plays one video from the address in the launching intent, with playback controls and a loading
 * dialog until the stream is prepared. The activity closes itself when playback completes.
 */
package cat.ara.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import cat.ara.android.R;
import cat.ara.android.utils.ARAConstants;

/**
 * 	
 * Activity to play videos
 *
 */
public class ARAVideoActivity extends Activity {

	private ProgressDialog _dialog;
	private VideoView _videoView;
	private MediaController _mediaController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ara_video_activity);

		_videoView =  (VideoView) findViewById(R.id.video_view);
		// Keeps the display awake during playback without a separate wake lock.
		_videoView.setKeepScreenOn(true);
		_mediaController = new MediaController(this);
		playVideo(getIntent().getStringExtra(ARAConstants.INTENT_SOURCE));
	}

	/**
	 * play video from source URL
	 * @param source
	 */
	public void playVideo(String source) {
		// A null or empty source does nothing: no dialog appears and the activity stays open on an
		// empty view.
		if (_videoView == null || TextUtils.isEmpty(source)) {
			return;
		} 
		_videoView.setMediaController(_mediaController);
		_videoView.requestFocus();
		// Listeners are attached before setVideoURI so this source's prepare and completion events
		// reach them.
		_videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if (_dialog != null) _dialog.dismiss();
				_videoView.start();
			}
		});
		_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer mp) {
				finish();				
			}

		});
		_videoView.setVideoURI(Uri.parse(source));
		// Shown after the URI is set; preparation reports back later on the main thread, so the
		// dialog exists when onPrepared dismisses it.
		_dialog = ProgressDialog.show(this, null,getString(R.string.carregant));
	}

	@Override
	protected void onDestroy() {
		// A video that never got prepared (an error, or a finish while loading) leaves the dialog up.
		if (_dialog != null) _dialog.dismiss();
		super.onDestroy();
	}
}
