/*
 * Holds one product row for the shop list: name, image addresses, id, status and several other
 * string fields, each with a plain getter and setter and no checks.
 */
package activity.sps.com.sps.entity;

/**
 * 店铺商品列表的一行（indexList 接口）：type 为商品状态 status：0 在架，1 已下架
 */
public class Commodity {

    private String commName;
    private String imgUrl;
    private String pid;
    /**
     * The only int field; every other field is a string stored exactly as set. Unset strings stay
     * null, while type defaults to 0, the on-shelf status.
     */
    private int type;
    private String pic;
    private String fenNum;
    private String liuNum;
    private String proType;
    private String proUrl;

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFenNum() {
        return fenNum;
    }

    public void setFenNum(String fenNum) {
        this.fenNum = fenNum;
    }

    public String getLiuNum() {
        return liuNum;
    }

    public void setLiuNum(String liuNum) {
        this.liuNum = liuNum;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getProUrl() {
        return proUrl;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }
}
