/*
 * Shows a list fetched from the server in an XListView and opens WeixiuActivity when any row is
 * tapped. getList posts page, page size and the stored token. On success it parses the response
 * into WxTg and, when the status code is "200", attaches a new PromoteAdapter. onResume repeats
 * the fetch while mData is still null. The progress dialog opens in onStart and is closed after
 * both success and failure.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.adapter.PromoteAdapter;
import activity.sps.com.sps.entity.WxTg;
import activity.sps.com.sps.view.LoadingDialog;
import activity.sps.com.sps.view.xlv.XListView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

// 维修

public class PromoteActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mListView;
	private Handler mHandler = new Handler();
	// 设置分页的参数设置
	private int pageSize = 10;

	/**
	 * Sent as the page parameter, with pageSize sent as psize.
	 */
	private int pageCurrent = 1;
	private int page_num;
	private WxTg mData;
	private PromoteAdapter mAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promote);

		mListView = (XListView) findViewById(R.id.xListView);
		// With both disabled, the pull gestures do not start onRefresh or onLoadMore.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		getList();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mData == null) {
			getList();
		}
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// No new request is made; after 2 s the current adapter is redrawn and the header
				// and footer indicators are stopped.
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);

	}

	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		startActivity(new Intent(this, WeixiuActivity.class));

	}

	private void getList() {
		// Token comes from the "SPS" preferences and is an empty string if it was never stored.
		String token = getSharedPreferences("SPS", MODE_PRIVATE).getString("token", "");
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("page", "" + pageCurrent);
		ajaxParams.put("psize", "" + pageSize);
		ajaxParams.put("token", token);
		finalHttp.post("https://api.shop-service.example/show/site.php?act=module&name=izc_lightbox&do=OperateTotal&client=app",
				ajaxParams, new AjaxCallBack<Object>() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				closeProgressDialog();
				showToast("请求异常");
			}

			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					mData = JSONObject.parseObject(t.toString(), WxTg.class);
					// The status code is compared as a string; a missing code throws here and is
					// reported by the catch below as a parse error.
					if (mData.getStatusCode().equals("200")) {
						mAdapter = new PromoteAdapter(PromoteActivity.this, mData);
						mListView.setAdapter(mAdapter);
					} else {
						showToast("数据异常");
					}
				} catch (Exception e) {
					showToast("数据解析异常");
				}
				// Runs after both the parse success and the parse failure, so the dialog never
				// stays open after a response.
				closeProgressDialog();

			}

			public void onStart() {
				super.onStart();
				showProgressDialog("", "");
			}

		});
	}

	public void showProgressDialog(String title, String message) {
		try {
			// The dialog is created once and reused; later calls only update the title, message
			// and image before showing it.
			if (null == loadingDialog) {
				loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
				loadingDialog.setIndeterminate(true);
				loadingDialog.setCancelable(true);
			}
			loadingDialog.setTitle(title);
			loadingDialog.setMessage(message);
			loadingDialog.setImage(R.drawable.progess_ico);
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeProgressDialog() {
		try {
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
