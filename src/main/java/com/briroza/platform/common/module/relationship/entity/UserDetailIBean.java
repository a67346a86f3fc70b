/*
 * Holds one user's profile as Gson fills it from JSON, where some fields take their values from
 * differently named keys. It moves between Android components as a Parcel and can be turned into a
 * UserInfo record. Writing and reading a Parcel walk the fields in one fixed order, which
 * writeToParcel, the Parcel constructor and readFromParcel all share. The static convert copies
 * the identity and organisation fields and stamps the current calibrated time. A private overload
 * then sets the position, joined from the staff list entries or, when there are none, taken from
 * the single position field.
 */
package com.briroza.platform.common.module.relationship.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.briroza.platform.common.module.address.data.StaffListBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.TimeCalibrator;

import java.util.List;

public class UserDetailIBean implements Parcelable {


    // 1 内部用户 2 外部用户
    public static final int TYPE_INSIDER = 1;
    public static final int TYPE_OUTSIDER = 2;
    public static final int OUT_STATUS_STRANGER = 0;
    public static final int OUT_STATUS_APPLYING = 1;
    public static final int OUT_STATUS_APPLIED = 2;
    //正常
    public static final int STATE_NORMAL = 0;
    //已离职
    public static final int STATE_QUIT = 1;
    private String userId;
    private String avatar;
    private String mobile;
    private String imNo;
    /**
     * Filled from the JSON key "userName", and convert passes it on to UserInfo as the display
     * name.
     */
    @SerializedName("userName")
    private String displayName;
    private String email;
    /**
     * 员工编号
     */
    @SerializedName("empNo")
    private String empId;
    /**
     * Filled from the JSON key "orgIdentityList". When it holds entries, convert builds the
     * UserInfo position from their position values and ignores the position field.
     */
    @SerializedName("orgIdentityList")
    private List<StaffListBean> staffList;
    /**
     * 工作地点
     */
    private String workPlace;
    /**
     * 分机号码
     */
    private String extNum;
    /**
     * 入职时间
     */
    private String joinDate;

    /**
     * Kept next to the string joinDate and parceled right after it, as a long.
     */
    private long joinDateLong;
    /**
     * 部门
     */
    private String orgName;
    /**
     * 职务
     */
    @SerializedName("postiton")
    private String position;

    /**
     * 0正常1离职
     */
    private int status;
    /**
     * 所属公司 id
     */
    private String corpId;
    /**
     * 所属公司
     */
    private String comName;
    private String corpName;
    private int canCommunication;
    //单位编码
    private int corpType;
    /**
     * 昵称
     */
    private String petName;

    private int type;
    /**
     * Starts at -1, which is outside the OUT_STATUS_* values 0 to 2. A bean made with the no-arg
     * constructor keeps -1 until JSON, a setter or a Parcel supplies a value.
     */
    private int outStatus = -1;

    private String reqDesc;
    private String mobileCornet;
    //是否有极易mail 账号
    private boolean emailAppFlag;
    // 是否是吉利业务模块权限用户
    private boolean geelyUser;
    private String grade;
    private String workPhone;

    private int videoConn;

    /**
     * Leaves every field at its default except outStatus, which stays at its -1 initializer.
     */
    public UserDetailIBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field means changing this constructor, writeToParcel and readFromParcel together, or every
     * later value is read from the wrong slot.
     */
    protected UserDetailIBean(Parcel in) {
        userId = in.readString();
        avatar = in.readString();
        comName = in.readString();
        mobile = in.readString();
        imNo = in.readString();
        displayName = in.readString();
        email = in.readString();
        empId = in.readString();
        position = in.readString();
        workPlace = in.readString();
        extNum = in.readString();
        joinDate = in.readString();
        joinDateLong = in.readLong();
        corpId = in.readString();
        orgName = in.readString();
        corpName = in.readString();
        corpType = in.readInt();
        canCommunication = in.readInt();
        petName = in.readString();
        type = in.readInt();
        outStatus = in.readInt();
        reqDesc = in.readString();
        status = in.readInt();
        mobileCornet = in.readString();
        // A boolean travels as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        emailAppFlag = in.readByte() != 0;
        geelyUser = in.readByte() != 0;
        grade = in.readString();
        workPhone = in.readString();
    }

    /**
     * Required by Parcelable. It rebuilds beans through the Parcel constructor and makes typed
     * arrays of the requested size.
     */
    public static final Creator<UserDetailIBean> CREATOR = new Creator<UserDetailIBean>() {
        @Override
        public UserDetailIBean createFromParcel(Parcel in) {
            return new UserDetailIBean(in);
        }

        @Override
        public UserDetailIBean[] newArray(int size) {
            return new UserDetailIBean[size];
        }
    };

    
    /**
     * Returns null for a null bean and otherwise a new UserInfo. Id, IM number, avatar, pet name,
     * org name, display name, mobile (as phone), corp id, comName and corpName are copied as they
     * are, and the position is derived afterwards.
     */
    public static UserInfo convert(UserDetailIBean userDetail) {
        if (userDetail == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setId(userDetail.getUserId());
        userInfo.setImNo(userDetail.getImNo());
        userInfo.setAvatar(userDetail.getAvatar());
        userInfo.setPetName(userDetail.getPetName());
        userInfo.setOrgName(userDetail.getOrgName());
        userInfo.setDisplayName(userDetail.getDisplayName());
        userInfo.setPhone(userDetail.getMobile());
        userInfo.setCorpId(userDetail.getCorpId());
        // Reads the comName field directly; getComName returns the same field.
        userInfo.setComName(userDetail.comName);
        userInfo.setCorpName(userDetail.getCorpName());
        // The update time is taken when convert runs, not from any field of the bean.
        userInfo.setUpdateTime(TimeCalibrator.getIntance().getTime());
        // Calls the private overload of the same name to set the derived position last.
        convert(userDetail,userInfo);
        return userInfo;
    }

    /**
     * Joins the non-blank positions of the staff list with commas. For example, entries
     * "Engineer", "" and "Lead" give "Engineer,Lead," in the loop and "Engineer,Lead" after
     * trimming. If every entry is blank the result is "". With a null or empty list, the bean's
     * own position is used instead, and it may be null.
     */
    private static void convert(UserDetailIBean userDetail,UserInfo userInfo) {
        List<StaffListBean> staffList = userDetail.getStaffList();
        // Starts as "" so that the first append does not begin with the text "null".
        String position = "";
        if(staffList != null && !staffList.isEmpty()){
            for (StaffListBean staffListBean : staffList) {
                String s = staffListBean.position;
                if (TextUtils.isEmpty(s)) {
                    // Skipping blank or null values keeps empty slots such as "A,,B" out of the
                    // result.
                    continue;
                }
                position += s + ",";
            }
        }else {
            // This fallback may be null. The trim below skips null and also cuts one trailing
            // comma from a value such as "A,".
            position = userDetail.getPosition();
        }
        // strip the trailing separator left by the loop
        if(!TextUtils.isEmpty(position) && position.endsWith(",")){
            // Removes exactly one trailing comma, the one the loop leaves after its last kept
            // entry.
            position = position.substring(0,position.length() - 1);
        }
        if (userInfo != null) {
            userInfo.setPosition(position);
        }

    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean getEmailAppFlag() {
        return emailAppFlag;
    }

    public void setEmailAppFlag(boolean emailAppFlag) {
        this.emailAppFlag = emailAppFlag;
    }

    public boolean isGeelyUser() {
        return geelyUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public List<StaffListBean> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<StaffListBean> staffList) {
        this.staffList = staffList;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getExtNum() {
        return extNum;
    }

    public void setExtNum(String extNum) {
        this.extNum = extNum;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public long getJoinDateLong() {
        return joinDateLong;
    }

    public void setJoinDateLong(long joinDateLong) {
        this.joinDateLong = joinDateLong;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public int getCorpType() {
        return corpType;
    }

    public void setCorpType(int corpType) {
        this.corpType = corpType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(int outStatus) {
        this.outStatus = outStatus;
    }

    public String getReqDesc() {
        return reqDesc;
    }

    public void setReqDesc(String reqDesc) {
        this.reqDesc = reqDesc;
    }

    public int getCanCommunication() {
        return canCommunication;
    }

    public void setCanCommunication(int canCommunication) {
        this.canCommunication = canCommunication;
    }

    public String getMobileCornet() {
        return mobileCornet;
    }

    public void setMobileCornet(String mobileCornet) {
        this.mobileCornet = mobileCornet;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    /**
     * Writes the fields in the same order the Parcel constructor and readFromParcel read them. The
     * flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(avatar);
        dest.writeString(comName);
        dest.writeString(mobile);
        dest.writeString(imNo);
        dest.writeString(displayName);
        dest.writeString(email);
        dest.writeString(empId);
        dest.writeString(position);
        dest.writeString(workPlace);
        dest.writeString(extNum);
        dest.writeString(joinDate);
        dest.writeLong(joinDateLong);
        dest.writeString(corpId);
        dest.writeString(orgName);
        dest.writeString(corpName);
        dest.writeInt(corpType);
        dest.writeInt(canCommunication);
        dest.writeString(petName);
        dest.writeInt(type);
        dest.writeInt(outStatus);
        dest.writeString(reqDesc);
        dest.writeInt(status);
        dest.writeString(mobileCornet);
        dest.writeByte((byte) (emailAppFlag ? 1 : 0));
        dest.writeByte((byte) (geelyUser ? 1 : 0));
        dest.writeString(grade);
        dest.writeString(workPhone);
    }

    /**
     * Fills this existing instance from a Parcel in the same field order as the Parcel
     * constructor. The Parcel must be positioned where data written by writeToParcel begins.
     */
    public void readFromParcel(Parcel dest) {
        userId = dest.readString();
        avatar = dest.readString();
        comName = dest.readString();
        mobile = dest.readString();
        imNo = dest.readString();
        displayName = dest.readString();
        email = dest.readString();
        empId = dest.readString();
        position = dest.readString();
        workPlace = dest.readString();
        extNum = dest.readString();
        joinDate = dest.readString();
        joinDateLong = dest.readLong();
        corpId = dest.readString();
        orgName = dest.readString();
        corpName = dest.readString();
        corpType = dest.readInt();
        canCommunication = dest.readInt();
        petName = dest.readString();
        type = dest.readInt();
        outStatus = dest.readInt();
        reqDesc = dest.readString();
        status = dest.readInt();
        mobileCornet = dest.readString();
        emailAppFlag = dest.readByte() != 0;
        geelyUser = dest.readByte() != 0;
        grade = dest.readString();
        workPhone = dest.readString();
    }


    public int getVideoConn() {
        return videoConn;
    }

    public void setVideoConn(int videoConn) {
        this.videoConn = videoConn;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    // Intentionally ignores the value.
    public void setGeelyUser(boolean geelyUser) {
    }
}
