/*
 * Holds shared constants for the app: analytics event and parameter names, intent extra keys,
 * preference names, layout sizes, timing values, section feed URLs, Nielsen page names and the
 * subsection tables. The class has no methods or state, and callers read its static fields
 * directly.
 */
package cat.ara.android.utils;

import cat.ara.android.R;

public class ARAConstants {

	/**
	 * Event name strings passed to the Flurry analytics calls; FLURRY_EVENT_VISIT_NEW_IN_CATEGORY
	 * ends with an underscore, so it serves as a prefix.
	 */
	public static final String FLURRY_EVENT_FAVOURITE = "marcat_favorit";
	public static final String FLURRY_EVENT_VISIT_NEW_IN_CATEGORY = "visita_noticia_";
	public static final String FLURRY_EVENT_VISIT_VIDEO = "visita_video";
	public static final String FLURRY_EVENT_VISIT_GALLERY = "visita_galeria";
	public static final String FLURRY_EVENT_LIST = "llista";
	public static final String FLURRY_EVENT_BANNER_TAP = "banner_tap";
	
	/**
	 * Parameter keys that go with the event names above.
	 */
	public static final String FLURRY_PARAM_NAME = "nom";
	public static final String FLURRY_PARAM_TYPE = "tipus";
	
	/**
	 * Intent extra keys; each one begins with a dot, so it reads as a suffix.
	 */
	public static final String INTENT_TITLE = ".activity.title";
	public static final String INTENT_TYPE = ".activity.type";
	public static final String INTENT_SOURCE = ".activity.source";
	public static final String INTENT_NIELSEN_PAGE_NAME = ".activity.nielsen_page_name";
	public static final String INTENT_FEED_ITEM = ".activity.feedItem";
	
	/**
	 * Name of the preferences file, followed by the key under which the font size is stored.
	 */
	public static final String PREFERENCES = "ara_preferences";
	public static final String PREF_FONT_SIZE = "ara_pref_font_size";
	
	public static final int TITLE_MAX_CHARACTERS = 70;

	/**
	 * Equals 300000, which is five minutes when read as milliseconds.
	 */
	public static final int EXPIRATION_LAPSE = 1000 * 60 * 5;
	/**
	 * Upper bound on attempts for one download.
	 */
	public static final int MAX_DOWNLOAD_ATTEMPTS = 3;

	/**
	 * SimpleDateFormat pattern: two-digit day and month, four-digit year, then 24-hour hours and
	 * minutes.
	 */
	public static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
	public static final float THUMBNAIL_WIDTH = 86;
	public static final float THUMBNAIL_HEIGHT = 59;
	public static final float TOOLBAR_HEIGHT = 44;
	
	public static final float HOME_BUTTONS_WIDTH = 100;
	public static final float HOME_BUTTONS_HEIGHT = 28;
	
	public final static float MEDIUM_MARGIN = 10f;
	public final static float DEFAULT_FONT_SIZE = 62.5f;

	public static final float CELL_HEIGHT = 80;
	
	/**
	 * File name of a TrueType font.
	 */
	public static final String FONT_NAME = "ChronicleTextG4-Semibd-Pro.ttf";

	/**
	 * 6000 and 10000, which are six and ten seconds when read as milliseconds.
	 */
	public static final int SLIDE_DELAY = 6000;
	public static final int AD_DELAY = 10000;
	
	/**
	 * Feed URL for each top-level section; the Nielsen names further down use the same section
	 * words.
	 */
	public static final String URL_SOCIETAT = "http://www.newsapp.example/iphone/societat/contents.xml";
	public static final String URL_MON = "http://www.newsapp.example/iphone/mon/contents.xml";
	public static final String URL_POLITICA = "http://www.newsapp.example/iphone/politica/contents.xml";
	public static final String URL_ECONOMIA = "http://www.newsapp.example/iphone/economia/contents.xml";
	public static final String URL_MES_NOU = "http://www.newsapp.example/iphone/latest.xml";
	public static final String URL_MES_VIST = "http://www.newsapp.example/iphone/mes_vist.xml";
	public static final String URL_CULTURA = "http://www.newsapp.example/iphone/cultura/contents.xml";
	public static final String URL_ESPORTS = "http://www.newsapp.example/iphone/esports/contents.xml";
	public static final String URL_XARXES = "http://www.newsapp.example/iphone/xarxes/contents.xml";
	public static final String URL_COMUNICACIO = "http://www.newsapp.example/iphone/comunicacio/contents.xml";
	public static final String URL_PORTADA = "http://www.newsapp.example/iphone/contents.xml";
	public static final String URL_FOTOS = "http://www.newsapp.example/iphone/fotogaleries.xml";
	public static final String URL_VIDEOS = "http://www.newsapp.example/iphone/videos.xml";
	
	/**
	 * Feed URLs for the world subsections; they are listed in SUBSECCIO_MON_URLS.
	 */
	public static final String URL_EUROPA = "http://www.newsapp.example/iphone/mon/europa/contents.xml";
	public static final String URL_AMERICA_LLATINA = "http://www.newsapp.example/iphone/mon/america_llatina/contents.xml";
	public static final String URL_ESTATS_UNITS = "http://www.newsapp.example/iphone/mon/estats_units/contents.xml";
	public static final String URL_PROXIM_ORIENT = "http://www.newsapp.example/iphone/mon/orient_proxim/contents.xml";
	public static final String URL_ASIA = "http://www.newsapp.example/iphone/mon/asia/contents.xml";
	public static final String URL_AFRICA = "http://www.newsapp.example/iphone/mon/africa/contents.xml";
	
	/**
	 * Feed URLs for the sports subsections; they are listed in SUBSECCIO_ESPORTS_URLS.
	 */
	public static final String URL_BARCA = "http://www.newsapp.example/iphone/esports/barca/contents.xml";
	public static final String URL_FUTBOL = "http://www.newsapp.example/iphone/esports/futbol/contents.xml";
	public static final String URL_BASQUET = "http://www.newsapp.example/iphone/esports/basquet/contents.xml";
	public static final String URL_MOTOR = "http://www.newsapp.example/iphone/esports/motor/contents.xml";
	public static final String URL_TENIS = "http://www.newsapp.example/iphone/esports/tenis/contents.xml";
	public static final String URL_MES_ESPORTS = "http://www.newsapp.example/iphone/esports/mes_esports/contents.xml";
	
	public static final String URL_TERRITORI = "http://www.newsapp.example/iphone/territori/contents.xml";
	public static final String URL_LLIBRES = "http://www.newsapp.example/iphone/cultura/llibres/contents.xml";
	
	/**
	 * Starts with a question mark, so it can only be appended to a URL that has no query yet,
	 * followed by a number.
	 */
	public static final String URL_LIMIT_PARAM = "?limit=";

	public static final String URL_INFO = "http://s3.newsapp.example/android/avislegal.html";
	
	public static final String URL_PUBLI = "http://s3.newsapp.example/android/publi.html";
	
	public static final String URL_METEO = "http://s3.newsapp.example/meteo/rss.php";
	public static final String URL_METEO_WEB = "http://www.newsapp.example/meteo/";

	/**
	 * Page names reported to Nielsen, one for each section or screen.
	 */
	public static final String NIELSEN_PORTADA = "portada";
	public static final String NIELSEN_SOCIETAT = "societat";
	public static final String NIELSEN_POLITICA = "politica";
	public static final String NIELSEN_ECONOMIA = "economia";
	public static final String NIELSEN_MON = "mon";
	public static final String NIELSEN_CULTURA = "cultura";
	public static final String NIELSEN_ESPORTS = "esports";
	public static final String NIELSEN_XARXES = "xarxes";
	public static final String NIELSEN_COMUNICACIO = "comunicacio";
	public static final String NIELSEN_FOTOS = "fotos";
	public static final String NIELSEN_FOTOS_GALERIA = "fotos-galeria";
	public static final String NIELSEN_FOTOS_GALERIA_FOTO = "fotos-galeria-foto";
	public static final String NIELSEN_ARATV = "aratv";
	public static final String NIELSEN_AVISLEGAL = "avislegal";
	
	/**
	 * Each world subsection reports under its parent section, so all six of these values equal
	 * "mon".
	 */
	public static final String NIELSEN_EUROPA = NIELSEN_MON;
	public static final String NIELSEN_AMERICA_LLATINA = NIELSEN_MON;
	public static final String NIELSEN_EEUU = NIELSEN_MON;
	public static final String NIELSEN_PROXIM_ORIENT = NIELSEN_MON;
	public static final String NIELSEN_ASIA = NIELSEN_MON;
	public static final String NIELSEN_AFRICA = NIELSEN_MON;
	
	/**
	 * Each sports subsection reports as "esports" in the same way.
	 */
	public static final String NIELSEN_FUTBOL = NIELSEN_ESPORTS;
	public static final String NIELSEN_BASQUET = NIELSEN_ESPORTS;
	public static final String NIELSEN_MES_ESPORTS = NIELSEN_ESPORTS;
	public static final String NIELSEN_MOTOR = NIELSEN_ESPORTS;
	public static final String NIELSEN_TENIS = NIELSEN_ESPORTS;
	public static final String NIELSEN_BARCA = NIELSEN_ESPORTS;
	
	/**
	 * Books reports under culture.
	 */
	public static final String NIELSEN_LLIBRES = NIELSEN_CULTURA;

	/**
	 * Masks that put a suffix after a placeholder.
	 */
	public static final String NIELSEN_ARTICLE_MASK = "%@-article";
	public static final String NIELSEN_VIDEO_MASK = "%@-video";

	/**
	 * A one-by-one pixel image tag whose source query holds a ${rm_page} placeholder.
	 */
	public static final String NIELSEN_HTML = "<img src=\"http://secure-uk.imrworldwide.com/cgi-bin/m?ci=YOUR_NIELSEN_CLIENT_ID&cg=0&si=http://www.newsapp.example/app/android/?contenido=${rm_page}=&cc=1&ts=noscript\" width=\"1\" height=\"1\" alt=\"\" />";

	/**
	 * 4096 bytes.
	 */
	public static final int IO_BUFFER_SIZE = 4 * 1024;

	/**
	 * The string id arrays are parallel to the URL arrays below: index i of
	 * SUBSECCIO_MON_STRING_IDS labels SUBSECCIO_MON_URLS[i]. For example, index 0 pairs
	 * R.string.europa with URL_EUROPA. Keep each pair the same length and order. The culture
	 * arrays are both empty, with length 0.
	 */
	public static final int SUBSECCIO_CULTURA_STRING_IDS[] = {};
	public static final int SUBSECCIO_MON_STRING_IDS[] = {R.string.europa, R.string.america_llatina,
				R.string.estats_units, R.string.proxim_orient, R.string.asia, R.string.africa};
	public static final int SUBSECCIO_ESPORTS_STRING_IDS[] = {R.string.barca, R.string.futbol, R.string.basquet,
				R.string.motor, R.string.tenis, R.string.mes_esports};
	/**
	 * The URL arrays follow the same order as their label arrays above.
	 */
	public static final String SUBSECCIO_CULTURA_URLS[] = {};
	public static final String SUBSECCIO_MON_URLS[] = {URL_EUROPA, URL_AMERICA_LLATINA, URL_ESTATS_UNITS,
				URL_PROXIM_ORIENT, URL_ASIA, URL_AFRICA};
	public static final String SUBSECCIO_ESPORTS_URLS[] = {URL_BARCA, URL_FUTBOL, URL_BASQUET, URL_MOTOR,
				URL_TENIS, URL_MES_ESPORTS};
	
	/**
	 * Two distinct menu item ids for the font size actions; they must not clash with other menu
	 * ids used in the same menu.
	 */
	public static final int MENU_FONT_MINUS = 101;
	public static final int MENU_FONT_PLUS = 102;
	
}
