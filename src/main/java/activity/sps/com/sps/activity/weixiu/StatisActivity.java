/*
 * Shows a pull-to-load list backed by a list of strings that starts with one item. Pulling up
 * triggers onLoadMore, which after one second appends one item, refreshes the adapter and calls
 * onLoad to stop the indicators and move to the end. Pull-to-refresh is turned off, although
 * onRefresh would do the same after two seconds. Scroll callbacks only log the direction while the
 * user drags the list.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;
import activity.sps.com.sps.adapter.LineAdapter;
import activity.sps.com.sps.view.xlv.XListView;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class StatisActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {

	public XListView mListView;
	private LineAdapter mAdapter;

	private List<String> mData = new ArrayList<String>();

	/**
	 * Created on the main thread in initView, so the delayed loads run on the UI thread, where the
	 * adapter's data may be changed.
	 */
	private Handler mHandler;
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statis);
		mData.add("1");
		index++;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mListView = (XListView) findViewById(R.id.xlv);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnScrollListener(this);
		mListView.setXListViewListener(this);
		mAdapter = new LineAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		mHandler = new Handler();
	}

	/**
	 * 传数据
	 */
	private void loadData() {
		// Each call appends exactly one item, the string "0".
		for (int i = 0; i < 1; i++) {
			mData.add(i + "");
		}
	}

	/**
	 * 加载完成之后
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Selecting position mData.size() moves the list to its end, where the newly added item
		// sits.
		mListView.setSelection(mData.size());
	}

	/**
	 * 刷新监听
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 加载监听
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Direction is tracked only while a finger drags the list; flinging and idle states clear
		// the flag.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrollFlag = true;
		} else {
			scrollFlag = false;
		}
	}

	private int lastVisibleItemPosition;// 标记上次滑动位置
	private boolean scrollFlag = false;// 标记是否滑动

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollFlag) {
			if (firstVisibleItem > lastVisibleItemPosition) {
				Log.d("dc", "上滑");
			}
			if (firstVisibleItem < lastVisibleItemPosition) {
				Log.d("dc", "下滑");
			}
			// The position is stored only during drags, so the first comparison after a fling
			// measures from the last dragged position.
			lastVisibleItemPosition = firstVisibleItem;
		}

	}
}
