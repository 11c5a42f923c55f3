/*
 * Holds one row of the order management list: eight string fields, each returned exactly as set,
 * plus an integer item type. Nothing is derived or validated here, so values such as amount and
 * time keep whatever format the code that fills the row gives them.
 */
package activity.sps.com.sps.entity;

/**
 * 订单管理列表的一行
 */
public class OrderManagementItem {

    /**
     * Amount is text; no number parsing or rounding happens in this class.
     */
    private String amount;
    private String name;
    private String phone;
    private String ordernum;
    private String time;
    private String id;
    private String orderTrackUrl;
    private String paytype;
    /**
     * Being a primitive int, this is 0 until setItemtype is called, never null.
     */
    private int itemtype;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderTrackUrl() {
        return orderTrackUrl;
    }

    public void setOrderTrackUrl(String orderTrackUrl) {
        this.orderTrackUrl = orderTrackUrl;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }
}
