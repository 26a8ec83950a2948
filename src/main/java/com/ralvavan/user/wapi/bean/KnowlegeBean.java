/*
 * Holds one knowledge item, which can travel between components either as Serializable or as
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, and CREATOR rebuilds items from a Parcel. Boxed fields go through writeValue, so a null
 * survives the round trip.
 */
package com.ralvavan.user.wapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A knowledge item: an article (type 0, read at url) or a video (type 1, played from videoUrl).
 */
public class KnowlegeBean implements Serializable, Parcelable {
	private Integer id;
	private String title;
	private String time;
	private String content;
	private String author;
	private String keyword;
	private Integer praise;
	private Integer recommend;
	private String image;
	private Integer type;
	private String url;
	private String summary;
	private String videoUrl;
	private String duration;
	/**
	 * A primitive, so it defaults to 0 and is written with writeInt, unlike the boxed counts.
	 */
	private int playCount;
	private Integer categoryId;

	/**
	 * No-argument constructor for callers that fill the item through its setters, and for Gson
	 * when GetVideoDetailTask parses a reply.
	 */
	public KnowlegeBean() {
	}

	public Integer getId() {
		return id;
	}

	/**
	 * The setters take primitives. url, summary, videoUrl, duration, playCount and categoryId have
	 * no setters, so they come only from parsing or from a Parcel.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Integer getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public Integer getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Integer getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public String getSummary() {
		return summary;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getDuration() {
		return duration;
	}

	public int getPlayCount() {
		return playCount;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no content flags to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeValue tags each value with its type, so a null Integer is written and read back as
		// null.
		out.writeValue(id);
		out.writeString(title);
		out.writeString(time);
		out.writeString(content);
		out.writeString(author);
		out.writeString(keyword);
		out.writeValue(praise);
		out.writeValue(recommend);
		out.writeString(image);
		out.writeValue(type);
		out.writeString(url);
		out.writeString(summary);
		out.writeString(videoUrl);
		out.writeString(duration);
		// Read back with readInt at the same position in the Parcel constructor; a missing write
		// would shift every later field.
		out.writeInt(playCount);
		out.writeValue(categoryId);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. A new field must be added at
	 * the same place in both methods.
	 */
	protected KnowlegeBean(Parcel in) {
		// readValue returns Object, so each boxed field is cast back to Integer.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		title = in.readString();
		time = in.readString();
		content = in.readString();
		author = in.readString();
		keyword = in.readString();
		praise = (Integer) in.readValue(Integer.class.getClassLoader());
		recommend = (Integer) in.readValue(Integer.class.getClassLoader());
		image = in.readString();
		type = (Integer) in.readValue(Integer.class.getClassLoader());
		url = in.readString();
		summary = in.readString();
		videoUrl = in.readString();
		duration = in.readString();
		playCount = in.readInt();
		categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild the class from a Parcel.
	 */
	public static final Parcelable.Creator<KnowlegeBean> CREATOR = new Parcelable.Creator<KnowlegeBean>() {
		@Override
		public KnowlegeBean createFromParcel(Parcel in) {
			return new KnowlegeBean(in);
		}

		@Override
		public KnowlegeBean[] newArray(int size) {
			// Used when an array of items is unparcelled.
			return new KnowlegeBean[size];
		}
	};
}
