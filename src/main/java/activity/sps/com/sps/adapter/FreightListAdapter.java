/*
 * List adapter that shows one freight template name per row, from a list of TpListItem supplied at
 * construction.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.TpListItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 运费模板列表：每行显示模板名称
 */
public class FreightListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TpListItem> list;

    public FreightListAdapter(Context mContext, List<TpListItem> list) {
        this.mContext = mContext;
        // The list is stored, not copied, so it must not be null, and the adapter sees any later
        // changes to it.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TpListItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the name view is looked up on every call because no holder is
        // kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.freightlist_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getName());
        return convertView;
    }
}
