/*
 * Holds one row of the price editing list as eight independent strings: two key/value pairs, the
 * ids sid and nid, a price and a stock amount. Setters store values exactly as given, so empty or
 * non-numeric text is kept unchanged.
 */
package activity.sps.com.sps.entity;

/**
 * 编辑价格列表的一行：外观、规格、价格和库存
 */
public class PriceListItem {

    /**
     * keyone/valueone and keytwo/valuetwo are separate label and value pairs; nothing here links
     * one pair to the other.
     */
    private String keyone;
    private String valueone;
    private String keytwo;
    private String valuetwo;
    private String sid;
    private String nid;
    private String price;
    /**
     * Stock amount is a string like price, so comparing or summing stock means parsing it first.
     */
    private String amount;

    public String getKeyone() {
        return keyone;
    }

    public void setKeyone(String keyone) {
        this.keyone = keyone;
    }

    public String getValueone() {
        return valueone;
    }

    public void setValueone(String valueone) {
        this.valueone = valueone;
    }

    public String getKeytwo() {
        return keytwo;
    }

    public void setKeytwo(String keytwo) {
        this.keytwo = keytwo;
    }

    public String getValuetwo() {
        return valuetwo;
    }

    public void setValuetwo(String valuetwo) {
        this.valuetwo = valuetwo;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
