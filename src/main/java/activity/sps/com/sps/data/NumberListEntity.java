/*
 * Mutable data holder for one account entry: string fields plus one int flag, each exposed through
 * a getter and setter. The only logic is toString, which prints a subset of the fields.
 */
package activity.sps.com.sps.data;

public class NumberListEntity {
    /**
     * token
     */
    private String token;
    /**
     * 头像
     */
    private String headerpic;
    /**
     * 创建时间
     */
    private String createtime;
    /**
     * 公司名
     */
    private String companyName;
    /**
     * 公司ID
     */
    private String cid;
    /**
     * 是否是选择的
     */
    private String isCheck;
    /**
     * 微信标识
     */
    private String weixinMarking;
    /**
     * 用户昵称
     */
    private String wxname;
    /**
     * logo
     */
    private String logoUrl;
    /**
     * The only non-String field; it reads 0 until setIsHaveStore is called.
     */
    private int isHaveStore;



    public String getWeixinMarking() {
        return weixinMarking;
    }

    public void setWeixinMarking(String weixinMarking) {
        this.weixinMarking = weixinMarking;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeaderpic() {
        return headerpic;
    }

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public String toString() {
        // Prints only wxname, token, headerpic, createtime and companyName; cid, isCheck,
        // weixinMarking, logoUrl and isHaveStore never appear in this output.
        return "NumberListEntity [wxname=" + wxname + ", token=" + token
                + ", headerpic=" + headerpic + ", createtime=" + createtime
                + ", companyName=" + companyName + "]";
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Held as a String rather than a boolean, so the selection flag is whatever text the caller
     * last stored.
     */
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsHaveStore() {
        return isHaveStore;
    }

    public void setIsHaveStore(int isHaveStore) {
        this.isHaveStore = isHaveStore;
    }

    /**
     * Returns null until setLogoUrl is called.
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
