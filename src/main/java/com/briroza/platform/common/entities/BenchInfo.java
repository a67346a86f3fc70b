/*
 * Describes one workbench app entry that Gson reads from JSON, that a multi-type list shows, and
 * that Android components pass to each other as a Parcelable. Gson fills the private fields, five
 * of them under the JSON keys given by @SerializedName, and the list adapter calls getItemType,
 * which returns customType, to pick the row layout. writeToParcel and the Parcel constructor must
 * stay in step: they handle the same fields in the same order. The nested SharePlatForm parcels
 * itself for each entry of appShareList.
 */
package com.briroza.platform.common.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BenchInfo implements Parcelable, MultiItemEntity {

  public static final int BELONG_OTHER = 0;//他人的工作台
  public static final int BELONG_GEELY = 1;//公司工作台

  /**
   * TYPE_NORMAL, TYPE_ADD and TYPE_MORE skip the value 1, and this class ties them to no field, so
   * check callers before reusing a number.
   */
  public static final int TYPE_NORMAL = 0;
  public static final int TYPE_ADD = 2;
  public static final int TYPE_MORE = 3;

  /**
   * The three TYPE_OPEN values reuse 0 and 2 from the TYPE_ constants above, so a value's meaning
   * depends on which field it came from.
   */
  public static final int TYPE_OPEN_HTML5 = 0;
  public static final int TYPE_OPEN_NATIVE_APP = 1;
  public static final int TYPE_OPEN_ISV_APP = 2;
  /**
   * Android looks up CREATOR by name to rebuild a BenchInfo from a Parcel; it hands the Parcel to
   * the protected constructor.
   */
  public static final Parcelable.Creator<BenchInfo> CREATOR = new Parcelable.Creator<BenchInfo>() {
    @Override
    public BenchInfo createFromParcel(Parcel source) {
      return new BenchInfo(source);
    }

    @Override
    public BenchInfo[] newArray(int size) {
      return new BenchInfo[size];
    }
  };
  /**
   * Nothing in this class reads these two constants.
   */
  public static final int FROM_TYPE_GEELY_HOME = 1;
  public static final int FROM_SCHEDULE_OUTLOOK_AUTH = 2;
  public int canShare;
  public int shareType;
  public String shareTitle;
  public String shareUrl;
  public String shareDesc;
  public String shareImage;

  /**
   * 对应[应用中心]的红点显示  0不显示；1显示
   */
  public int circlePointStatus;
  /**
   * After a round trip through a Parcel this list is never null: a null list comes back empty.
   */
  public List<SharePlatForm> appShareList;
  /**
   * Unlike appShareList, a null empIds is still null after a round trip through a Parcel.
   */
  public ArrayList<String> empIds;
  /**
   * Gson reads the JSON key appId into id, so renaming the Java field leaves the wire format
   * alone, while changing the annotation changes it.
   */
  @SerializedName("appId")
  private String id;
  @SerializedName("appName")
  private String name;
  private String logoUri;
  @SerializedName("appType")
  private int type;
  /**
   * openType is filled from the JSON key callWay.
   */
  @SerializedName("callWay")
  private int openType;
  @SerializedName("callUri")
  private String uri;
  private int status;
  private boolean isDefault;
  private int order;
  private String token;
  private int belong;
  private String remarks;
  private String content;
  private int customType;
  private boolean isUsual;
  private String appEngName;
  private int waterMark;
  /**
   * fromType无意义，用于区别插入数据库顺序
   */
  private int fromType;

  public int getFromType() {
    return fromType;
  }

  public void setFromType(int fromType) {
    this.fromType = fromType;
  }

  private List<AppVersion> clientVersionList;

  public List<AppVersion> getClientVersionList() {
    return clientVersionList;
  }

  public void setClientVersionList(List<AppVersion> clientVersionList) {
    this.clientVersionList = clientVersionList;
  }

  public int getCustomType() {
    return customType;
  }

  public void setCustomType(int customType) {
    this.customType = customType;
  }

  public int getWaterMark() {
    return waterMark;
  }

  //true代表需要水印
  public boolean getWaterMarkBoolean() {
    // Only the exact value 1 counts as true; 0, 2 or any negative value give false.
    return waterMark == 1;
  }

  public void setWaterMark(int waterMark) {
    this.waterMark = waterMark;
  }

  public String getAppEngName() {
    return appEngName;
  }

  public void setAppEngName(String appEngName) {
    this.appEngName = appEngName;
  }

  public boolean isUsual() {
    return isUsual;
  }

  public void setUsual(boolean usual) {
    isUsual = usual;
  }

  /**
   * The multi-type adapter uses this as the view type, so entries with equal customType share a
   * layout; an unset customType gives 0.
   */
  @Override
  public int getItemType() {
    return customType;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getLogoUri() {
    return logoUri;
  }

  public int getType() {
    return type;
  }

  public String getUri() {
    return uri;
  }

  public int getStatus() {
    return status;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public int getOrder() {
    return order;
  }

  public String getToken() {
    return token;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLogoUri(String logoUri) {
    this.logoUri = logoUri;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setDefault(boolean aDefault) {
    isDefault = aDefault;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public int getOpenType() {
    return openType;
  }

  public void setOpenType(int openType) {
    this.openType = openType;
  }

  public int getBelong() {
    return belong;
  }

  public void setBelong(int belong) {
    this.belong = belong;
  }

  public ArrayList<String> getEmpIds() {
    return empIds;
  }

  public void setEmpIds(ArrayList<String> empIds) {
    this.empIds = empIds;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is the wire format: the Parcel constructor reads in exactly this sequence,
    // so a field inserted here but not there shifts every later value.
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.logoUri);
    dest.writeInt(this.type);
    dest.writeInt(this.openType);
    dest.writeString(this.uri);
    dest.writeInt(this.status);
    // isDefault travels as the byte 1 or 0 and is read back as true for any non-zero byte.
    dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    dest.writeInt(this.order);
    dest.writeString(this.token);
    dest.writeInt(this.belong);
    dest.writeString(this.remarks);
    dest.writeInt(this.canShare);
    dest.writeInt(this.shareType);
    dest.writeString(this.shareTitle);
    dest.writeString(this.shareUrl);
    dest.writeString(this.shareDesc);
    dest.writeString(this.shareImage);
    dest.writeInt(this.circlePointStatus);
    // writeList records each SharePlatForm together with its class name, and a null list writes a
    // length of -1.
    dest.writeList(this.appShareList);
    // writeStringList writes -1 for a null list, and createStringArrayList turns that back into
    // null.
    dest.writeStringList(this.empIds);
    dest.writeString(this.content);
    dest.writeInt(this.waterMark);
    dest.writeInt(this.fromType);
  }

  public BenchInfo() {
  }

  protected BenchInfo(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.logoUri = in.readString();
    this.type = in.readInt();
    this.openType = in.readInt();
    this.uri = in.readString();
    this.status = in.readInt();
    this.isDefault = in.readByte() != 0;
    this.order = in.readInt();
    this.token = in.readString();
    this.belong = in.readInt();
    this.remarks = in.readString();
    this.canShare = in.readInt();
    this.shareType = in.readInt();
    this.shareTitle = in.readString();
    this.shareUrl = in.readString();
    this.shareDesc = in.readString();
    this.shareImage = in.readString();
    this.circlePointStatus = in.readInt();
    // The list is created first because readList fills an existing list; a -1 length leaves it
    // empty.
    this.appShareList = new ArrayList<>();
    // SharePlatForm's class loader lets the Parcel find the nested Parcelable class by its name.
    in.readList(this.appShareList, SharePlatForm.class.getClassLoader());
    this.empIds = in.createStringArrayList();
    this.content = in.readString();
    this.waterMark = in.readInt();
    this.fromType = in.readInt();
  }

  /**
   * Holds the min and max version ids and codes as strings, so any comparison is done on text by
   * the caller. As a non-static inner class, each instance keeps a reference to an enclosing
   * BenchInfo.
   */
  public class AppVersion {
    private int versionType;
    private String minVersionId;
    private String maxVersionId;
    private String minVersionCode;
    private String maxVersionCode;

    public void setVersionType(int versionType) {
      this.versionType = versionType;
    }

    public int getVersionType() {
      return versionType;
    }

    public void setMinVersionId(String minVersionId) {
      this.minVersionId = minVersionId;
    }

    public String getMinVersionId() {
      return minVersionId;
    }

    public void setMinVersionCode(String minVersionCode) {
      this.minVersionCode = minVersionCode;
    }

    public String getMinVersionCode() {
      return minVersionCode;
    }

    public void setMaxVersionId(String maxVersionId) {
      this.maxVersionId = maxVersionId;
    }

    public String getMaxVersionId() {
      return maxVersionId;
    }

    public void setMaxVersionCode(String maxVersionCode) {
      this.maxVersionCode = maxVersionCode;
    }

    public String getMaxVersionCode() {
      return maxVersionCode;
    }
  }

  /**
   * Static nested Parcelable with one int, shareItem; it writes and reads only that int, so both
   * sides stay in step.
   */
  public static class SharePlatForm implements Parcelable {

    public static final Parcelable.Creator<SharePlatForm> CREATOR = new Parcelable.Creator<SharePlatForm>() {
      @Override
      public SharePlatForm createFromParcel(Parcel source) {
        return new SharePlatForm(source);
      }

      @Override
      public SharePlatForm[] newArray(int size) {
        return new SharePlatForm[size];
      }
    };
    public int shareItem;

    public SharePlatForm() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.shareItem);
    }

    protected SharePlatForm(Parcel in) {
      this.shareItem = in.readInt();
    }
  }
}
