/*
 * Holds one media item attached to a feed item: its url, type, description and thumbnail url. It
 * can be stored through Java serialization or passed in a Parcel. The Parcel constructor must read
 * the fields in the same order writeToParcel writes them. equals and hashCode both cover all four
 * fields, so FeedItem.equals compares its content lists element by element.
 */
package net.robotmedia.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * One media:content (or enclosure) of a feed item: its url, MIME type, description and thumbnail.
 * Serializable for the stored feeds and Parcelable for intents; both carry every field.
 */
public class MediaContent implements Serializable, Parcelable {

	/**
	 * Fixed at 1 so stored objects still deserialize; a different value would make streams written
	 * with 1 fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String url;
	private String type;
	private String description;
	private String thumbnailUrl;

	public MediaContent() {
	}

	/**
	 * Reads url, type, description, thumbnail url, matching writeToParcel; reordering only one
	 * side would shift values, e.g. the url would land in type.
	 */
	protected MediaContent(Parcel in) {
		url = in.readString();
		type = in.readString();
		description = in.readString();
		thumbnailUrl = in.readString();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The MIME type, e.g. "image/jpeg" or "video/mp4".
	 */
	public String getType() {
		// Null until set; FeedParser always sets it, to an empty string when the element has
		// neither a type nor a medium attribute.
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MediaContent)) {
			return false;
		}
		MediaContent other = (MediaContent) o;
		// Objects.equals compares each field null-safely, so two contents whose fields are all
		// unset are equal.
		return Objects.equals(url, other.url) && Objects.equals(type, other.type)
				&& Objects.equals(description, other.description)
				&& Objects.equals(thumbnailUrl, other.thumbnailUrl);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, which FeedItem.hashCode relies on
		// through its list of contents.
		return Objects.hash(url, type, description, thumbnailUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(type);
		dest.writeString(description);
		dest.writeString(thumbnailUrl);
	}

	/**
	 * FeedItem's parcel constructor passes this to readTypedList to rebuild each content.
	 */
	public static final Parcelable.Creator<MediaContent> CREATOR = new Parcelable.Creator<MediaContent>() {
		public MediaContent createFromParcel(Parcel in) {
			return new MediaContent(in);
		}

		public MediaContent[] newArray(int size) {
			return new MediaContent[size];
		}
	};
}
