/*
 * Plain mutable bean for a shared outward link. It holds the access code, the previous and current
 * link, a password, an expiry time, an access-count limit, a permission flag and a result code.
 * The accessors store and return values without validation or conversion. Unset strings stay null
 * and unset numbers stay 0.
 */
package com.jallaza.im.ui.chatting.model;

public class OutLink {
    private String accesscode;//访问码
    private String lastLink;
    private String link;//链接地址
    private String password;//密码
    /**
     * The unit and epoch of this value are not set here; it is stored exactly as given.
     */
    private long endtime;//过期时间
    private long limittimes;//访问限制次数
    private int perm;//读or写
    private int result;

    public String getAccesscode() {
        return accesscode;
    }

    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public String getLastLink() {
        return lastLink;
    }

    public void setLastLink(String lastLink) {
        this.lastLink = lastLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getLimittimes() {
        return limittimes;
    }

    public void setLimittimes(long limittimes) {
        this.limittimes = limittimes;
    }

    public int getPerm() {
        return perm;
    }

    public void setPerm(int perm) {
        this.perm = perm;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }


}
