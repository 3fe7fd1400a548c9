/*
 * User profile that Gson fills from JSON and F.user shares. The wrapper-typed fields stay null
 * when the JSON omits them, and the helpers treat null as "not given".
 */
package cn.com.tx.aus.dao.domain;

public class UserDo {

    private Integer uid;
    private String nick;
    private String face;
    /**
     * Path of a local picture file; AmUserInfoRunnable reads it and uploads it.
     */
    private String faceLocal;
    private String summary;
    /**
     * Primitive, so a missing sex reads as 0 rather than null.
     */
    private int sex;
    /**
     * AusUtil.getAgeHeightMarryEdu skips age, height, marry and edu when they are null.
     */
    private Integer age;
    private Integer height;
    private String marry;
    private String edu;
    /**
     * Bit flags tested by VipUtil with 1, 2, 4 and 8. For example, 5 sets bits 1 and 4.
     */
    private Integer vip;
    /**
     * AusUtil.getWealthTip shows a null coin value as 0.
     */
    private Integer coin;
    private Boolean vId;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getFaceLocal() {
        return faceLocal;
    }

    public void setFaceLocal(String faceLocal) {
        this.faceLocal = faceLocal;
    }

    public String getSummary() {
        return summary;
    }

    public int getSex() {
        return sex;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getHeight() {
        return height;
    }

    public String getMarry() {
        return marry;
    }

    public String getEdu() {
        return edu;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Boolean getVId() {
        return vId;
    }
}
