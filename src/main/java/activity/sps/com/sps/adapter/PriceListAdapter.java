/*
 * List adapter for a product's price entries. Each row is built from one PriceListItem and shows
 * two label and value pairs, then a price line and a stock line.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.PriceListItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 编辑价格列表：每行显示外观、规格、价格和库存
 */
public class PriceListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The given list is kept as is; getCount and getView read it on each call, so it must not be
     * null.
     */
    private List<PriceListItem> list;

    public PriceListAdapter(Context mContext, List<PriceListItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PriceListItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Looks up the six text views once per inflated row and keeps them in the tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_price_list_item, parent, false);
            holder = new ViewHolder();
            holder.keyone = (TextView) convertView.findViewById(R.id.keyone);
            holder.valueone = (TextView) convertView.findViewById(R.id.valueone);
            holder.keytwo = (TextView) convertView.findViewById(R.id.keytwo);
            holder.valuetwo = (TextView) convertView.findViewById(R.id.valuetwo);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PriceListItem item = list.get(position);
        // Each key shows in its own view next to its value, so the row labels come from the data
        // rather than the layout.
        holder.keyone.setText(item.getKeyone());
        holder.valueone.setText(item.getValueone());
        holder.keytwo.setText(item.getKeytwo());
        holder.valuetwo.setText(item.getValuetwo());
        // The price is prefixed with a currency sign written as a Unicode escape. Price and amount
        // are shown as the item returns them, with no formatting.
        holder.price.setText("价格：\uffe5" + item.getPrice());
        holder.amount.setText("库存：" + item.getAmount());
        return convertView;
    }

    static class ViewHolder {
        TextView keyone;
        TextView valueone;
        TextView keytwo;
        TextView valuetwo;
        TextView price;
        TextView amount;
    }
}
