/*
 * A text block of an article, holding one string that alone decides equality, the hash and what is
 * parcelled.
 */
package com.weibo.freshcity.data.model.article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文本
 *
 */
public class ArticleText extends ArticleElement implements Parcelable{

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int getElementType() {
		// Fixed code 2 marks this element kind as text; ArticleVideo returns 6.
		return 2;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ArticleText)) return false;

		ArticleText that = (ArticleText) o;

		// Null-safe comparison: two texts with null content are equal, while null and non-null are
		// not. This matches hashCode, which gives 0 for null.
		return !(content != null ? !content.equals(that.content) : that.content != null);

	}

	@Override
	public int hashCode() {
		return content != null ? content.hashCode() : 0;
	}

	public ArticleText() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
	}

	/**
	 * Reads the single string written by writeToParcel; ArticleTextCreator calls it.
	 */
	ArticleText(Parcel in) {
		this.content = in.readString();
	}

	public static final Creator<ArticleText> CREATOR = new ArticleTextCreator();

	@Override
	public String toString() {
		return "ArticleText{" +
				"content='" + content + '\'' +
				'}';
	}
}
