/*
 * Reply holder for the order list: a status code string plus an OrderListData payload, each with a
 * getter and setter.
 */
package activity.sps.com.sps.entity;

/**
 * 订单列表接口（orderList）的回复
 */
public class OrderListBody {

    private String statusCode;
    private OrderListData data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public OrderListData getData() {
        return data;
    }

    public void setData(OrderListData data) {
        this.data = data;
    }
}
