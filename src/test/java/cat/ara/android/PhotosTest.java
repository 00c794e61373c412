/*
 * Drives the Fotos tab and a gallery's photo screen against the feed server. It pages galleries
 * with flings and dots, opens one, and steps through its photos by buttons, flings and the timed
 * slideshow. It then shares a cached photo and picks a photo from the grid. Helpers find a gallery
 * slide by its web view's last page and read a photo screen's counter and caption as one string.
 */
package cat.ara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import cat.ara.android.activity.*;
import cat.ara.android.ui.ARAPageControl;
import net.robotmedia.utils.FileUtils;

/** Sharing a photo decodes it into the media store (here a stream the content resolver hands out): native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest extends FeedServerTest {

	@Test
	public void galleriesPageWithDotsAndAGallerySlidesAndShowsItsGrid() throws Exception {
		// A down at x 300 and an up at x 50, passed with velocity -1000, make a right-to-left
		// fling; the up event alone also serves as the single tap.
		MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent left = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 100, 0);
		ARAFotoActivity fotos = openTab(main(), "tab Fotos");
		ARAPageControl dots = (ARAPageControl) fotos.findViewById(R.id.foto_page_control);
		waitFor("galleries", () -> dots.getIndicatorCount() == 3);
		// The first gallery's page hides its description through CSS, and the second's does not.
		assertTrue(slideText(slide(fotos, ">Galeria 1")).contains(".rm_description{display:none;}"));
		fotos.onFling(right, left, -1000, 0);
		assertEquals(1, dots.getSelectedIndex());
		assertFalse(slideText(slide(fotos, ">Galeria 2")).contains("{display:none;}"));
		fotos.onSingleTapUp(left);
		Intent gallery = next();
		assertEquals(118, gallery.getIntExtra(".activity.type", 0));

		ARAFotoDetailActivity slides = start(gallery, null);
		assertEquals("1 de 3|Foto 1 de la galeria 2", title(slides));
		slides.findViewById(R.id.foto_control_bar_right_button).performClick();
		assertEquals("2 de 3|Foto 2 de la galeria 2", title(slides));
		slides.findViewById(R.id.foto_control_bar_left_button).performClick();
		slides.onFling(right, left, -1000, 0);
		assertEquals("2 de 3|Foto 2 de la galeria 2", title(slides));

		ImageView play = (ImageView) slides.findViewById(R.id.foto_control_bar_playpause_button);
		play.performClick();
		assertEquals(R.drawable.pause, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, slides.findViewById(R.id.foto_navigation_bar).getVisibility());
		// Six seconds of looper time step the show once, to the last photo; six more leave it on
		// that photo with the play icon back.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals("3 de 3|Foto 3 de la galeria 2", title(slides));
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(R.drawable.play, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
		slides.onSingleTapUp(left);
		assertEquals(View.VISIBLE, slides.findViewById(R.id.foto_navigation_bar).getVisibility());

		// The share needs the third photo's file in the external cache, which freshDevice keeps
		// mounted.
		waitFor("cached photo", () -> FileUtils.getFileNameFromExternal(slides, "http://s3.newsfeed.example/img/galeria-2-3.jpg", true) != null);
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		// Bytes written to image id 1 in the media store are captured in stored, and the checks
		// below show the share uses exactly that URI and writes a non-empty image.
		Shadows.shadowOf(slides.getContentResolver()).registerOutputStream(image, stored);
		slides.findViewById(R.id.foto_control_bar_share_button).performClick();
		// The started intent is a chooser, and its EXTRA_INTENT holds the share itself.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(stored.size() > 0);
		assertEquals("Foto 3 de la galeria 2", share.getStringExtra(Intent.EXTRA_TEXT));

		// The title button swaps the photo for the gallery's grid, titled with the gallery's name
		// and holding one cell per photo; tapping a cell hides the grid and shows that photo.
		slides.findViewById(R.id.foto_navigation_bar_title_button).performClick();
		GridView grid = (GridView) slides.findViewById(R.id.ara_foto_gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals("Galeria 2: el dia en imatges", text(slides.findViewById(R.id.foto_navigation_bar_title_text)));
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals("1 de 3|Foto 1 de la galeria 2", title(slides));
		// Back from the photo view finishes the screen.
		slides.onBackPressed();
		assertTrue(slides.isFinishing());
	}

	/** On a screen of density 3 a photo is cached as JPEG at quality 100 at most, and shows. */
	@Test
	@Config(qualifiers = "xxhdpi")
	public void aGalleryPhotoShowsOnADenseScreen() throws Exception {
		ARAFotoActivity fotos = openTab(main(), "tab Fotos");
		waitFor("galleries", () -> ((ARAPageControl) fotos.findViewById(R.id.foto_page_control)).getIndicatorCount() == 3);
		ImageView photo = (ImageView) slide(fotos, ">Galeria 1").findViewById(R.id.list_slide_image);
		// Waits until the image's drawable no longer comes from a resource, which means a decoded
		// photo is set.
		waitFor("photo", () -> Shadows.shadowOf(photo.getDrawable()).getCreatedFromResId() <= 0);
	}

	/** The view of the galleries' switcher whose text shows the title. */
	static View slide(ARAFotoActivity a, String title) {
		// A ViewSwitcher holds at most two views and the shown one changes with each fling, so the
		// slide is found by its page text; the leading > in callers' titles ties the match to text
		// right after a tag.
		ViewSwitcher s = (ViewSwitcher) a.findViewById(R.id.foto_list_switcher);
		for (int i = 0; i < s.getChildCount(); i++) if (slideText(s.getChildAt(i)).contains(title)) return s.getChildAt(i);
		throw new AssertionError("no slide " + title);
	}

	static String slideText(View slide) {
		ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf((WebView) slide.findViewById(R.id.list_slide_text)).getLastLoadDataWithBaseURL();
		// A slide whose web view has loaded nothing yet reads as empty.
		return page == null ? "" : page.data;
	}

	static String title(ARAFotoDetailActivity a) {
		return text(a.findViewById(R.id.foto_navigation_bar_title_text)) + "|" + text(a.findViewById(R.id.foto_description_text));
	}
}
