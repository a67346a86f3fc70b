/*
 * Record for one frequently used expression image, identified by the server-side MD5 value imgMd.
 * It carries a URL, a numeric id and a sort weight. It can be passed between Android components as
 * a Parcelable. equals and hashCode use only imgMd, and toString renders the object as JSON with
 * Gson.
 */
package com.jallaza.im.data.persistence;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jallaza.im.ui.expression.bean.QueryExpressionBean;
import com.google.gson.Gson;

/**
 * 常用表情
 */
public class Expression implements Parcelable {

    /**
     * 服务端对图片的MD5值，作为唯一来区分不同表情
     */
    private String imgMd;
    /**
     * 表情图片的URL
     */
    private String imgUrl;

    /**
     * Numeric id copied from the server bean; equality ignores it.
     */
    private long id;

    /**
     * 表情的权重
     */
    private int weight;

    public String getImgMd() {
        return imgMd;
    }

    public void setImgMd(String imgMd) {
        this.imgMd = imgMd;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Expression() {

    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: imgMd, imgUrl, id,
     * weight.
     */
    protected Expression(Parcel in) {
        imgMd = in.readString();
        imgUrl = in.readString();
        id = in.readLong();
        weight = in.readInt();
    }


    public static final Creator<Expression> CREATOR = new Creator<Expression>() {
        @Override
        public Expression createFromParcel(Parcel in) {
            return new Expression(in);
        }

        @Override
        public Expression[] newArray(int size) {
            return new Expression[size];
        }
    };

    /**
     * Copies the id, MD5, URL and sortWeight from the bean; the stored weight is exactly the
     * bean's sortWeight.
     */
    public static Expression createByBean(QueryExpressionBean bean, int maxWeight) {
        Expression expression = new Expression();
        expression.setId(bean.getId());
        expression.setImgMd(bean.getImgMd());
        expression.setImgUrl(bean.getImgUrl());
        expression.setWeight(bean.getSortWeight());
        return expression;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgMd);
        dest.writeString(imgUrl);
        dest.writeLong(id);
        dest.writeInt(weight);
    }

    @Override
    public boolean equals(Object obj) {
        // The argument is cast without a type check, so it must be an Expression or null; null
        // returns false.
        Expression expression = (Expression) obj;
        // TextUtils.equals treats two null imgMd values as equal and otherwise compares the text.
        return expression != null ? TextUtils.equals(this.getImgMd(), expression.getImgMd()) : false;

    }

    @Override
    public int hashCode() {
        // imgMd must be non-null before the object is hashed or put into a hash-based collection.
        return this.getImgMd().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Gson serializes the instance fields, giving JSON that is useful for logging.
        return new Gson().toJson(this);
    }
}
