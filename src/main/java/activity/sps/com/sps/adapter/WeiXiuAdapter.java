/*
 * Binds a list of ListEntity records to swipeable rows on a WeixiuActivity screen and handles the
 * actions on each row. generateView inflates wxs_item. fillValues wires the swipe menu's setting
 * and delete buttons and fills in the text and the thumbnail. The shared onClick routes share and
 * statistics taps by view id, reading back the record or id stored in the view's tag. Deleting
 * posts the id with FinalHttp, and the row leaves the backing list only when the JSON reply's
 * data.edit equals 1.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.activity.weixiu.WeixiuActivity;
import activity.sps.com.sps.activity.weixiu.WxSetting;
import activity.sps.com.sps.activity.weixiu.WxStatisActivity;
import activity.sps.com.sps.entity.WeiXiuList.DataEntity.ListEntity;
import activity.sps.com.sps.view.SelectPicPopupWindow;
import activity.sps.com.sps.view.swipe.SwipeLayout;
import activity.sps.com.sps.view.swipe.adapters.BaseSwipeAdapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class WeiXiuAdapter extends BaseSwipeAdapter implements View.OnClickListener {


    /**
     * Assigned by reference in the constructor, so getCount, getItem and a successful delete all
     * read or change the caller's own list.
     */
    private List<ListEntity> list;
    /**
     * Typed as WeixiuActivity because the adapter calls its startActivityForResult, showToast,
     * progress dialog methods and findViewById for the popup anchor.
     */
    private WeixiuActivity mContext;
    private FinalBitmap finalBitmap;
    /**
     * 分享弹窗
     */
    private SelectPicPopupWindow menuWindow;
    /**
     * Overwritten on every fillValues call, so it holds only the most recently bound row; click
     * handling relies on view tags and captured positions instead.
     */
    private ListEntity model;
    private ViewHolder viewHolder;
    private FinalHttp finalHttp;

    public WeiXiuAdapter(WeixiuActivity mContext, List<ListEntity> list) {
        this.mContext = mContext;
        finalBitmap = FinalBitmap.create(mContext);
        this.list = list;
        finalHttp = new FinalHttp();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the same swipe layout id, whatever the position.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.wxs_item, viewGroup, false);
    }

    @Override
    public void fillValues(final int position, View view) {
        // Created once per bind and captured by the setting listener, so each row reuses its own
        // Intent when tapped.
        final Intent intent = new Intent();
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        //设置键
        view.findViewById(R.id.ll_setting).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                intent.setClass(mContext, WxSetting.class);
                // Passes the whole record as an extra, so ListEntity must be Serializable or
                // Parcelable for this overload to apply. The result returns to WeixiuActivity
                // under request code 101.
                intent.putExtra("object", getItem(position));
                mContext.startActivityForResult(intent, 101);

            }
        });
        //删除键
        view.findViewById(R.id.ll_delete).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; deleteWx removes that same
                // index from the list once the server confirms.
                deleteWx(getItem(position).getId(), position);
                swipeLayout.close();
            }
        });


        model = getItem(position);
        viewHolder = new ViewHolder();
        viewHolder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.ib_share = (ImageButton) view.findViewById(R.id.ib_share);
        viewHolder.ib_share.setOnClickListener(this);
        // The share button's tag carries the full record and the statistics area's tag carries the
        // id as a string (an id of 42 becomes "42"). onClick casts these back, so changing a tag's
        // type means changing the matching case there.
        viewHolder.ib_share.setTag(model);
        viewHolder.tv_lock = (TextView) view.findViewById(R.id.tv_lock);
        viewHolder.tv_share = (TextView) view.findViewById(R.id.tv_share);
        viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
        viewHolder.ll_tj = (RelativeLayout) view.findViewById(R.id.ll_tj);
        viewHolder.ll_tj.setOnClickListener(this);
        viewHolder.ll_tj.setTag(model.getId() + "");
        viewHolder.tv_name.setText(model.getTitle());
        viewHolder.tv_lock.setText(model.getHits());
        viewHolder.tv_share.setText(model.getShares());
        viewHolder.tv_date.setText(model.getStart_time());
        // The iv_photo case in onClick passes this link as the preview url.
        viewHolder.iv_photo.setTag(model.getLink());

        // The placeholder is configured before display so the default image shows until the
        // thumbnail arrives.
        finalBitmap.configLoadingImage(R.drawable.image_default);
        finalBitmap.display(viewHolder.iv_photo, model.getReply_thumb());
    }

    @Override
    public int getCount() {
        // Shrinks by one after each confirmed delete.
        return list.size();
    }

    @Override
    public ListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when an earlier row is deleted.
        return position;
    }

    /**
     * 刷新数据
     */
    public void notifyData() {
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Dispatches on view id; the share button and statistics area register this adapter as
        // their listener in fillValues.
        switch (v.getId()) {
            case R.id.iv_photo:
                intent.setClass(mContext, TemplatePreviewActivity.class);
                intent.putExtra("url", v.getTag().toString());
                mContext.startActivity(intent);
                break;
            case R.id.ib_share:
                ListEntity listEntity = (ListEntity) v.getTag();
                menuWindow = new SelectPicPopupWindow(mContext, listEntity);
                // Anchored to the activity's wx_mail view and shown at the bottom, centered
                // horizontally, with no offset.
                menuWindow.showAtLocation((View) mContext.findViewById(R.id.wx_mail),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.ll_tj:

                intent.setClass(mContext, WxStatisActivity.class);
                intent.putExtra("id", v.getTag().toString());
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * A fresh holder is built on each fillValues call and not stored on the view, so every bind
     * repeats the findViewById lookups.
     */
    static class ViewHolder {
        private ImageView iv_photo;
        private TextView tv_name;
        private ImageButton ib_share;
        private TextView tv_lock;
        private TextView tv_share;
        private TextView tv_date;
        private RelativeLayout ll_tj;
    }

    /**
     * 删除条目
     */
    private void deleteWx(String id, final int position) {
        // Sends the id as a form parameter; position is the list index to remove if the server
        // reports success.
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        mContext.showToast(id);
        finalHttp.post("https://api.shop.example/show/site.php?act=module&name=izc_lightbox&do=OperateDelete&client=app",
                params, new AjaxCallBack<Object>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mContext.showProgressDialog("", "");
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        mContext.showToast("请求异常");
                        mContext.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        // The reply is parsed as JSON, then its "data" field is parsed as a second
                        // object. A reply shaped like {"data":{"edit":1}} leads to removal.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(t.toString());
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"));
                        // Only an edit value of 1 counts as success; any other value shows the
                        // failure toast and keeps the row.
                        if (data.getInteger("edit") == 1) {
                            mContext.showToast("删除成功");
                            //移除集合中的对象
                            list.remove(position);
                            notifyData();
                        } else {
                            mContext.showToast("删除失败");
                        }
                        // Runs after either branch, and onFailure closes the dialog too, so the
                        // dialog opened in onStart is always dismissed.
                        mContext.closeProgressDialog();
                    }
                });

    }
}
