/*
 * Base adapter for swipe rows. getView reuses the recycled row when one is given and otherwise
 * asks generateView for a new one. It then always calls fillValues, so new and reused rows are
 * both bound to the data at that position.
 */
package activity.sps.com.sps.view.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 侧滑列表的适配器：没有可复用的行时用 generateView 新建，每次绑定都调用 fillValues
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /**
     * 行布局里 SwipeLayout 的 id
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        fillValues(position, v);
        return v;
    }
}
