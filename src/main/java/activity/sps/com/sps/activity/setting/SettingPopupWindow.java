/*
 * Bottom popup that offers a grid of share targets and publishes a fixed promotional text, link
 * and image through ShareSDK. A grid click maps the position to a platform name, calls shareData
 * and then dismisses the popup. shareData initialises the SDK, sets per-platform options, builds
 * the share parameters and starts the share. The SDK's complete, cancel and error callbacks post a
 * Message whose arg1 encodes the outcome, and mHandler turns that into a toast.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.adapter.ImageAdapter;
import activity.sps.com.sps.entity.ZpShare;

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

public class SettingPopupWindow extends PopupWindow {
	private final String SHARE_TEXT = "sorry, I`m late… 微营销的掌上利器，企业级移动应用新贵，你来体验一下吧！！";
	/**
	 * Used as both the title link and the content link of every share.
	 */
	private final String SHARE_URL = "http://api.shop-sample.example/tpl/App/wdpDownload.html";
	
	private View mMenuView;
	private Context mContext;
	public GridView gridview;

	public SettingPopupWindow(Activity context, ZpShare mZpShare) {
		super(context);
		this.mContext = context;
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
				// Each position from 0 to 6 picks the NAME constant of one platform class, so the
				// ImageAdapter's item order has to follow the same sequence or a tap shares to a
				// different target.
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
				// The popup is dismissed right after shareData starts the share, so the result
				// toast appears once the popup has closed.
				myDismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个白色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.white));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView消费所有触摸事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void myDismiss() {
		this.dismiss();
	}

	/**
	 * name is a platform NAME constant; it decides which pair of platform dev-info entries is
	 * updated and which Platform instance performs the share.
	 */
	private void shareData(String name) {
		ShareSDK.initSDK(mContext);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("BypassApproval", false);// false 为需要审核，true为绕过审核
		// Matching by substring lets one branch cover both the friends and moments variants of a
		// platform, as long as both names contain the same word.
		if (name.contains("Yixin")) {
			ShareSDK.setPlatformDevInfo("Yixin", hashMap);
			ShareSDK.setPlatformDevInfo("YixinMoments", hashMap);
		} else if (name.contains("Wechat")) {
			ShareSDK.setPlatformDevInfo("Wechat", hashMap);
			ShareSDK.setPlatformDevInfo("WechatMoments", hashMap);
		}
		Platform sp_platform = ShareSDK.getPlatform(name);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("单品微营销的利器");
		sp.setText(SHARE_TEXT);
		sp.setTitleUrl(SHARE_URL);
		sp.setUrl(SHARE_URL);
		// Reads the file that SettingActivity.scaleImg writes at this same path; without that file
		// there is no image to attach.
		sp.setImagePath("/sdcard/wdplogo.jpg");
		int shareType = 4;
		sp.setShareType(shareType);
		// The callbacks pass results through mHandler instead of touching the UI directly, so the
		// toast is shown on the thread that created the handler.
		sp_platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i,
					HashMap<String, Object> hashMap) {
				// arg1 carries the outcome (1 complete, 2 error, 3 cancel), arg2 the action code
				// from the SDK, and obj the platform or, for errors, the Throwable that mHandler
				// inspects.
				Message msg = new Message();
				msg.arg1 = 1;
				msg.arg2 = i;
				msg.obj = platform;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform platform, int i) {
				Message msg = new Message();
				msg.arg1 = 3;
				msg.arg2 = i;
				msg.obj = platform;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				throwable.printStackTrace();
				Message msg = new Message();
				msg.arg1 = 2;
				msg.arg2 = i;
				msg.obj = throwable;
				mHandler.sendMessage(msg);
			}
		});

		sp_platform.share(sp);// 执行分享
	}

	/**
	 * Created as a field while the popup is constructed, so it is bound to that thread, here the
	 * UI thread of the SettingActivity click that built the popup.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String text = "分享";
			switch (msg.arg1) {
			case 1: {
				// 成功
				text = mContext.getResources().getString(R.string.share_completed);
			}
				break;
			case 2: {
				// 失败
				if ("YixinClientNotExistException"
						.equals(msg.obj.getClass().getSimpleName())) {
					text = mContext.getResources().getString(R.string.yixin_client_inavailable);
				}
				if ("YixinClientNotExistException"
						.equals(msg.obj.getClass().getSimpleName())) {
					text = mContext.getResources().getString(R.string.yixin_client_inavailable);
				} else if ("WechatClientNotExistException".equals(msg.obj
						.getClass().getSimpleName())) {
					text = mContext.getResources().getString(R.string.wechat_client_inavailable);
				} else if ("WechatTimelineNotSupportedException".equals(msg.obj
						.getClass().getSimpleName())) {
					text = mContext.getResources().getString(R.string.wechat_client_inavailable);
				} else {
					text = mContext.getResources().getString(R.string.share_failed);
				}
			}
				break;
			case 3: {
				// 取消
				text = "取消分享";
			}
				break;
			}
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
	};
}
