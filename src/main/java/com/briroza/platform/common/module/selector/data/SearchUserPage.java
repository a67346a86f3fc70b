package com.briroza.platform.common.module.selector.data;

import java.util.List;

/**
 * One page of a staff search (/smb/rest/user/searchEsList and the searches by mobile).
 */
public class SearchUserPage {

    private List<UserBean> userList;
    private boolean hasNextPage;
    private int nextPage;

    public List<UserBean> getUserList() {
        return userList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public static class UserBean {
        private String userId;
        private String imNo;
        private String userName;
        private String petName;
        private String userNameHighlight;
        private String petNameHighlight;
        private String avatar;
        private String mobile;
        private String email;
        private String position;
        private String comName;
        private String corpName;
        private String orgName;
        private String empId;
        private int canCommunication;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImNo() {
            return imNo;
        }

        public void setImNo(String imNo) {
            this.imNo = imNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPetName() {
            return petName;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public String getUserNameHighlight() {
            return userNameHighlight;
        }

        public void setUserNameHighlight(String userNameHighlight) {
            this.userNameHighlight = userNameHighlight;
        }

        public String getPetNameHighlight() {
            return petNameHighlight;
        }

        public void setPetNameHighlight(String petNameHighlight) {
            this.petNameHighlight = petNameHighlight;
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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public int getCanCommunication() {
            return canCommunication;
        }

        public void setCanCommunication(int canCommunication) {
            this.canCommunication = canCommunication;
        }
    }
}
