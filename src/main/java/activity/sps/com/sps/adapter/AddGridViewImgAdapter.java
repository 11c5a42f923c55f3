/*
 * Backs a photo grid whose last cell is an add button and whose other cells show image files from
 * the list of paths. Taps are reported to the owner's handler: what 2 for the add button, what 3
 * for tapping a picture, and what 1 after a deletion. The list is held by reference, so a deletion
 * here changes the caller's list, and the owner has to redraw the grid after what 1.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.data.MyApplication;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.ab.util.AbFileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 *图片网格的Adapter
 */
public class AddGridViewImgAdapter extends BaseAdapter {
	private ArrayList<String> mPhotoList;
	private LayoutInflater inflater;
	private Handler uiHandler;
	private MyApplication myApplication;

	private Context ctx;

	public AddGridViewImgAdapter(Context ctx, ArrayList<String> mPhotoList, Handler handler,MyApplication myApplication) {
		super();
		this.ctx = ctx;
		this.mPhotoList = mPhotoList;
		this.inflater = LayoutInflater.from(ctx);
		this.uiHandler = handler;
		this.myApplication = myApplication;
	}

	/**
	 * A null list yields 0, so the grid shows no cells.
	 */
	@Override
	public int getCount() {
		return mPhotoList == null ? 0 : mPhotoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPhotoList.get(position);//返回图片路径
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh cell is inflated on every call. Position p shows the path at index p + 1. With three
	 * paths, positions 0 and 1 show indices 1 and 2, position 2 is the add button, and index 0
	 * never appears as an image.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view;//返回每个条目

		if (position == mPhotoList.size() - 1) {//最后一项为添加按钮
			view = inflater.inflate(R.layout.gv_item_add, null);
			view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uiHandler.sendEmptyMessage(2);
				}
			});
		} else {
			view = inflater.inflate(R.layout.gv_item_pic, null);
			ImageButton picIBtn = (ImageButton) view.findViewById(R.id.pic);
			picIBtn.setImageBitmap(AbFileUtil.getBitmapFromSD(new File(mPhotoList.get(position + 1)), 1, -2, -2));
			picIBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is stored in the application before what 3 is sent, so the
					// receiver can read which picture was tapped.
					myApplication.setImgPosition(position);
					uiHandler.sendEmptyMessage(3);
				}
			});
			view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPhotoList.remove(position + 1);
					uiHandler.sendEmptyMessage(1);
				}
			});
		}
		return view;
	}

}
