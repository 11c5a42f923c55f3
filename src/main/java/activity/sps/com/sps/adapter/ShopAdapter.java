/*
 * Binds commodities to swipeable rows. The swipe base class gets each row from generateView and
 * has fillValues populate it, with getSwipeLayoutResourceId naming the swipe container inside the
 * row. The setting view in the swipe menu toggles a product's shelf state by passing the product
 * id and row index to the handler held by the application, then closes the swipe. The list starts
 * empty and is replaced through setList.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.shop.ShopActivity;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.Commodity;
import activity.sps.com.sps.view.swipe.SwipeLayout;
import activity.sps.com.sps.view.swipe.adapters.BaseSwipeAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShopAdapter extends BaseSwipeAdapter implements View.OnClickListener {

	private Context mContext;
	private List<Commodity> list = new ArrayList<Commodity>();
	private LayoutInflater layoutInflater;
	private FinalBitmap finalBitmap;
	/**
	 * Overwritten by a new holder on each fillValues call and never stored on the row, so it
	 * refers only to the last bound row.
	 */
	private ShopAdapter.ViewHolder viewHolder;
	/**
	 * Fetched again from the application on every click, so it is whatever handler is set at click
	 * time.
	 */
	private ShopActivity.UpdateShopHandler handler;

	public ShopAdapter(Context context) {
		mContext = context;
		//实例化存图片的工具类
		finalBitmap = FinalBitmap.create(mContext);
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		return LayoutInflater.from(mContext).inflate(R.layout.shop_list_item, parent, false);
	}

	@Override
	public void fillValues(final int position, final View view) {
		final Commodity commodity = list.get(position);
		viewHolder = new ViewHolder();
		final SwipeLayout	swipeLayout =	(SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
		TextView pro_type = (TextView) view.findViewById(R.id.ll_setting).findViewById(R.id.pro_type);
		// Type 0 gets the red background with 下架 text; every other type gets green with 上架.
		if (commodity.getType() == 0) {
			pro_type.setText("下架");
			view.findViewById(R.id.ll_setting).setBackgroundResource(R.color.red);
		}else{
			view.findViewById(R.id.ll_setting).setBackgroundResource(R.color.green_dark);
			pro_type.setText("上架");
		}
		view.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler = MyApplication.getMyApplation().getHandler();
				if (handler != null) {
					// what is 1 only for type 1 and 0 for every other type. Both messages carry
					// pid and num, the row position. handleMessage is called directly, so the
					// handler runs synchronously within the click rather than through its message
					// queue.
					if (commodity.getType()==1) {
						Message m = new Message();
						m.what = 1;
						Bundle data = new Bundle();
						data.putString("pid", commodity.getPid());
						data.putInt("num", position);
						m.setData(data);
						handler.handleMessage(m);
					}else {
						Message m = new Message();
						Bundle data = new Bundle();
						data.putInt("num", position);
						data.putString("pid", commodity.getPid());
						m.what = 0;
						m.setData(data);
						handler.handleMessage(m);
					}

				}
				// Closes the swipe after every click, even when no handler is set.
				swipeLayout.close();
			}
		});
		ImageView iv_photo = (ImageView) view.findViewById(R.id.shop_photo);
		iv_photo.setOnClickListener(this);

		viewHolder.tv_name = (TextView)view.findViewById(R.id.tv_name);
		viewHolder.shop_list_item_liu = (TextView)view.findViewById(R.id.shop_list_item_liu);
		viewHolder.shop_list_item_fen = (TextView)view.findViewById(R.id.shop_list_item_fen);
		viewHolder.pro_type_name= (TextView)view.findViewById(R.id.pro_type_name);
		viewHolder.pic = (TextView)view.findViewById(R.id.pic);
		viewHolder.pic.setText("\uffe5"+commodity.getPic());
		viewHolder.pro_type_name.setText(commodity.getProType()+"类");
		viewHolder.shop_list_item_fen.setText(commodity.getFenNum());
		viewHolder.shop_list_item_liu.setText(commodity.getLiuNum());
		//设置默认加载图片
		finalBitmap.configLoadingImage(R.drawable.image_default); //配置加载
		//加载商品图片
		finalBitmap.display(iv_photo,commodity.getImgUrl());

		viewHolder.tv_name.setText(commodity.getCommName());

	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Only swaps the list reference; nothing here tells the view to redraw.
	 */
	public void setList(List<Commodity> list){
		this.list = list;
	}

	@Override
	public void onClick(View view) {

	}

	static class ViewHolder {
		private TextView pic;
		private TextView shop_list_item_liu;
		private TextView shop_list_item_fen;
		private ImageView iv_photo;
		private TextView tv_name;
		private TextView pro_type_name;
	}
}
