/*
 * Shows a paged, pull-to-refresh list of unpaid orders. onCreate fetches page 1 through getlist.
 * getlist posts the stored session values to the order list endpoint and, on status 200, appends
 * the converted items to orderList, the list the adapter draws, then records the server's page
 * total and current page. onRefresh clears the list and fetches page 1 again. onLoadMore fetches
 * the next page after a delay, or shows a toast when no page is left. onLoad resets the list's
 * pull indicators after each response and allows load-more only while the list has rows.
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

import android.annotation.SuppressLint;
import android.app.Activity;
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

@SuppressLint({ "ValidFragment", "HandlerLeak" }) 
public class NotPayedFragment  extends Fragment implements XListView.IXListViewListener{
	private XListView mListView;
	// The adapter built in initView draws this same list, so rows change only when it is changed
	// and notifyDataSetChanged runs. getlist's response appends to it and onRefresh clears it.
	private List<OrderManagementItem> orderList=new ArrayList<OrderManagementItem>();
	private OrderManagementAdapter adapter;
	private UIHandler uiHandler;
	// PAGE_COUNT and CURRENT_PAGE are overwritten from pageTotal and currPage on each successful
	// response; onLoadMore compares them to decide whether another page exists.
	private int PAGE_COUNT=1;/* total pages*/
	private int CURRENT_PAGE=1;/* current page index*/
	private int PAGE_SIZE=10; /* the row count for page of list*/
	private LoadingDialog loadingDialog;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		uiHandler = new UIHandler();
		// Fetches page 1 when the fragment is created, so the request is already running while
		// onCreateView builds the list.
		getlist(1,PAGE_SIZE,1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_not_payed, null);
		initView(v);
		return v;
	}
	
	public void initView(View v){
		mListView = (XListView) v.findViewById(R.id.listview);
		// Load-more is enabled only when rows are already present, for example when the view is
		// rebuilt after orders were loaded; onLoad applies the same rule after each response.
		if(orderList.size()==0){
			mListView.setPullLoadEnable(false);
		}else{
			mListView.setPullLoadEnable(true);
		}
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// The 1 here matches the item type that every getlist call in this class stamps on its
		// rows. The adapter also receives uiHandler, whose message 1 redraws the list.
		adapter=new OrderManagementAdapter(getActivity(), orderList,1,uiHandler);
		mListView.setAdapter(adapter);
	}
	
	public void showProgressDialog(String title, String message){
    	try {
    		// The dialog is built once and reused; later calls only reset its title, message and
    		// image before showing it again.
    		if (loadingDialog == null){
    			loadingDialog = new LoadingDialog(getActivity(), R.drawable.progess_ico);
					loadingDialog.setIndeterminate(true);
    			loadingDialog.setCancelable(true);
    		}
    		loadingDialog.setTitle(title);
    		loadingDialog.setMessage(message);
    		loadingDialog.setImage(R.drawable.progess_ico);
    		loadingDialog.show();
    	} catch (Exception e){
			e.printStackTrace();
		}
    }
	
	public void closeProgressDialog(){
	    try {
	      // Cancels only a dialog that exists and is showing, so every response path can call this
	      // even if showProgressDialog failed.
	      if (loadingDialog != null && loadingDialog.isShowing()) {
	    	  loadingDialog.cancel();
	      }
	    } catch (Exception e) {
			e.printStackTrace();
		}   
	}
	
	/* get datas by page*/
	public void getlist(final int listflag, final int page_size, final int current_page){
		// Sends the values stored in the SPS preferences (empty strings when absent), type unpaid,
		// the page number and the page size, with a 5 second timeout. listflag becomes the item
		// type of each added row, and current_page drives the rollback on failure.
		showProgressDialog("", "");
		AjaxParams params = new AjaxParams();
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SPS", android.content.Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		String cid = sharedPreferences.getString("cid", "");
		String ticket = sharedPreferences.getString("ticket", "");
		String token = sharedPreferences.getString("token", "");
		params.put("ticket", ticket);
		params.put("uid", uid);
		params.put("token", token);
		params.put("cid", cid);
		params.put("type", "unpaid");
		params.put("page", ""+current_page);
		params.put("perPage", ""+page_size);		
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(5*1000);
		fh.post("https://api.shop.example/Api/Wstore/orderList/", params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				closeProgressDialog();
				// Rolls the counter back after a failed next-page request. If onLoadMore raised
				// CURRENT_PAGE from 2 to 3 and page 3 fails, it returns to 2, so the next
				// load-more asks for page 3 again; a failed page 1 leaves it as it was.
				if(current_page>1) CURRENT_PAGE=current_page-1;
				onLoad();
				// The fragment may be detached by the time the failure arrives, and the toast
				// needs an activity context.
				if(getActivity()==null) return;
				Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
			}	
			
			@Override
			public void onStart() {
				super.onStart();
				
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				closeProgressDialog();
				OrderListBody body=JSON.parseObject(o.toString(), OrderListBody.class);
				// Rows and page counters change only on status 200; on any other status the
				// indicators still reset and the list is redrawn unchanged.
				if(body.getStatusCode().equals("200")){
					addOrderList(body,listflag);
					// Both values arrive as strings. For example, pageTotal 3 and currPage 2 leave
					// one more page for onLoadMore to fetch.
					PAGE_COUNT=Integer.valueOf(body.getData().getPageTotal());
					CURRENT_PAGE=Integer.valueOf(body.getData().getCurrPage());
				}				
				onLoad();
				adapter.notifyDataSetChanged();
			}
		});	
	}
	
	// Converts each server item into an adapter row, copying price, name, phone, order number,
	// time, id and pay type. It appends to orderList without clearing it, so a caller that wants a
	// fresh list must clear it first, as onRefresh does.
	public void addOrderList(OrderListBody body,int Itemtype){
		OrderListData data=body.getData();
		for(int i=0;i<data.getList().size();i++){
			OrderListItem item=data.getList().get(i);
			OrderManagementItem omi=new OrderManagementItem();
			omi.setAmount(item.getPrice());
			omi.setName(item.getTruename());
			omi.setPhone(item.getTel());
			omi.setOrdernum(item.getOrderid());
			omi.setTime(item.getTime());
			omi.setId(item.getId());
			omi.setItemtype(Itemtype);
			omi.setPaytype(item.getPaytype());
			orderList.add(omi);
		}
	}

	@Override
	public void onRefresh() {
		// Clearing first keeps page 1 from being appended after the old rows; the list stays empty
		// until the response arrives.
		orderList.clear();
		CURRENT_PAGE=1;
		getlist(1, PAGE_SIZE, 1);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoadMore() {
		// With CURRENT_PAGE 2 and PAGE_COUNT 3, a request for page 3 starts after 2 seconds; at
		// page 3 of 3, the handler shows the no-more-data toast instead.
		if(CURRENT_PAGE<PAGE_COUNT){
			uiHandler.postDelayed(new Runnable() {			
				@Override
				public void run() {
					if(getActivity()==null) return;
					// The page counter is advanced before the request. The response then
					// overwrites it with the server's currPage; a failure puts it back.
					CURRENT_PAGE++;
					getlist(1,PAGE_SIZE, CURRENT_PAGE);
					adapter.notifyDataSetChanged();
					onLoad();
				}
			}, 2000);
		}else{
			uiHandler.sendEmptyMessage(2);
			onLoad();
		}		
	}
	
	// Message 1 redraws the list from orderList; message 2 is the end-of-list toast sent by
	// onLoadMore.
	private class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	// Runs after every response and every load-more attempt. It stops both pull indicators, clears
	// the refresh time text, and allows load-more only while the list has rows.
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("");
		if(orderList.size()==0){
			mListView.setPullLoadEnable(false);
		}else{
			mListView.setPullLoadEnable(true);
		}
	}

}
