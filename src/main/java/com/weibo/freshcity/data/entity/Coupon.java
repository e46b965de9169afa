/*
 * Describes one coupon owned by the user, with its redeem code, validity dates, usage and review
 * modes, linked activity, article and place, and refund state, and copies it through Parcel. Two
 * helper methods classify it from activityType alone.
 */
package com.weibo.freshcity.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

public class Coupon implements Parcelable {

	/**
	 * USE_TYPE_* values match the codes documented on useType, and VERIFY_TYPE_* those on
	 * verifyType.
	 */
	public static final int USE_TYPE_SHOP = 0;

	public static final int USE_TYPE_CONVERSION = 1;

	public static final int USE_TYPE_POST = 2;

	public static final int VERIFY_TYPE_NO = 0;

	public static final int VERIFY_TYPE_YES = 1;

	/**
	 * STATUS_* values 0 to 3 match the refund codes documented on refundStatus.
	 */
	public static final int STATUS_NORMAL = 0;

	public static final int STATUS_REFUNDING = 1;

	public static final int STATUS_REFUNDED = 2;

	public static final int STATUS_REFUND_FAILED = 3;

	//有效期结束时间
	public String expireDate;
	//卡券id
	public long id;
	//有效起始时间
	public String startDate;
	//卡券地址
	public String address;
	//核销码
	public String code;
	//详情
	public String detail;
	//图片链接
	public String image;
	//操作姓名
	public String name;
	//备注
	public String spec;
	//操作电话
	public String phone;
	//对应活动id
	public long activityId;
	//优惠卷名称
	public String title;
	//使用方式：0门店使用 1转换 2发帖
	public int useType;
	//是否需要审核：0不需要 1需要
	public int verifyType;
	//优惠卷关联的活动id
	public long articleId;
	//该优惠卷关联的文章标题
	public String articleTitle;
	//对应活动的标题
	public String activityTitle;

	//是否已删除删除
	public boolean used;
	//随机文案
	public String hint;
	//关联的poi信息
	public ArticlePOI poi;
	//对应活动类型
	public int activityType;
	//退款状态：0普通状态 1退款中 2退款成功 3退款失败
	public int refundStatus;
	//该优惠卷关联的老版本的优惠券id
	public long oldActivityId;

	public int status;

	/**
	 * Both helpers test activityType against literal codes; none of the constants above applies to
	 * activityType, so any change to these codes has to be made here.
	 */
	public boolean isFreeCard() {
		return activityType == 1 || activityType == 7;
	}

	public boolean refundable() {
		return activityType == 6;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in an order unrelated to their declaration; the Parcel constructor reads the
	 * same sequence, so an added or moved field must go into both at the same position, or every
	 * later value is read wrongly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.activityId);
		dest.writeInt(this.activityType);
		dest.writeString(this.code);
		dest.writeString(this.detail);
		dest.writeString(this.expireDate);
		dest.writeString(this.startDate);
		dest.writeInt(this.verifyType);
		dest.writeInt(this.useType);
		dest.writeInt(this.refundStatus);
		// poi is nested as a Parcelable along with its class name, so the reader needs
		// ArticlePOI's class loader; a null poi is written and read back as null.
		dest.writeParcelable(this.poi, flags);
		dest.writeString(this.image);
		dest.writeString(this.title);
		dest.writeString(this.name);
		dest.writeString(this.phone);
		// used is stored as a byte, 1 or 0, and the reader treats any nonzero byte as true.
		dest.writeByte((byte) (this.used ? 1 : 0));
		dest.writeInt(this.status);
		dest.writeLong(this.articleId);
		dest.writeLong(this.oldActivityId);
		dest.writeString(this.hint);
		dest.writeString(this.address);
		dest.writeString(this.spec);
		dest.writeString(this.articleTitle);
		dest.writeString(this.activityTitle);
	}

	protected Coupon(Parcel in) {
		this.id = in.readLong();
		this.activityId = in.readLong();
		this.activityType = in.readInt();
		this.code = in.readString();
		this.detail = in.readString();
		this.expireDate = in.readString();
		this.startDate = in.readString();
		this.verifyType = in.readInt();
		this.useType = in.readInt();
		this.refundStatus = in.readInt();
		this.poi = in.readParcelable(ArticlePOI.class.getClassLoader());
		this.image = in.readString();
		this.title = in.readString();
		this.name = in.readString();
		this.phone = in.readString();
		this.used = in.readByte() != 0;
		this.status = in.readInt();
		this.articleId = in.readLong();
		this.oldActivityId = in.readLong();
		this.hint = in.readString();
		this.address = in.readString();
		this.spec = in.readString();
		this.articleTitle = in.readString();
		this.activityTitle = in.readString();
	}

	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
		@Override
		public Coupon createFromParcel(Parcel source) {
			return new Coupon(source);
		}

		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};
}
