/*
 * Shows the shop's completed orders in a paged XListView with pull-to-refresh. onCreate requests
 * page 1, and each successful reply is turned into OrderManagementItem rows. Those rows are
 * appended to orderList, the same list the adapter wraps, and the page counters are set from the
 * server. Pulling down clears the list and refetches page 1, while pulling up fetches the next
 * page after a delay until the server's page total is reached. PAGE_COUNT and CURRENT_PAGE are
 * shared between the network callbacks and the listener methods, and onLoad resets the list's pull
 * state after every outcome.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.adapter.OrderManagementAdapter;
import activity.sps.com.sps.entity.OrderListBody;
import activity.sps.com.sps.entity.OrderListData;
import activity.sps.com.sps.entity.OrderListItem;
import activity.sps.com.sps.entity.OrderManagementItem;
import activity.sps.com.sps.view.LoadingDialog;
import activity.sps.com.sps.view.xlv.XListView;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinishedFragment extends Fragment implements XListView.IXListViewListener{

    private XListView mListView;
    private UIHandler uiHandler;

    private LoadingDialog loadingDialog;//加载框
    /**
     * Shared with the adapter by reference and never reassigned: rows are appended or cleared here
     * and the adapter is then notified.
     */
    private List<OrderManagementItem> orderList =new ArrayList<OrderManagementItem>();
    private OrderManagementAdapter adapter;
    /**
     * Total pages from the last successful reply; starting at 1 means a pull-up before any reply
     * just shows the no-more-data toast.
     */
    private int PAGE_COUNT=1;
    /**
     * Last page requested or loaded: onLoadMore increments it before requesting, onSuccess
     * overwrites it, and onFailure rolls it back.
     */
    private int CURRENT_PAGE=1;
    private int PAGE_SIZE=10;

    public FinishedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView runs, because initView hands it to the adapter.
        uiHandler=new UIHandler();
        getlist(4,PAGE_SIZE,1);//初始化页面,拉取已完成列表
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_finished,null);

        initView(v);
        return v;
    }

    public void initView(View v){
        //初始化 list
        mListView= (XListView) v.findViewById(R.id.listview);
        // Load-more is offered only when rows already exist, for example when the view is
        // recreated after data has arrived.
        if(orderList.size()==0){
            mListView.setPullLoadEnable(false);//pull load not enable
        }else{
            mListView.setPullLoadEnable(true);//pull load can enable
        }
        mListView.setPullRefreshEnable(true);//pull refresh enable
        mListView.setXListViewListener(this);//interface load
        // Flag 4 matches the one getlist stamps on each row.
        adapter=new OrderManagementAdapter(getActivity(),orderList,4,uiHandler);
        mListView.setAdapter(adapter);
    }

    public void showProgressDialog(String title,String message)
    {
        try
        {
            // Built once on first use and reused by later calls.
            if (loadingDialog == null)
            {
                loadingDialog = new LoadingDialog(getActivity(), R.drawable.progess_ico);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
            }
            loadingDialog.setTitle(title);
            loadingDialog.setMessage(message);
            loadingDialog.setImage(R.drawable.progess_ico);
            loadingDialog.show();
            return;
        }
        catch (Exception exception)
        {
            // A failure showing the dialog is only logged, so the request in getlist still goes
            // out.
            exception.printStackTrace();
        }
    }
    public void closeProgressDialog()
    {
        try
        {
            // Cancels only a dialog that is showing, so a second call, or a call before any show,
            // does nothing.
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.cancel();
                return;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
    /**
     * Sends one page request: page_size and current_page become perPage and page, and listflag is
     * stamped on the rows from this reply.
     */
    public void getlist(final int listflag, int page_size, int current_page) {
        showProgressDialog("","");
        AjaxParams params =new AjaxParams();
        // Session values saved under SPS are sent with every request.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SPS", Context.MODE_PRIVATE);
        String uid=sharedPreferences.getString("uid","");
        String cid=sharedPreferences.getString("cid","");
        String ticket=sharedPreferences.getString("ticket","");
        String token=sharedPreferences.getString("token","");
        params.put("ticket",ticket);
        params.put("uid",uid);
        params.put("token",token);
        params.put("cid",cid);
        // completed selects finished orders; NotDeliveryFragment asks for unsend instead.
        params.put("type","completed");
        params.put("page",current_page+"");
        params.put("perPage",page_size+"");
        FinalHttp fh = new FinalHttp();
        // Timeout is given in milliseconds, so this is five seconds.
        fh.configTimeout(5 * 1000);
        String url="https://api.shop.example/Api/Wstore/orderList/";//url地址
        fh.post(url,params,new AjaxCallBack<Object>() {
                    @Override
                    public void onStart() {//連接開始時調用
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Object o) {//成功時調用的方法
                        super.onSuccess(o);
                        closeProgressDialog();
                        OrderListBody orderListBody = JSON.parseObject(o.toString(), OrderListBody.class);
                        // Only a 200 status appends rows and moves the counters; any other status
                        // leaves both unchanged but still ends the pull below.
                        if(orderListBody.getStatusCode().equals("200")){
                            addOrderList(orderListBody,listflag);
                            // pageTotal and currPage arrive as strings: "3" and "2" give
                            // PAGE_COUNT 3 and CURRENT_PAGE 2, so one more pull-up is allowed.
                            PAGE_COUNT=Integer.valueOf(orderListBody.getData().getPageTotal());//获取总页数
                            CURRENT_PAGE=Integer.valueOf(orderListBody.getData().getCurrPage());//获取当前页
                        }

                        onLoad();
                        adapter.notifyDataSetChanged();
                    }

                    public void onFailure(Throwable t, int errorNo, String strMsg) {//失敗時調用的方法
                        super.onFailure(t, errorNo, strMsg);
                        closeProgressDialog();
                        // Undoes the increment made by onLoadMore: if page 3 fails, CURRENT_PAGE
                        // becomes 2, so the next pull-up asks for page 3 again.
                        if(current_page>1) CURRENT_PAGE=current_page-1;
                        onLoad();
                        // The fragment may have been detached before the failure arrived; with no
                        // host activity no toast is shown.
                        if(getActivity()==null) return;
                        Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
                    }
                }

        );
    }

    //把返回的数据打包成实体
    public void addOrderList(OrderListBody orderListBody,int Itemtype){
        // Copies each server item into an adapter row in response order, after any existing rows;
        // an empty server list adds nothing.
        OrderListData orderListData =orderListBody.getData();
        for (int i = 0; i < orderListData.getList().size(); i++) {
            OrderListItem orderListItem = orderListData.getList().get(i);
            OrderManagementItem orderManagementItem = new OrderManagementItem();
            orderManagementItem.setAmount(orderListItem.getPrice());
            orderManagementItem.setName(orderListItem.getTruename());
            orderManagementItem.setPhone(orderListItem.getTel());
            orderManagementItem.setOrdernum(orderListItem.getOrderid());
            orderManagementItem.setTime(orderListItem.getTime());
            orderManagementItem.setId(orderListItem.getId());
            orderManagementItem.setItemtype(Itemtype);
            orderManagementItem.setPaytype(orderListItem.getPaytype());
            orderList.add(orderManagementItem);
        }

    }
    @Override
    public void onRefresh() {
        // Clearing first means the page 1 reply replaces the old rows rather than duplicating
        // them; the notify shows the empty list until the reply arrives.
        orderList.clear();
        CURRENT_PAGE=1;
        getlist(4,PAGE_SIZE,1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 of 3, 1 < 3, so page 2 is fetched; once page 3 is loaded, the else
        // branch runs.
        if (CURRENT_PAGE<PAGE_COUNT){
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()==null) return;
                    // The pre-increment makes the counter name the page being fetched, which
                    // onFailure can roll back.
                    getlist(4,PAGE_SIZE,++CURRENT_PAGE);
                    adapter.notifyDataSetChanged();
                    onLoad();
                }
            }, 2000);
        }else{
            // Message 2 makes UIHandler show the no-more-data toast.
            uiHandler.sendEmptyMessage(2);
            onLoad();
        }

    }
    /**
     * Stops both pull animations and decides again, from the row count, whether load-more is
     * offered, as initView does.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("");
        if(orderList.size()==0){
            mListView.setPullLoadEnable(false);//pull load not enable
        }else{
            mListView.setPullLoadEnable(true);//pull load can enable
        }
    }

    /**
     * Built in onCreate and given to the adapter: what 1 redraws the list, what 2 reports that no
     * pages are left, and any other value is ignored.
     */
    private class UIHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    adapter.notifyDataSetChanged();//刷新列表
                    break;
                case 2:
                    Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

}
