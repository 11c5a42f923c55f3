/*
 * Plain holder for one server order record. Every field, including price and time, is stored and
 * returned unchanged as a string; this class does no parsing, formatting or validation.
 */
package activity.sps.com.sps.entity;

/**
 * 服务器返回的一条订单
 */
public class OrderListItem {

    private String id;
    private String orderid;
    private String truename;
    private String tel;
    /**
     * Kept as text, so any sum or comparison of prices needs an explicit parse by the caller.
     */
    private String price;
    private String time;
    private String paytype;
    /**
     * Tracking link stored exactly as received, with no check that it is a well-formed URL.
     */
    private String orderTrackUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getOrderTrackUrl() {
        return orderTrackUrl;
    }

    public void setOrderTrackUrl(String orderTrackUrl) {
        this.orderTrackUrl = orderTrackUrl;
    }
}
