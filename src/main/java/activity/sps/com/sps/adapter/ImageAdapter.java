/*
 * Grid adapter over a fixed set of seven share targets; each cell shows an icon with its name.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分享平台网格：顺序与 SettingPopupWindow 点击时的平台一致
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * icons and names are parallel arrays: entry i of one belongs with entry i of the other.
     * getCount uses the length of icons, so both arrays must stay the same length and in the same
     * order.
     */
    private final int[] icons = {R.drawable.logo_wechat, R.drawable.logo_wechatmoments, R.drawable.logo_qq,
            R.drawable.logo_qzone, R.drawable.logo_renren, R.drawable.logo_yixin, R.drawable.logo_yixinmoments};
    private final String[] names = {"微信", "朋友圈", "QQ", "QQ空间", "人人网", "易信", "易信朋友圈"};

    public ImageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the platform's display name, not its icon.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.share_grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.name)).setText(names[position]);
        return convertView;
    }
}
