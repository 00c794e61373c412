package net.robotmedia.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One RSS item. Serializable for the stored feeds and favourites, Parcelable for intents; both
 * carry every field. Two items are equal when every field is equal, so a reloaded feed that did
 * not change equals the list already shown, and a stored favourite equals the item it was made
 * from.
 */
public class FeedItem implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String link;
	private String description;
	private String category;
	private String pubdate;
	private String creator;
	private String coverage;
	private String thumbnail;
	private String contentThumbnail;
	private String image;
	private String imageThumbnail;
	private String video;
	private String videoThumbnail;
	private int thumbnailResource;
	private HashMap<String, String> commons = new HashMap<String, String>();
	private ArrayList<MediaContent> mediaContents = new ArrayList<MediaContent>();

	public FeedItem() {
	}

	protected FeedItem(Parcel in) {
		title = in.readString();
		link = in.readString();
		description = in.readString();
		category = in.readString();
		pubdate = in.readString();
		creator = in.readString();
		coverage = in.readString();
		thumbnail = in.readString();
		contentThumbnail = in.readString();
		image = in.readString();
		imageThumbnail = in.readString();
		video = in.readString();
		videoThumbnail = in.readString();
		thumbnailResource = in.readInt();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			String key = in.readString();
			commons.put(key, in.readString());
		}
		in.readTypedList(mediaContents, MediaContent.CREATOR);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * The pubDate text as the feed has it (RFC 822, read by DateUtils.parseRSSDate).
	 */
	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	/**
	 * dc:creator
	 */
	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * dc:coverage
	 */
	public String getCoverage() {
		return coverage;
	}

	public void setCoverage(String coverage) {
		this.coverage = coverage;
	}

	/**
	 * The item's own media:thumbnail, shown in the lists.
	 */
	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Thumbnail of the first media content.
	 */
	public String getContentThumbnail() {
		return contentThumbnail;
	}

	public void setContentThumbnail(String contentThumbnail) {
		this.contentThumbnail = contentThumbnail;
	}

	/**
	 * Url of the first image media content.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Thumbnail of the first image media content.
	 */
	public String getImageThumbnail() {
		return imageThumbnail;
	}

	public void setImageThumbnail(String imageThumbnail) {
		this.imageThumbnail = imageThumbnail;
	}

	/**
	 * Url of the first video media content.
	 */
	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * Thumbnail of the first video media content.
	 */
	public String getVideoThumbnail() {
		return videoThumbnail;
	}

	public void setVideoThumbnail(String videoThumbnail) {
		this.videoThumbnail = videoThumbnail;
	}

	/**
	 * A bundled drawable shown instead of a downloaded thumbnail; 0 when there is none.
	 */
	public int getThumbnailResource() {
		return thumbnailResource;
	}

	public void setThumbnailResource(int thumbnailResource) {
		this.thumbnailResource = thumbnailResource;
	}

	/**
	 * Other namespaced elements of the item, keyed by qualified name (e.g. "ara:lead").
	 */
	public Map<String, String> getCommons() {
		return commons;
	}

	public ArrayList<MediaContent> getMediaContents() {
		return mediaContents;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FeedItem)) {
			return false;
		}
		FeedItem other = (FeedItem) o;
		return Objects.equals(title, other.title) && Objects.equals(link, other.link)
				&& Objects.equals(description, other.description)
				&& Objects.equals(category, other.category)
				&& Objects.equals(pubdate, other.pubdate)
				&& Objects.equals(creator, other.creator)
				&& Objects.equals(coverage, other.coverage)
				&& Objects.equals(thumbnail, other.thumbnail)
				&& Objects.equals(contentThumbnail, other.contentThumbnail)
				&& Objects.equals(image, other.image)
				&& Objects.equals(imageThumbnail, other.imageThumbnail)
				&& Objects.equals(video, other.video)
				&& Objects.equals(videoThumbnail, other.videoThumbnail)
				&& thumbnailResource == other.thumbnailResource
				&& commons.equals(other.commons)
				&& mediaContents.equals(other.mediaContents);
	}

	@Override
	public int hashCode() {
		return Objects.hash(title, link, description, category, pubdate, creator, coverage,
				thumbnail, contentThumbnail, image, imageThumbnail, video, videoThumbnail,
				thumbnailResource, commons, mediaContents);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(link);
		dest.writeString(description);
		dest.writeString(category);
		dest.writeString(pubdate);
		dest.writeString(creator);
		dest.writeString(coverage);
		dest.writeString(thumbnail);
		dest.writeString(contentThumbnail);
		dest.writeString(image);
		dest.writeString(imageThumbnail);
		dest.writeString(video);
		dest.writeString(videoThumbnail);
		dest.writeInt(thumbnailResource);
		dest.writeInt(commons.size());
		for (Map.Entry<String, String> entry : commons.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
		dest.writeTypedList(mediaContents);
	}

	public static final Parcelable.Creator<FeedItem> CREATOR = new Parcelable.Creator<FeedItem>() {
		public FeedItem createFromParcel(Parcel in) {
			return new FeedItem(in);
		}

		public FeedItem[] newArray(int size) {
			return new FeedItem[size];
		}
	};
}
