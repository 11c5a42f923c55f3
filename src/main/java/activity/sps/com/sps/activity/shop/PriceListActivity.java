/*
 * Edits the price rows of a product, one row per variant, and hands a summary back to the caller.
 * The row list and the category JSON are loaded from MyApplication in onCreate, and the list is
 * shown through PriceListAdapter. The footer button starts a picker (request 3000) when the list
 * is empty, otherwise the price dialog (request 4000). Each row returned by the dialog is parsed
 * in onActivityResult and appended. Save writes the list back to MyApplication and to the
 * "PRODUCT" preferences as JSON, then returns "minPrice#totalAmount" with result code 1000.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.adapter.PriceListAdapter;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.PriceListItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品编辑价格 处理界面
 */
public class PriceListActivity extends Activity {
	private Button btn_right;
	private ImageButton btn_left;
	private TextView title;
	private ListView priceList;
	private PriceListAdapter adapter;
	/**
	 * Starts empty; onCreate swaps in the application's list when one exists, and the adapter is
	 * built over whichever list this field holds when initView runs.
	 */
	private List<PriceListItem> priceListdata=new ArrayList<>();
	View footerView;
	private MyApplication myApplication;
	/**
	 * Category JSON passed on to EditPriceDialogActivity; it comes from MyApplication and is
	 * replaced by the picker's result under code 3000.
	 */
	private String fenleijson="";
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_list);
		sharedPreferences =getSharedPreferences("PRODUCT",Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		myApplication=(MyApplication) getApplication();
		if (myApplication.getPriceListdata()!=null) {
			priceListdata=myApplication.getPriceListdata();
		}
		fenleijson=myApplication.getFenleijson();
		
		initView();
	}

	public void initView(){
		btn_right=(Button) findViewById(R.id.btn_right);
		title=(TextView)findViewById(R.id.title);
		title.setText("编辑价格");
		btn_left=(ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_right.setText("保存");
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no rows, Save does nothing: no result is set and the screen stays open.
				if (!priceListdata.isEmpty()) {
					myApplication.setPriceListdata(priceListdata);
					// The same rows are kept twice: as objects in MyApplication and as a JSON
					// string under "productDetail" in the "PRODUCT" preferences.
					String productDetail=ListToProductJson(priceListdata);
					editor.putString("productDetail", productDetail);
					editor.commit();
					//最小的价格
					float min=Float.parseFloat(priceListdata.get(0).getPrice());
					// The minimum loop below starts from row 0's price, so it needs at least one
					// row, which the isEmpty check guarantees.
					int num=0;
					for (int i = 0; i < priceListdata.size(); i++) {
						if (Float.parseFloat(priceListdata.get(i).getPrice())<min) {
							min=Float.parseFloat(priceListdata.get(i).getPrice());
						}
					}
					
					//总共的数量
					for (int i = 0; i < priceListdata.size(); i++) {
						num=num+Integer.parseInt(priceListdata.get(i).getAmount());
					}
					
					// Example: prices "12.00" and "9.50" with amounts "3" and "2" give min 9.5 and
					// num 5, so the message is "9.5#5".
					String message=min+"#"+num;
					Intent result=new Intent();
					result.putExtra("pricemessage", message);
					setResult(1000, result);
					finish();	
				}
				
			}
		});
		
		priceList=(ListView) findViewById(R.id.priceList);
		priceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		footerView=getLayoutInflater().inflate(R.layout.price_list_bottom_btn, null);
		LinearLayout addprice_btnlay=(LinearLayout) footerView.findViewById(R.id.addprice_btnlay);
		addprice_btnlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty list means no category has been chosen yet, so the picker runs first;
				// its result under code 3000 then opens the price dialog.
				if (priceListdata.size()==0) {
					Toast.makeText(PriceListActivity.this, "添加价格", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.setClass(PriceListActivity.this, ExpandableActivity.class);
					startActivityForResult(intent, 3000);
				}else {
					Intent intent=new Intent();
					intent.setClass(PriceListActivity.this, EditPriceDialogActivity.class);
					intent.putExtra("fenleijson", fenleijson);
					startActivityForResult(intent,4000);
				}
			}
		});
		priceList.addFooterView(footerView);
		adapter=new PriceListAdapter(this,priceListdata);
		priceList.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		
		// The switch tests resultCode, not requestCode, so the child screens must return 3000 or
		// 4000 as their result code.
		switch (resultCode) {
		case 3000:
			if (mIntent!=null) {
				fenleijson=mIntent.getStringExtra("fenleijson");
				myApplication.setFenleijson(fenleijson);
			}
			// The dialog is opened even when no intent came back, using the previous fenleijson.
			Intent intent=new Intent();
			intent.setClass(PriceListActivity.this, EditPriceDialogActivity.class);
			intent.putExtra("fenleijson", fenleijson);
			startActivityForResult(intent,4000);
			break;
		case 4000:
			
			String pricemessage=mIntent.getStringExtra("pricemessage");
			
			// A bare "#" means the dialog added nothing; the list is only refreshed.
			if (!pricemessage.equals("#")) {
				// Expected layout: norms#surface#price#amount#sid#nid, six fields in that order.
				String[] pricemessages=pricemessage.split("#");
				
				String norms=pricemessages[0];
				String surface=pricemessages[1];
				String price=pricemessages[2];
				String amount=pricemessages[3];
				String sid=pricemessages[4];
				String nid=pricemessages[5];
				
				PriceListItem one=new PriceListItem();
				one.setKeyone("产品外观：");
				one.setValueone(norms);
				one.setKeytwo("产品规格：" );
				one.setValuetwo(surface);
				// "-1" marks an id that is not set, so the item's setter is skipped for it.
				if (!sid.equals("-1")) {
					one.setSid(sid);
				}
				if (!nid.equals("-1")) {
					one.setNid(nid);
				}
				one.setValuetwo(surface);
				// Whole prices get two decimals: "12" becomes "12.00", while "12.5" is kept as it
				// is.
				if (price.contains(".")) {
					one.setPrice(price);
				}else {
					one.setPrice( price+".00");
				}
				
				one.setAmount(amount);
				priceListdata.add(one);
				adapter.notifyDataSetChanged();
				break;
			}else {
				adapter.notifyDataSetChanged();
				break;
			}
			
		default:
			break;
		}
		
	}
	
	//将list里的规格，价格数据转换成json
	public String ListToProductJson(List<PriceListItem> priceListdata){
		// Builds one object per row with keys sid, nid, price and num, where num takes the row's
		// amount; if a JSONException occurs, the empty string is returned.
		String jsonresult="";
		JSONArray jsonarray;
		try{
			jsonarray=new JSONArray();
			for (int i = 0; i < priceListdata.size(); i++) {
				JSONObject jsonObj=new JSONObject();
				jsonObj.put("sid", priceListdata.get(i).getSid());
				jsonObj.put("nid", priceListdata.get(i).getNid());
				jsonObj.put("price", priceListdata.get(i).getPrice());
				jsonObj.put("num", priceListdata.get(i).getAmount());
				jsonarray.put(jsonObj);
			}
			jsonresult=jsonarray.toString();
		}catch(JSONException e){
			e.printStackTrace();
		}
		return jsonresult;
	}
}
