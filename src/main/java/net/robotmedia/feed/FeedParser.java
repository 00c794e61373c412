package net.robotmedia.feed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the items of an RSS 2.0 feed. Elements are matched by their qualified name as written in
 * the feed:
 * <ul>
 * <li>title, link, description, category (the first one) and pubDate;</li>
 * <li>dc:creator and dc:coverage;</li>
 * <li>media:thumbnail (url attribute) as the item's thumbnail;</li>
 * <li>media:content (url, type or medium, with media:description and media:thumbnail children)
 * and enclosure (url, type) as media contents, also inside media:group. The first image content
 * gives the image and image thumbnail, the first video content the video and video thumbnail, and
 * the first content with a thumbnail the content thumbnail;</li>
 * <li>any other prefixed element goes into the commons under its qualified name, e.g. "ara:lead".</li>
 * </ul>
 */
public class FeedParser {

	private static final String ITEM = "item";
	private static final String TITLE = "title";
	private static final String LINK = "link";
	private static final String DESCRIPTION = "description";
	private static final String CATEGORY = "category";
	private static final String PUBDATE = "pubDate";
	private static final String ENCLOSURE = "enclosure";
	private static final String DC_CREATOR = "dc:creator";
	private static final String DC_COVERAGE = "dc:coverage";
	private static final String MEDIA_THUMBNAIL = "media:thumbnail";
	private static final String MEDIA_CONTENT = "media:content";
	private static final String MEDIA_GROUP = "media:group";
	private static final String MEDIA_DESCRIPTION = "media:description";
	private static final String ATTR_URL = "url";
	private static final String ATTR_TYPE = "type";
	private static final String ATTR_MEDIUM = "medium";

	/**
	 * The stream's encoding is taken from the XML declaration. The stream is not closed.
	 */
	public static List<FeedItem> parseFeed(InputStream inputStream) throws XmlPullParserException, IOException {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(inputStream, null);

		List<FeedItem> items = new ArrayList<FeedItem>();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && ITEM.equals(parser.getName())) {
				items.add(parseItem(parser));
			}
			eventType = parser.next();
		}
		return items;
	}

	private static FeedItem parseItem(XmlPullParser parser) throws XmlPullParserException, IOException {
		FeedItem item = new FeedItem();
		int depth = parser.getDepth();
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT
				&& !(eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (TITLE.equals(name)) {
					item.setTitle(readText(parser));
				} else if (LINK.equals(name)) {
					item.setLink(readText(parser));
				} else if (DESCRIPTION.equals(name)) {
					item.setDescription(readText(parser));
				} else if (CATEGORY.equals(name)) {
					String category = readText(parser);
					if (item.getCategory() == null) {
						item.setCategory(category);
					}
				} else if (PUBDATE.equals(name)) {
					item.setPubdate(readText(parser));
				} else if (DC_CREATOR.equals(name)) {
					item.setCreator(readText(parser));
				} else if (DC_COVERAGE.equals(name)) {
					item.setCoverage(readText(parser));
				} else if (MEDIA_THUMBNAIL.equals(name)) {
					item.setThumbnail(parser.getAttributeValue(null, ATTR_URL));
					readText(parser);
				} else if (MEDIA_CONTENT.equals(name)) {
					addMediaContent(item, parseMediaContent(parser));
				} else if (ENCLOSURE.equals(name)) {
					MediaContent content = new MediaContent();
					content.setUrl(parser.getAttributeValue(null, ATTR_URL));
					content.setType(typeOf(parser));
					readText(parser);
					addMediaContent(item, content);
				} else if (MEDIA_GROUP.equals(name)) {
					// Its children are read as if they were the item's own.
				} else if (name.indexOf(':') > 0) {
					item.getCommons().put(name, readText(parser));
				} else {
					readText(parser);
				}
			}
			eventType = parser.next();
		}
		return item;
	}

	private static MediaContent parseMediaContent(XmlPullParser parser) throws XmlPullParserException, IOException {
		MediaContent content = new MediaContent();
		content.setUrl(parser.getAttributeValue(null, ATTR_URL));
		content.setType(typeOf(parser));
		int depth = parser.getDepth();
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT
				&& !(eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (eventType == XmlPullParser.START_TAG) {
				if (MEDIA_DESCRIPTION.equals(parser.getName())) {
					content.setDescription(readText(parser));
				} else if (MEDIA_THUMBNAIL.equals(parser.getName())) {
					content.setThumbnailUrl(parser.getAttributeValue(null, ATTR_URL));
					readText(parser);
				} else {
					readText(parser);
				}
			}
			eventType = parser.next();
		}
		return content;
	}

	private static void addMediaContent(FeedItem item, MediaContent content) {
		item.getMediaContents().add(content);
		if (item.getContentThumbnail() == null) {
			item.setContentThumbnail(content.getThumbnailUrl());
		}
		if (content.getType().indexOf("image") != -1) {
			if (item.getImage() == null) {
				item.setImage(content.getUrl());
				item.setImageThumbnail(content.getThumbnailUrl());
			}
		} else if (content.getType().indexOf("video") != -1) {
			if (item.getVideo() == null) {
				item.setVideo(content.getUrl());
				item.setVideoThumbnail(content.getThumbnailUrl());
			}
		}
	}

	/**
	 * The type attribute, else the medium attribute ("image", "video"), else an empty string, so
	 * a media content's type is never null.
	 */
	private static String typeOf(XmlPullParser parser) {
		String type = parser.getAttributeValue(null, ATTR_TYPE);
		if (type == null) {
			type = parser.getAttributeValue(null, ATTR_MEDIUM);
		}
		return type != null ? type : "";
	}

	/**
	 * Reads the text of the current element up to its end tag, skipping any nested elements, and
	 * trims it. CDATA sections come as text.
	 */
	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		StringBuilder text = new StringBuilder();
		int depth = 1;
		while (depth > 0) {
			switch (parser.next()) {
			case XmlPullParser.START_TAG:
				depth++;
				break;
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.TEXT:
				if (depth == 1) {
					text.append(parser.getText());
				}
				break;
			case XmlPullParser.END_DOCUMENT:
				throw new XmlPullParserException("Unexpected end of document", parser, null);
			}
		}
		return text.toString().trim();
	}
}
