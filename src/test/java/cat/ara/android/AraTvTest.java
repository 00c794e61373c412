package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import cat.ara.android.activity.*;

public class AraTvTest extends FeedServerTest {

	@Test
	public void theVideoListOpensTheVideoPageAndThePlayer() throws Exception {
		Activity tv = openTab(main(), "tab TV");
		waitForList(tv);
		ListView list = list(tv);
		// Four videos and a trailing Informació row; each row text pairs category and title with a
		// bar.
		assertEquals(Arrays.asList("ARA TV|Vídeo 1: reportatge", "ARA TV|Vídeo 2: reportatge", "ARA TV|Vídeo 3: reportatge",
				"ARA TV|Vídeo 4: reportatge", "Informació"), rows(list));
		// Clicks only the thumbnail view, not the row, and expects the first video's source
		// straight away.
		list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_thumbnail).performClick();
		assertEquals("http://s3.newspaper.example/video/video-1.mp4", next().getStringExtra(".activity.source"));

		click(list, 1);
		Intent open = next();
		// 115 and this page name are what the detail screen receives for a video entry.
		assertEquals(115, open.getIntExtra(".activity.type", 0));
		assertEquals("aratv-video", open.getStringExtra(".activity.nielsen_page_name"));
		ARADetailActivity video = start(open, null);
		Matcher link = Pattern.compile("href=\"(ara://video\\?source=[^\"]+)\"").matcher(page(video));
		assertTrue(link.find());
		assertTrue(page(video).contains(">Les imatges del dia, vídeo 2.<"));
		tapLink(video, R.id.web_view, link.group(1));

		ARAVideoActivity player = start(next(), null);
		VideoView view = (VideoView) player.findViewById(R.id.video_view);
		ShadowVideoView shadow = Shadows.shadowOf(view);
		assertEquals("http://s3.newspaper.example/video/video-2.mp4", shadow.getVideoURIString());
		// The latest dialog must be the loading dialog; onPrepared must hide it and start
		// playback.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertFalse(loading.isShowing());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// Completion of the video must end the player activity.
		shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(player.isFinishing());
	}
}
