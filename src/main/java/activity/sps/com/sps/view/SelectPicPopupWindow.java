/*
 * Builds a bottom popup whose grid of share icons comes from ImageAdapter. A tap maps the grid
 * position to a platform name, runs shareData and dismisses the popup. shareData fills the share
 * parameters from the link, title, text and image URL saved by the constructor and starts the
 * share through ShareSDK. The platform callbacks report back to mHandler with an arg1 code, which
 * the handler turns into a toast.
 */
package activity.sps.com.sps.view;

import activity.sps.com.sps.R;
import activity.sps.com.sps.adapter.ImageAdapter;
import activity.sps.com.sps.entity.WeiXiuList.DataEntity.ListEntity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import java.util.HashMap;

/**
 * 分享弹出框：把一个页面（微秀、店铺或单品）分享到七个平台
 */
public class SelectPicPopupWindow extends PopupWindow {
	private View mMenuView;
	private Context mContext;
	public GridView gridview;
	/** 分享的链接、标题、文字和图片地址 */
	private String link, title, text, imageUrl;

	/**
	 * 分享一个微秀
	 */
	public SelectPicPopupWindow(Activity context, ListEntity listEntity) {
		// The item's title serves as both title and text, and its reply thumbnail as the image.
		this(context, listEntity.getLink(), listEntity.getTitle(),
				listEntity.getTitle(), listEntity.getReply_thumb());
	}

	/**
	 * 分享一个页面
	 */
	public SelectPicPopupWindow(Activity context, String link, String title,
			String text, String imageUrl) {
		super(context);
		this.mContext = context;
		this.link = link;
		this.title = title;
		this.text = text;
		this.imageUrl = imageUrl;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_grid, null);
		gridview = (GridView) mMenuView.findViewById(R.id.gridView);
		ImageAdapter img_adapter = new ImageAdapter(context);
		gridview.setAdapter(img_adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				String name = null;
				// Grid positions 0..6 each map to one platform; any other position leaves name
				// null.
				switch (position) {
				case 0:
					name = Wechat.NAME;
					break;
				case 1:
					name = WechatMoments.NAME;
					break;
				case 2:
					name = QQ.NAME;
					break;
				case 3:
					name = QZone.NAME;
					break;
				case 4:
					name = Renren.NAME;
					break;
				case 5:
					name = Yixin.NAME;
					break;
				case 6:
					name = YixinMoments.NAME;
					break;
				default:
					break;
				}
				shareData(name);
				// Dismissed right after the share starts; results arrive later through mHandler,
				// which toasts with mContext rather than this popup.
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, together with the background drawable set below, lets the popup receive key
		// events and close on back or an outside tap.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.white));
		this.setBackgroundDrawable(dw);
		// mMenuView消费所有触摸事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void shareData(String name) {
		// The SDK is initialised on every share, before the platform is looked up.
		ShareSDK.initSDK(mContext);
		Platform sp_platform = ShareSDK.getPlatform(name);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setTitleUrl(link);
		sp.setUrl(link);
		sp.setImageUrl(imageUrl);
		// 网页类型
		sp.setShareType(4);
		sp_platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i,
					HashMap<String, Object> hashMap) {
				// Results are posted to mHandler as arg1 codes (1 completed, 2 failed, 3
				// cancelled), so the toast is shown on the handler's thread.
				Message msg = new Message();
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int i) {
				Message msg = new Message();
				msg.arg1 = 3;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				throwable.printStackTrace();
				Message msg = new Message();
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
			}
		});
		sp_platform.share(sp);// 执行分享
	}

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates the
	 * popup.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Fallback text for any code other than 1, 2 or 3.
			String text = "分享";
			switch (msg.arg1) {
			case 1:
				text = mContext.getResources().getString(R.string.share_completed);
				break;
			case 2:
				text = mContext.getResources().getString(R.string.share_failed);
				break;
			case 3:
				text = "取消分享";
				break;
			}
			// mContext is the Activity given to the constructor, so the toast still shows after
			// the popup is dismissed.
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
	};
}
