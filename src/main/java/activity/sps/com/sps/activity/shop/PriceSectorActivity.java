/*
 * Shows a form of four quantity and price pairs for entering quantity-based price ranges. The add
 * button reveals up to three extra row layouts in a fixed order. Submit returns the lowest and
 * highest of the four prices as "￥min~￥max" with result code 1000.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 价格区间添加 界面
 */
public class PriceSectorActivity extends Activity {
	private Button submitbtn,addbtn;
	private EditText countoneEt,counttwoEt,countthreeEt,countfourEt,priceoneEt,pricetwoEt,pricethreeEt,pricefourEt;
	private LinearLayout addonelay,addtwolay,addthreelay;
	/**
	 * Number of add clicks so far; clicks 1 to 3 reveal one layout each, and it keeps counting
	 * past 3.
	 */
	private int addcount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricesector);

		initView();
	}

	public void initView() {
		submitbtn=(Button) findViewById(R.id.submitbtn);
		addbtn=(Button) findViewById(R.id.addbtn);
		
		countoneEt=(EditText) findViewById(R.id.countoneEt);
		counttwoEt=(EditText) findViewById(R.id.counttwoEt);
		countthreeEt=(EditText) findViewById(R.id.countthreeEt);
		countfourEt=(EditText) findViewById(R.id.countfourEt);
		
		priceoneEt=(EditText) findViewById(R.id.priceoneEt);
		pricetwoEt=(EditText) findViewById(R.id.pricetwoEt);
		pricethreeEt=(EditText) findViewById(R.id.pricethreeEt);
		pricefourEt=(EditText) findViewById(R.id.pricefourEt);
		
		addonelay=(LinearLayout) findViewById(R.id.addonelay);
		addtwolay=(LinearLayout) findViewById(R.id.addtwolay);
		addthreelay=(LinearLayout) findViewById(R.id.addthreelay);
		
		
		
		addbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// From the fourth click on, the limit toast is shown, and the switch below matches
				// no case, so nothing more is revealed.
				if (addcount>2) {
					Toast.makeText(PriceSectorActivity.this, "只能添加4个价格区间", Toast.LENGTH_SHORT).show();
				}
				switch (addcount) {
				case 0:
					addonelay.setVisibility(View.VISIBLE);
					break;
				case 1:
					addtwolay.setVisibility(View.VISIBLE);
					break;
				case 2:
					addthreelay.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				addcount++;
			}
		});
		
		submitbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获取输入的数量和价格区间
				String countone=countoneEt.getText().toString().trim();
				String counttwo=counttwoEt.getText().toString().trim();
				String countthree=countthreeEt.getText().toString().trim();
				String countfour=countfourEt.getText().toString().trim();
				
				String priceone=priceoneEt.getText().toString().trim();
				String pricetwo=pricetwoEt.getText().toString().trim();
				String pricethree=pricethreeEt.getText().toString().trim();
				String pricefour=pricefourEt.getText().toString().trim();
				
				try {
					// All four prices are parsed before the empty check. An empty or non-numeric
					// price makes Float.valueOf throw, which the catch reports with the same
					// toast.
					float[] price=new float[]{Float.valueOf(priceone),Float.valueOf(pricetwo),Float.valueOf(pricethree),Float.valueOf(pricefour)};
					float min=price[0],max=price[0];
					for (int i = 0; i < price.length; i++) {
						if (min>price[i]) {
							min=price[i];
						}
						if (max<price[i]) {
							max=price[i];
						}
					}

					// Submit ignores addcount, so all eight fields must be filled. The quantities
					// are only checked for emptiness, never parsed or returned.
					if (countone.length() == 0||priceone.length()==0||counttwo.length()==0||pricetwo.length()==0
							||countthree.length()==0||pricethree.length()==0||countfour.length()==0||pricefour.length()==0) {
						Toast.makeText(PriceSectorActivity.this, "请输入正确的价格区间",Toast.LENGTH_SHORT).show();
					}else {
						
						Intent intent=new Intent();
						// Example: prices 10, 8, 12 and 9 give "￥8.0~￥12.0", because float
						// concatenation always prints a decimal.
						intent.putExtra("price", "￥"+min+"~"+"￥"+max);
						setResult(1000, intent);
						finish();
					}
				} catch (Exception e) {
					Toast.makeText(PriceSectorActivity.this, "请输入正确的价格区间",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
