/*
 * Shows the orders for one tab, where flag (1 to 4) decides the row button's text, visibility and
 * action. Closing an order first asks for confirmation. Then request posts the close to the server
 * with credentials read from shared preferences. On status 200 the row is removed from the shared
 * order list and what 1 goes to the handler so the owner redraws. The loading dialog is shown
 * before the post and closed in both callbacks.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.setting.AboutusActivity;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.entity.OrderManagementItem;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *订单管理适配器
 */
public class OrderManagementAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater inflater;
    private Handler uiHandler;

    /**
     * Replaced by the constructor's list, which is held by reference, so removals in request also
     * change the caller's list.
     */
    private List<OrderManagementItem> orderList = new ArrayList<OrderManagementItem>();
    /**
     * Set once in the constructor. A value outside 1 to 4 leaves the button as the layout defines
     * it and makes its clicks do nothing.
     */
    private int flag = 1;
    /**
     * Created on first use and reused for every later request.
     */
    private LoadingDialog loadingDialog;

    public OrderManagementAdapter(Context ctx, List<OrderManagementItem> orderList, int flag,Handler uiHandler) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.orderList = orderList;
        this.flag = flag;
        this.uiHandler = uiHandler;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Order numbers longer than 15 characters are cut: a 20-character number shows its first 15
     * characters followed by "...", while shorter or null ones are set as they are. The pay type
     * must be non-null: "alipaytype" shows the Alipay label and any other value shows the WeChat
     * label.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder h;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ordermanagement_item, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        final OrderManagementItem item = orderList.get(position);
        if(item.getOrdernum() != null && item.getOrdernum().length()>15){
            h.ordernum.setText(item.getOrdernum().substring(0,15) + "...");
        }else{
            h.ordernum.setText(item.getOrdernum());
        }
        h.name.setText(item.getName());
        h.phone.setText(item.getPhone());
        h.amount.setText(item.getAmount());
        h.time.setText(getStrTime(item.getTime()));
        if(item.getPaytype().equals("alipaytype")){
            h.paytype.setText("支付宝支付");
        }
        else{
            h.paytype.setText("微信支付");
        }
        switch (flag) {
            case 1:
                h.orderbtn.setText("关闭订单");
                break;
            case 2:
                h.orderbtn.setText("提醒发货");
                h.orderbtn.setVisibility(View.GONE);
                break;
            case 3:
                h.orderbtn.setText("跟踪订单");
                break;
            case 4:
                h.orderbtn.setText("关闭订单");
                h.orderbtn.setVisibility(View.GONE);
                break;
        }

        // The listener is attached again on each bind so it captures this row's position and item.
        // Under flags 2 and 4 the button is hidden, so their toasts appear only if its visibility
        // is changed.
        h.orderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (flag) {
                    case 1:
                        AbDialogUtil.showAlertDialog(ctx, android.R.drawable.ic_dialog_alert, "", "是否要关闭该订单？", new AbAlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                request(1, position, orderList.get(position).getId());
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                        break;
                    case 2:
                        Toast.makeText(ctx, "提醒发货", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Opens AboutusActivity with the tracking address under the extra
                        // "Orderurl", but only when that address is non-empty.
                        if(item.getOrderTrackUrl()!=null && !item.getOrderTrackUrl().equals("")){
                            Intent intent = new Intent(ctx,AboutusActivity.class);
                            intent.putExtra("Orderurl",item.getOrderTrackUrl());
                            ctx.startActivity(intent);
                        }
                        else{
                            Toast.makeText(ctx, "跟踪订单失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        Toast.makeText(ctx, "关闭订单", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * The flag parameter shadows the field, and only 1 adds type=close; any other value posts
     * without a type. Missing preference values are sent as empty strings. The position is the
     * index captured at bind time and is removed on success, so it must still point at the same
     * order when the reply arrives.
     */
    public void request(int flag, final int position, String id){
        showProgressDialog("", "");
        AjaxParams params = new AjaxParams();
        SharedPreferences sp = ctx.getSharedPreferences("SPS",
                Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");//获取用户ID
        String cid = sp.getString("cid", "");//获取公司ID
        String ticket = sp.getString("ticket", "");
        String token = sp.getString("token", "");
        params.put("ticket",ticket);
        params.put("uid",uid);
        params.put("token",token);
        params.put("cid", cid);
        switch (flag){
            case 1:
                params.put("type","close");
                break;
        }
        params.put("id", id);

        FinalHttp fh = new FinalHttp();
        // The timeout is given in milliseconds, here 5 seconds.
        fh.configTimeout(5 * 1000);
        fh.post("https://api.sps.example/Api/Wstore/orderHandle/", params, new AjaxCallBack<Object>() {

            // A network or server failure closes the dialog and shows a server-error toast,
            // leaving the list unchanged.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                closeProgressDialog();
                //提示词:服务器异常
                Toast.makeText(ctx, "服务器异常", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onStart() {
                super.onStart();

            }

            // Closes the dialog first, then parses the reply. Status 200 removes the row and asks
            // the owner to redraw via what 1, 9000 shows a failure toast, and any other status
            // only closes the dialog.
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                closeProgressDialog();
                NothingBody temp_Item = JSON.parseObject(o.toString(), NothingBody.class);
                if (temp_Item.getStatusCode().equals("200")) {

                    orderList.remove(position);
                    uiHandler.sendEmptyMessage(1);

                }else if(temp_Item.getStatusCode().equals("9000")){

                    //提示词:处理失败
                    Toast.makeText(ctx, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static class ViewHolder {
        public TextView ordernum;
        public TextView name;
        public TextView phone;
        public TextView time;
        public TextView amount;
        public TextView paytype;
        public Button orderbtn;

        ViewHolder(View v) {
            this.ordernum = (TextView) v.findViewById(R.id.ordernum);//订单号
            this.name = (TextView) v.findViewById(R.id.name);//客户姓名
            this.phone = (TextView) v.findViewById(R.id.phone);//客户手机号码
            this.amount = (TextView) v.findViewById(R.id.amount);//金额
            this.time = (TextView) v.findViewById(R.id.time);//订单时间
            this.paytype = (TextView) v.findViewById(R.id.paytypetvamount);//支付方式
            this.orderbtn = (Button) v.findViewById(R.id.orderbtn);//订单按钮
        }
    }

    /**
     * Title and message are applied on every call, so the reused dialog shows the latest values.
     * Errors are printed rather than thrown.
     */
    public void showProgressDialog(String title, String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(ctx, R.drawable.progess_ico);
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

    /**
     * Cancels only a dialog that exists and is showing, so calling it twice, or before any show,
     * has no effect.
     */
    public void closeProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes seconds since the epoch as a string and multiplies by 1000 for Date; for example, "60"
     * becomes 60000 ms. A null input gives an empty string, and a non-numeric string makes
     * Long.valueOf throw NumberFormatException.
     */
    public String getStrTime(String cc_time) {
        String re_StrTime="";

        if(cc_time != null){
            // 例如：cc_time=1291778220
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

            long lcc_time = Long.valueOf(cc_time);

            re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        }
        return re_StrTime;
    }
}
