/*
 * Edits the shop's display name on a small screen prefilled from the shopName Intent extra.
 * Tapping dialog_cancel posts the edited name with act updateName and the stored session values.
 * On status 200 it returns the new name under shop_name with result code 1000 and finishes; status
 * codes 4000 and 4001 each show their own toast. dialog_close finishes without sending anything,
 * and a LoadingDialog covers the request until success or failure closes it.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateShopDecName extends BaseActivity{
	private EditText shop_name_edit;
	private Button dialog_cancel;
	private ImageButton dialog_close;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_shop_dec_name);
		shop_name_edit = (EditText) findViewById(R.id.shop_name_edit);
		String shopName = getIntent().getStringExtra("shopName");
		shop_name_edit.setText(shopName);
		// Places the cursor after the last character of the prefilled name.
		shop_name_edit.setSelection(shopName.length());
		dialog_cancel = (Button) findViewById(R.id.dialog_cancel);
		// Both buttons use this activity as their listener, so their clicks arrive in onClick
		// below.
		dialog_cancel.setOnClickListener(this);
		dialog_close = (ImageButton) findViewById(R.id.dialog_close);
		dialog_close.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog_cancel button submits the rename rather than dismissing the screen.
		case R.id.dialog_cancel:
			
			SharedPreferences preferences = getSharedPreferences("SPS", MODE_PRIVATE);
			final String uid = preferences.getString("uid", null);
			final String ticket = preferences.getString("ticket", null);
			final String token = preferences.getString("token", null);
			final String cid = preferences.getString("cid", null);
			// If any of the four stored session values is missing, nothing is sent and no dialog
			// or message appears.
			if(uid==null || ticket==null|| token==null || cid==null){
				
			}else{
				showProgressDialog("", "");
				  AjaxParams params = new AjaxParams();
				  params.put("uid", uid);
				  params.put("ticket", ticket);
				  params.put("token", token);
				  params.put("cid", cid);
				  // The name is read from the field at click time with no local length or
				  // emptiness check; the server reports those cases as status codes 4000 and 4001.
				  params.put("name", shop_name_edit.getText().toString());
				  params.put("act", "updateName");
				  FinalHttp fh = new FinalHttp();
				  fh.post("https://api.shop-service.example/Api/Wstore/baseSetting/",params, new AjaxCallBack<Object>() {
				  @Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						closeProgressDialog();
						Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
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
							String statusCode = jsonObject.getString("statusCode");
							if("200".equals(statusCode)){	
								Intent it = new Intent(UpdateShopDecName.this, ShopDecActivity.class);
								// The field is read again here, so the returned name is the text
								// present when the response arrives.
								it.putExtra("shop_name", shop_name_edit.getText().toString());
								setResult(1000, it);
								
								finish();
							}else if("4000".equals(jsonObject.getString("statusCode"))){
								Toast.makeText(getApplicationContext(), "公司名不能为空", Toast.LENGTH_SHORT).show();
							}else if("4001".equals(jsonObject.getString("statusCode"))){
								Toast.makeText(getApplicationContext(), "钻铺名不能超过8个字", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally{
							// Closing in finally dismisses the dialog even if parsing the response
							// throws.
							closeProgressDialog();
						}

					}
				  });
			}
			
			
			
			break;
		case R.id.dialog_close:
			finish();
			break;
		

		default:
			break;
		}
	}
	
public void showProgressDialog(String title, String message)
{
  try
  {
    if (this.loadingDialog == null)
    {
      // The dialog is created once and reused, but here it is built on the application context
      // rather than on the activity.
      this.loadingDialog = new LoadingDialog(getApplicationContext(), R.drawable.progess_ico);
      this.loadingDialog.setIndeterminate(true);
      this.loadingDialog.setCancelable(true);
    }
    this.loadingDialog.setTitle(title);
    this.loadingDialog.setMessage(message);
    this.loadingDialog.setImage(R.drawable.progess_ico);
    this.loadingDialog.show();
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
}

public void closeProgressDialog()
{
  try
  {
    // Cancels only a dialog that exists and is showing, so calling it from both the failure path
    // and finally is harmless.
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      this.loadingDialog.cancel();
    }
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
}
}
