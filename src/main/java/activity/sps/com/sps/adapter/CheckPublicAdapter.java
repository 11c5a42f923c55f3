/*
 * Grid adapter for choosing an official account. Each cell shows the account's picture and company
 * name. A check mark appears on cells whose isCheck equals the selected value held by the adapter.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.data.NumberListEntity;
import activity.sps.com.sps.utils.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公众号的网格：头像、名称，选中的一个显示对勾
 */
public class CheckPublicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so the grid reports zero cells until setNumberList is called.
     */
    private List<NumberListEntity> numberList = new ArrayList<NumberListEntity>();
    /**
     * isCheck 等于这个值的公众号是选中的
     */
    private String selected;
    private ImageLoader imageLoader;

    public CheckPublicAdapter(Context mContext) {
        this.mContext = mContext;
        imageLoader = new ImageLoader(mContext);
    }

    /**
     * Must hold a non-null value before the grid draws, because getView calls equals on it.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setNumberList(List<NumberListEntity> numberList) {
        // Stores the caller's list itself rather than a copy, and getView reads from it directly.
        this.numberList = numberList;
    }

    @Override
    public int getCount() {
        return numberList.size();
    }

    @Override
    public NumberListEntity getItem(int position) {
        return numberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no recycled one; recycled cells reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.public_number_item, parent, false);
            holder = new ViewHolder();
            holder.number_image = (ImageView) convertView.findViewById(R.id.number_image);
            holder.number_name = (TextView) convertView.findViewById(R.id.number_name);
            holder.check_image = (ImageView) convertView.findViewById(R.id.check_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NumberListEntity entity = numberList.get(position);
        imageLoader.DisplayImage(entity.getHeaderpic(), holder.number_image);
        holder.number_name.setText(entity.getCompanyName());
        // Compares by text: with selected "2", only cells whose isCheck is "2" show the check.
        // INVISIBLE rather than GONE keeps every cell the same size.
        if (selected.equals(entity.getIsCheck())) {
            holder.check_image.setVisibility(View.VISIBLE);
        } else {
            holder.check_image.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView number_image;
        TextView number_name;
        ImageView check_image;
    }
}
