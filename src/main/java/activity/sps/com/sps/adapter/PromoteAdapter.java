/*
 * Presents one promotion entry as a one-row list: getCount is always 1 and getItem returns the
 * same object for any position.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.WxTg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.tsz.afinal.FinalBitmap;

/**
 *推广页图文内容适配器
 */
public class PromoteAdapter extends BaseAdapter {
    private Context mContext;
    private WxTg mData;
    private FinalBitmap finalBitmap;

    public PromoteAdapter(Context mContext, WxTg mData) {
        this.mContext = mContext;
        this.mData = mData;
        finalBitmap = FinalBitmap.create(mContext);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public WxTg getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row is inflated once and its views are kept in a tagged holder. Each bind sets only the
     * hit and share counts from the wrapped data, leaving the image and title views as the layout
     * defines them. mData and the object its getData returns must be non-null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHeload viewHeload;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_promote_item, null);
            viewHeload = new ViewHeload();
            viewHeload.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHeload.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHeload.tv_lockNumber = (TextView) convertView.findViewById(R.id.tv_lockNumber);
            viewHeload.tv_zhuanNumber = (TextView) convertView.findViewById(R.id.tv_zhuanNumber);

            convertView.setTag(viewHeload);
        } else {
            viewHeload = (ViewHeload) convertView.getTag();
        }
        viewHeload.tv_lockNumber.setText(mData.getData().getHits());
        viewHeload.tv_zhuanNumber.setText(mData.getData().getShares());
        return convertView;
    }

    /**
     * Caches the row's four views so recycled rows skip the lookups.
     */
    static class ViewHeload {
        private ImageView iv;
        private TextView tv_title;
        private TextView tv_lockNumber;
        private TextView tv_zhuanNumber;
    }
}
