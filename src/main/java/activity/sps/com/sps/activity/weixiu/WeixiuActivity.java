/*
 * Shows a paged list fetched from the server, with pull-to-refresh and pull-to-load-more; tapping
 * a row opens a preview built from that row's link and title. getList posts the current page, the
 * page size and a stored token, then appends the returned rows to mData, the list the adapter also
 * reads. Refresh and onActivityResult clear mData and reset pageCurrent to 1 before calling
 * getList again; load-more advances pageCurrent first. pageCurrent and page_num are shared by
 * every path, and a failed request steps pageCurrent back by one.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.setting.SettingActivity;
import activity.sps.com.sps.adapter.WeiXiuAdapter;
import activity.sps.com.sps.entity.WeiXiuList;
import activity.sps.com.sps.view.LoadingDialog;
import activity.sps.com.sps.view.xlv.XListView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/*
 * 微秀主界面
 * */

public class WeixiuActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Runs the delayed refresh and load-more work on the main thread.
     */
    private Handler mHandler;       //Handler启动加载线程

    private XListView mListView;
    private WeiXiuAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so the adapter must be notified after each
     * addAll or clear.
     */
    private List<WeiXiuList.DataEntity.ListEntity> mData;       //数据源


    private TextView tv_title, tv_data_null;
    private ImageButton btn_left, btn_right;
    /**
     * Set from each successful response; it stays 0 until the first one arrives.
     */
    private int page_num;       //总页数
    private int pageSize = 10;
    /**
     * One-based page number that getList sends next.
     */
    private int pageCurrent = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ShareSDK.initSDK(this);
        initView();
        // First load, which requests page 1.
        getList();
    }


    //初始化控件
    public void initView() {

        mHandler = new Handler();
        mData = new ArrayList<>();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_data_null = (TextView) findViewById(R.id.tv_data_null);
        tv_title.setText("微秀");
        mListView = (XListView) findViewById(R.id.xlistv);
        mListView.setPullLoadEnable(true);              //允许加载更多
        mListView.setPullRefreshEnable(true);       //允许下拉刷新
        mListView.setOnScrollListener(this);    //滑动监听
        mListView.setOnItemClickListener(this);         //Item点击监听
        mListView.setXListViewListener(this);
        mAdapter = new WeiXiuAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        //返回按钮
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);

        //添加微群按钮
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        // The add button is hidden on this screen.
        btn_right.setVisibility(View.GONE);
    }


    //加载更多数据
    private void loadData() {
        // The page is advanced before the check. With page_num 3 and pageCurrent 3, it becomes 4,
        // nothing is requested, load-more is turned off, and pageCurrent stays 4 until a refresh
        // resets it.
        pageCurrent++;
        if (pageCurrent <= page_num) {
            getList();

        } else {
            mListView.setPullLoadEnable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:         //返回按钮
                finish();
                break;

            case R.id.btn_right:        //添加按钮
                startActivity(new Intent(this, TemplateListActivity.class));
                break;

            case R.id.btn_setting:      //设置按钮
                startActivity(new Intent(this, SettingActivity.class));
                break;

        }
    }

    /**
     * Called right after getList starts its request, so both indicators stop without waiting for
     * the callback.
     */
    private void onLoad() {
        mListView.stopRefresh();        //停止下拉刷新
        mListView.stopLoadMore();       //停止上拉加载更多
    }

    @Override
    public void onRefresh() {
        // After 2 seconds, empties the list and restarts from page 1, re-enabling load-more that
        // loadData may have turned off.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mData.clear();
                mAdapter.notifyDataSetChanged();
                pageCurrent = 1;
                mListView.setPullLoadEnable(true);      //从第一页重新加载，允许再加载更多
                getList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // After 1 second, asks loadData for the next page.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, TemplatePreviewActivity.class);
        // Position is shifted by one because the pull-to-refresh header takes position 0, so
        // tapping position 1 opens adapter item 0.
        intent.putExtra("url", mAdapter.getItem(position - 1).getLink());
        intent.putExtra("title",mAdapter.getItem(position-1).getTitle()    );
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    //获取微群数据列表
    private void getList() {
        // Token from the "SPS" preferences; an empty string is sent when none is stored.
        SharedPreferences sp = getSharedPreferences("SPS", MODE_PRIVATE);
        String token = sp.getString("token", "");

        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("page", pageCurrent + "");
        ajaxParams.put("psize", pageSize + "");
        ajaxParams.put("token", token);
        finalHttp.post("https://api.example/show/site.php?act=module&name=izc_lightbox&do=OperatePageList&client=app", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the request; every callback path closes it.
                showProgressDialog("", "");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                // Undoes the increment loadData made. If load-more moved from 1 to 2 and the
                // request fails, pageCurrent returns to 1, so the next pull asks for page 2 again.
                pageCurrent--;
                showToast("请求异常");
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                closeProgressDialog();

                // The raw JSON is checked for statusCode "200" before the typed parse; any other
                // status hides the list and shows the empty-data text.
                if ("200".equals(JSONObject.parseObject(t.toString()).getString("statusCode"))) {
                    try {
                        WeiXiuList weiXiuList = JSONObject.parseObject(t.toString(), WeiXiuList.class);
                        // Stores the total page count that loadData compares against.
                        page_num = weiXiuList.getData().getPage_num();
                        if (weiXiuList.getStatusCode().equals("200")) {
                            mData.addAll(weiXiuList.getData().getList());
                            // The check uses the accumulated list, not just this page, so an empty
                            // later page still leaves the list visible.
                            if (mData.size() == 0) {
                                mListView.setVisibility(View.GONE);
                                tv_data_null.setVisibility(View.VISIBLE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                tv_data_null.setVisibility(View.GONE);
                            }
                        } else {
                            showToast("数据异常" + weiXiuList.getStatusCode());
                        }


                        mAdapter.notifyDataSetChanged();
                        // Shows the time of the last successful load in the list header.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        mListView.setRefreshTime(sdf.format(new Date()));       //刷新时间


                    } catch (Exception e) {
                        showToast("数据异常");
                        closeProgressDialog();

                    }

                } else {
                    mListView.setVisibility(View.GONE);
                    tv_data_null.setVisibility(View.VISIBLE);

                }


            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 reloads from page 1 whatever the result code, with load-more enabled
        // again.
        if (requestCode == 101) {
            pageCurrent = 1;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mListView.setPullLoadEnable(true);
            getList();
        }
    }

    public void showProgressDialog(String title, String message) {
        try {
            // The dialog is created on first use and reused; only the title, message and image are
            // reset on each call.
            if (loadingDialog == null) {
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
            // Cancels only when the dialog exists and is showing, so calling it twice is harmless.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
