/*
 * Fills a list in which each string yields one row holding a line chart. The strings themselves
 * are never drawn, and every row gets the same seven bottom labels and the values 0 through 6.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.weixiu.StatisActivity;
import activity.sps.com.sps.view.LineView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class LineAdapter extends BaseAdapter {
    private List<String> list;
    private StatisActivity myContext;
    private LayoutInflater layoutInflater;

    public LineAdapter(StatisActivity context, List<String> list) {
        myContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(myContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The window manager reaches the chart only at inflation, and recycled rows keep it through
     * the tagged holder. New label and value lists are built on each call. For example, the fourth
     * point gets the label for day 4 and the value 3.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vHolder;
        if (view == null) {
            vHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.line_item, null);// 获取line_item布局文件的视图
            vHolder.tv = (LineView) view.findViewById(R.id.line_view);// 获取该布局内的折线视图
            vHolder.tv.setManage(myContext.getWindowManager());//传入WindowManager
            view.setTag(vHolder);// 为view设置标签
        } else {
            vHolder = (ViewHolder) view.getTag();// 取出holder

        }
        final ArrayList<String> list_bottom = new ArrayList<String>();
        final ArrayList<Integer> list_data = new ArrayList<Integer>();
        for (int j = 0; j < 7; j++) {
            list_bottom.add("12月" + (j + 1) + "日");
            list_data.add(j);
        }
        vHolder.tv.setBottomTextList(list_bottom);
        vHolder.tv.setDataList(list_data);
        return view;
    }

    static class ViewHolder {
        private LineView tv;
    }
}
