/*
 * Holds one page of the order list. The page total and current page are kept as strings, so any
 * paging arithmetic has to parse them first.
 */
package activity.sps.com.sps.entity;

import java.util.List;

/**
 * 订单列表的分页数据
 */
public class OrderListData {

    private String pageTotal;
    private String currPage;
    /**
     * Stays null until setList is called, so readers must check it before iterating.
     */
    private List<OrderListItem> list;

    public String getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getCurrPage() {
        return currPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public List<OrderListItem> getList() {
        return list;
    }

    public void setList(List<OrderListItem> list) {
        this.list = list;
    }
}
