/*
 * Shows a store's management screen: a pull-to-refresh list of commodities under a header with the
 * store's name, logo and four shortcut buttons, plus a pinned copy of those shortcuts once the
 * header scrolls away. initData posts the session values saved in the "SPS" preferences, with
 * page, perPage and a shelf status, to the list endpoint, and its callback fills the header,
 * decides whether more pages may load and appends rows to the shared list field. Refresh, the
 * shelf toggle and message 100 all reset list and page to 1 before calling initData, while
 * load-more only advances page. Shelf changes arrive as messages on UpdateShopHandler and go
 * through updateFrame, which drops the row locally once the server accepts.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.shop.statistic.ShopStatisActivity;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.adapter.ShopAdapter;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.Commodity;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.CircleImageView;
import activity.sps.com.sps.view.LoadingDialog;
import activity.sps.com.sps.view.xlv.XListView;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every listener it needs itself, so this one instance is registered as click,
 * XListView, item-click, long-click and scroll listener in initView.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {

	private TextView title, shop_name, company_name, show_num;
	private ImageButton btn_left;
	private Button btn_right;
	private ShopAdapter adapter;
	private CircleImageView g_hert_img, btn_bg_show;
	private ImageLoader imageLoader;
	private ImageView shop_dec, shop_static, product_manager, add_product;
	private ImageView dec_img, stais_img, add_img, pro_img;
	/**
	 * Rows backing the adapter; resets replace this object, and the adapter is pointed at the new
	 * one only when the page 1 response arrives.
	 */
	private List<Commodity> list = new ArrayList<Commodity>();

	private XListView mListView;
	private Handler mHandler;
	View headerView;

	private FinalHttp fh;
	private LoadingDialog loadingDialog;
	private String storeName, companyName, storeLogoUrl, storeTel;
	/**
	 * One-based page sent with each list request and compared with pageTotal to decide whether
	 * pull-to-load stays enabled.
	 */
	private int page = 1;
	private int perPage = 10;
	/**
	 * Kept as the raw string from the last response and parsed on each success.
	 */
	private String pageTotal;
	private int Img_heigh;
	private int old_height;
	private boolean isAnimatorEnd;
	/**
	 * Stays empty until a response carries "intro"; the preview button sends whatever value it
	 * holds at that moment.
	 */
	private String shopUrl = "";
	private String intro;
	LinearLayout top_manu_lay, menu_lay;
	/**
	 * Chooses which shelf list is requested: true sends status "0", false sends "1"; it also picks
	 * the toggle button image and which total is shown in show_num.
	 */
	private boolean isUP = true;// 已经上架 ，新增商品

	boolean falg = false;
	int img_height, alpNum, o = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shop);

		fh = new FinalHttp();
		fh.configTimeout(5000);
		imageLoader = new ImageLoader(this);

		initView();
		initData();

	}

	private void initView() {
		mHandler = new Handler();
		// Inflated without a parent so it can become the list header; its views are looked up
		// through headerView, while the pinned menu and toggle are looked up on the activity
		// layout.
		headerView = getLayoutInflater().inflate(R.layout.shophead, null);

		btn_right = (Button) headerView.findViewById(R.id.btn_right);
		btn_right.setText("预览");
		btn_right.setOnClickListener(this);

		title = (TextView) headerView.findViewById(R.id.title);
		title.setText("钻铺管理");

		btn_left = (ImageButton) headerView.findViewById(R.id.btn_left);
		btn_left.setVisibility(View.INVISIBLE);

		adapter = new ShopAdapter(this);
		adapter.setList(list);

		shop_name = (TextView) headerView.findViewById(R.id.shop_name);
		company_name = (TextView) headerView.findViewById(R.id.company_name);
		g_hert_img = (CircleImageView) headerView.findViewById(R.id.g_hert_img);
		g_hert_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopActivity.this,
						ShopSettingActivity.class);
				intent.putExtra("storeName", shop_name.getText().toString());
				intent.putExtra("companyName", company_name.getText().toString());

				intent.putExtra("storeLogoUrl", storeLogoUrl);
				intent.putExtra("storeTel", storeTel);
				// Request code 3000 is matched in onActivityResult, which rewrites the header from
				// the extras returned.
				ShopActivity.this.startActivityForResult(intent, 3000);

			}
		});

		menu_lay = (LinearLayout) headerView.findViewById(R.id.menu_lay);

		shop_dec = (ImageView) headerView.findViewById(R.id.shop_dec);

		Img_heigh = shop_dec.getHeight();
		old_height = Img_heigh;

		shop_static = (ImageView) headerView.findViewById(R.id.shop_static);
		add_product = (ImageView) headerView.findViewById(R.id.add_product);
		product_manager = (ImageView) headerView
				.findViewById(R.id.product_manager);

		shop_dec.setOnClickListener(this);
		shop_static.setOnClickListener(this);
		add_product.setOnClickListener(this);
		product_manager.setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.shopxlist);
		// The header is added before setAdapter so it is part of the list from the start.
		mListView.addHeaderView(headerView);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnScrollListener(this);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(adapter);

		top_manu_lay = (LinearLayout) findViewById(R.id.top_manu_lay);
		top_manu_lay.setVisibility(View.INVISIBLE);

		dec_img = (ImageView) findViewById(R.id.dec_img);
		stais_img = (ImageView) findViewById(R.id.stais_img);
		add_img = (ImageView) findViewById(R.id.add_img);
		pro_img = (ImageView) findViewById(R.id.pro_img);

		dec_img.setOnClickListener(this);
		stais_img.setOnClickListener(this);
		add_img.setOnClickListener(this);
		pro_img.setOnClickListener(this);

		// Registers a fresh handler with the application object so other screens can post messages
		// 0, 1 and 100 to this instance; each onCreate replaces the previously registered handler.
		MyApplication.getMyApplation().setHandler(new UpdateShopHandler());

		/*
		 * 已上架点击事件
		 */
		btn_bg_show = (CircleImageView) findViewById(R.id.btn_bg_show);
		btn_bg_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				toggleShelfList();
			}
		});

		show_num = (TextView) findViewById(R.id.show_num);

	}

	/**
	 * Flips isUP, then restarts from an empty list at page 1; initData swaps the button image for
	 * the new state before requesting, e.g. true becomes false and the next request sends status
	 * "1".
	 */
	private void toggleShelfList() {
		if (isUP) {
			isUP = false;
		} else {
			isUP = true;
		}
		list = null;
		list = new ArrayList<Commodity>();
		page = 1;
		initData();
	}

	/**
	 * Requests one page of the current shelf list; rows are appended in the async callback, so
	 * callers see no change when this returns.
	 */
	private void initData() {

		if (isUP) {
			btn_bg_show.setImageResource(R.drawable.yxj);
		} else {
			btn_bg_show.setImageResource(R.drawable.sjz);

		}

		SharedPreferences sharedPreferences = getSharedPreferences("SPS",
				Activity.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", null);
		String ticket = sharedPreferences.getString("ticket", null);
		String token = sharedPreferences.getString("token", null);
		String cid = sharedPreferences.getString("cid", null);

		// If any of the four session values is missing, only a toast is shown: no dialog opens and
		// no request is sent.
		if (uid != null && ticket != null && token != null && cid != null) {
			showProgressDialog("", "");
			AjaxParams params = new AjaxParams();

			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			params.put("page", page + "");
			params.put("perPage", perPage + "");

			if (isUP) {
				params.put("status", "0");
			} else {
				params.put("status", "1");

			}

			FinalHttp fh = new FinalHttp();
			fh.post("https://api.storefront.example/Api/Wstore/indexList/", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							closeProgressDialog();
							Toast.makeText(ShopActivity.this, "服务器异常",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);

							SimpleDateFormat sdf = new SimpleDateFormat(
									"MM-dd HH:mm:ss");
							// The refresh time is stamped before parsing, so even a reply with a
							// non-200 status updates it.
							mListView.setRefreshTime(sdf
									.format(new Date(System.currentTimeMillis())));

							String data = t.toString();
							try {
								JSONObject jsonObject = new JSONObject(data);
								// A non-200 statusCode skips all parsing, but the finally block
								// below still notifies the adapter and closes the dialog.
								if ("200".equals(jsonObject
										.getString("statusCode"))) {
									JSONObject jsonData = jsonObject
											.getJSONObject("data");

									// Header fields are read only when the reply contains
									// storeName; if any of the following keys is absent, getString
									// throws and the catch skips the rest of this page, rows
									// included.
									if (jsonData.has("storeName")) {
										storeName = jsonData
												.getString("storeName");
										companyName = jsonData
												.getString("companyName");
										storeLogoUrl = jsonData
												.getString("storeLogoUrl");
										storeTel = jsonData.getString("storeTel");
										shop_name.setText(storeName);
										company_name.setText(companyName);
										imageLoader.DisplayImage(storeLogoUrl,
												g_hert_img);

										if (isUP) {
											show_num.setText(jsonData
													.getString("offShelfTotal"));
										} else {
											show_num.setText(jsonData
													.getString("shelfTotal"));
										}

									}
									/**
									 * 设置是否能够加载，刷新
									 */
									pageTotal = jsonData.getString("pageTotal");
									// Example: with pageTotal "3", pages 1 and 2 keep load-more
									// enabled and page 3 disables it; pageTotal "0" disables it
									// already on page 1.
									if (page >= Integer.parseInt(pageTotal)) {

										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(true);

									}

									/**
									 * 顺便获取铺子预览网址
									 */
									if (jsonData.has("intro")) {
										// The preview address is read only when intro is present,
										// and it is also stored application-wide.
										shopUrl = jsonData
												.getString("previewUrl");

										intro = jsonData.getString("intro");
										MyApplication.getMyApplation()
												.setShopPreviewUrl(shopUrl);
									}

									JSONArray array = jsonData
											.getJSONArray("list");
									for (int i = 0; i < array.length(); i++) {
										JSONObject cJson = array
												.getJSONObject(i);

										Commodity cm = new Commodity();
										cm.setCommName(cJson.getString("name"));
										cm.setImgUrl(cJson
												.getString("logourl"));
										cm.setPid(cJson.getString("id"));
										// The status text is parsed to an int, the same 0/1 values
										// that updateFrame later writes with setType.
										cm.setType(Integer.parseInt(cJson
												.getString("status")));

										cm.setPic(cJson.getString("price"));

										cm.setFenNum(cJson
												.getString("shareTotal"));
										cm.setLiuNum(cJson
												.getString("visitTotal"));
										cm.setProType(cJson.getString("catName"));
										cm.setProUrl(cJson
												.getString("page_url"));
										list.add(cm);
									}

									// Later pages append to the same list object the adapter
									// already holds, so the notify in finally is enough; only page
									// 1 needs the adapter pointed at the list object that a reset
									// created.
									if (page == 1) {
										top_manu_lay
												.setVisibility(View.INVISIBLE);
										adapter.setList(list);
										mListView.setAdapter(adapter);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								adapter.notifyDataSetChanged();
								closeProgressDialog();

							}

						}
					});

		} else {
			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View view) {

		// The decoration buttons open their screen only after a network reply in
		// selectTheDecModel, so the empty intent here must not be started for them.
		boolean shouldStart = true;
		Intent intent = new Intent();
		// Each pinned-menu button and its header counterpart lead to the same screen.
		switch (view.getId()) {

		/*
		 * 二楼跳转
		 */
		case R.id.dec_img:

			shouldStart = false;
			selectTheDecModel();
			break;
		case R.id.stais_img:
			intent.setClass(this, ShopStatisActivity.class);
			break;
		case R.id.add_img:
			intent.setClass(this, AddCommodityActivity.class);

			break;
		case R.id.pro_img:
			intent.setClass(this, OrderManagementActivity.class);

			break;
		/*
		 * 一楼楼跳转
		 */
		case R.id.shop_dec:

			shouldStart = false;

			selectTheDecModel();

			break;
		case R.id.shop_static:
			intent.setClass(this, ShopStatisActivity.class);
			break;
		case R.id.add_product:
			intent.setClass(this, AddCommodityActivity.class);

			break;
		case R.id.product_manager:
			intent.setClass(this, OrderManagementActivity.class);

			break;
		// Sends the store values from the last loaded response; before the first one arrives these
		// are null and shopUrl is empty.
		case R.id.btn_right:
			intent.putExtra("open_url", shopUrl);
			intent.putExtra("isShop", true);
			intent.putExtra("storeName", storeName);
			intent.putExtra("intro", intro);
			intent.putExtra("storeLogoUrl", storeLogoUrl);
			intent.setClass(this, TemplatePreviewActivity.class);
			break;
		}

		if (shouldStart) {
			startActivity(intent);
		}
	}

	/**
	 * Stops both spinners; callers invoke it straight after initData returns, before the reply
	 * comes back.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {

		// After a 2000 ms delay the list is replaced and reloaded from page 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				list = null;
				list = new ArrayList<Commodity>();
				page = 1;
				initData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances to the next page before requesting it; rows are appended to the current
				// list when the reply arrives.
				page = page + 1;

				initData();
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 1000);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		if (isUP) {
			// Two positions come before the commodity rows, so the adapter index is position minus
			// 2; clicks are ignored when isUP is false.
			Commodity commodity = (Commodity) adapter.getItem(position - 2);

			Intent intent = new Intent();
			intent.putExtra("storeName", commodity.getCommName());
			intent.putExtra("open_url", commodity.getProUrl());
			intent.putExtra("intro", "快来看看这个单品吧-"
					+ commodity.getCommName());
			intent.putExtra("storeLogoUrl", commodity.getImgUrl());
			intent.putExtra("isShop", true);
			intent.setClass(this, TemplatePreviewActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * ListView item长按事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed, so normal handling continues.
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Position 2 at the top shows the pinned menu and position 1 hides it; any other value
		// leaves its visibility as it was.
		if (firstVisibleItem == 2) {
			falg = true;
			top_manu_lay.setVisibility(View.VISIBLE);
		} else if (firstVisibleItem == 1) {
			top_manu_lay.setVisibility(View.INVISIBLE);
		}

	}

	// 自定义显示框
	public void showProgressDialog(String title, String message) {
		try {

			// The dialog is built once and reused; later calls only reset title, message and image
			// before showing it.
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

	@Override
	protected void onStop() {
		super.onStop();
		// Closes a dialog left open by an unfinished request when the screen stops.
		if (loadingDialog != null)
			closeProgressDialog();
	}

	public void closeProgressDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择设置的模板
	 */
	private void selectTheDecModel() {

		// Asks the server which storefront template is set and opens the matching decoration
		// screen; with missing session values nothing happens and no message is shown.
		SharedPreferences sharedPreferences = getSharedPreferences("SPS",
				Activity.MODE_PRIVATE);

		String uid = sharedPreferences.getString("uid", null);
		String ticket = sharedPreferences.getString("ticket", null);
		String token = sharedPreferences.getString("token", null);
		String cid = sharedPreferences.getString("cid", null);

		if (uid != null && ticket != null && token != null && cid != null) {
			showProgressDialog("", "");
			AjaxParams params = new AjaxParams();
			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);

			FinalHttp fh = new FinalHttp();
			fh.post("https://api.storefront.example/Api/Wstore/decorateIndex/", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							closeProgressDialog();
							Toast.makeText(ShopActivity.this, "服务器异常",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(Object t) {

							super.onSuccess(t);

							String data = t.toString();
							try {

								// data is read before statusCode is checked, so a reply without a
								// data object ends in the catch with the same toast as a non-200
								// reply.
								JSONObject manJson = new JSONObject(data);
								JSONObject jsonObject = manJson
										.getJSONObject("data");
								String statusCode = manJson
										.getString("statusCode");
								if (!"200".equals(statusCode)) {
									Toast.makeText(ShopActivity.this, "未知错误",
											Toast.LENGTH_SHORT).show();
									return;
								}

								String flag = jsonObject
										.getString("storeTplType");
								// topMultiImg and bgMultiImg open ShopDecActivity, while
								// bgSingleImg and topSingleImg open ShopDecBGActivity; an unlisted
								// value opens nothing and only the dialog closes.
								if ("topMultiImg".equals(flag)) {
									startUtilAcitvity(ShopDecActivity.class,
											null);

								} else if ("bgSingleImg".equals(flag)) {// 背景
									startUtilAcitvity(ShopDecBGActivity.class,
											null);

								} else if ("topSingleImg".equals(flag)) {// 顶置单图模版
									startUtilAcitvity(ShopDecBGActivity.class,
											null);

								} else if ("catLogoImg".equals(flag)
										|| "pLogoImg".equals(flag)
										|| "".equals(flag)) {// 没有背景
									// The logo-only types and an empty type open the background
									// editor with isNoBG set instead of using startUtilAcitvity.
									Intent intent = new Intent();
									intent.setClass(ShopActivity.this,
											ShopDecBGActivity.class);
									intent.putExtra("isNoBG", true);
									startActivity(intent);

								} else if ("bgMultiImg".equals(flag)) {
									startUtilAcitvity(ShopDecActivity.class,
											null);

								}

							} catch (JSONException e) {
								Toast.makeText(ShopActivity.this, "未知错误",
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
								return;

							} finally {
								// Runs on every path, including the early returns, so the dialog
								// never stays open after a reply.
								closeProgressDialog();
							}
						}
					});
		}

	}

	/**
	 * 更新上架或下架状态（shelves / offShelves）
	 * 
	 * @param pid
	 * @param type
	 * @param position
	 */

	private void updateFrame(String pid, final String type, final int position) {
		// position is an index into list as sent in the message's "num" extra; type is either
		// "shelves" or "offShelves" as chosen by UpdateShopHandler.
		SharedPreferences sharedPreferences = getSharedPreferences("SPS",
				Activity.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", null);
		String ticket = sharedPreferences.getString("ticket", null);
		String token = sharedPreferences.getString("token", null);
		String cid = sharedPreferences.getString("cid", null);

		if (uid != null && ticket != null && token != null && cid != null) {
			showProgressDialog("", "");
			AjaxParams params = new AjaxParams();

			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			params.put("pid", pid);
			params.put("type", type);

			FinalHttp fh = new FinalHttp();
			fh.post("https://api.storefront.example/Api/Wstore/status/", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							closeProgressDialog();
							Toast.makeText(ShopActivity.this, "服务器异常",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);

							String data = t.toString();
							try {
								JSONObject jsonObject = new JSONObject(data);
								String statusCode = jsonObject
										.getString("statusCode");
								if ("200".equals(statusCode)) {
									// The row's type is updated before it is removed from the list
									// that the adapter shows.
									Commodity commodity_temp = list
											.get(position);
									if (type.equals("shelves")) {
										commodity_temp.setType(0);
									} else {
										commodity_temp.setType(1);
									}

									list.remove(position);// 从集合中把数据删除。
									adapter.notifyDataSetChanged();
									top_manu_lay.setVisibility(View.INVISIBLE);

									// The displayed total grows by one on every successful change,
									// e.g. "5" becomes "6"; a non-numeric text would throw
									// NumberFormatException here.
									show_num.setText(""
											+ (Integer.parseInt(show_num
													.getText().toString()) + 1));

									Toast.makeText(ShopActivity.this, "状态修改成功",
											Toast.LENGTH_SHORT).show();

								} else {
									// A non-200 reply leaves the list and the total untouched.
									Toast.makeText(ShopActivity.this, "状态修改失败",
											Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
								return;
							} finally {
								closeProgressDialog();
							}

						}
					});

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3000:
			if (data != null) {
				Bundle b = data.getExtras();
				// shortName goes into shop_name and name into company_name; the storeName and
				// companyName fields are not changed here, so the preview button keeps the values
				// from the last list response.
				String logourl = b.getString("logourl");
				String name = b.getString("name");
				String shortName = b.getString("shortName");
				storeTel = b.getString("tel");
				shop_name.setText(shortName);
				company_name.setText(name);
				imageLoader.DisplayImage(logourl, g_hert_img);
			}
			break;

		}

	}

	/**
	 * 处理商品上下架及列表刷新的Handler
	 */
	public final class UpdateShopHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// Message 0 takes the product off the shelf, 1 puts it on, both using the "pid" and
			// "num" extras, and 100 reloads the list from page 1; other codes are ignored.
			switch (msg.what) {
			case 0:
				// {pid ,num}
				updateFrame(data.getString("pid"), "offShelves",
						data.getInt("num"));
				break;
			case 1:
				updateFrame(data.getString("pid"), "shelves",
						data.getInt("num"));
				break;
			case 100:
				list = null;
				list = new ArrayList<Commodity>();
				page = 1;
				initData();
				break;
			}

		}
	}
}
