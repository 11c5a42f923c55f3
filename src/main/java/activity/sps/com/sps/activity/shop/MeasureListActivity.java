/*
 * Shows a fixed list of seven measuring units and returns the tapped one, after a label prefix, to
 * the calling activity under result code 4000.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MeasureListActivity extends ListActivity {
    private List<String> items;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.list_main);
        items=fillList();
        //建立数组配接器
        ArrayAdapter<String> adapter=
                new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1,items);
        //绑定列表的配接器
        setListAdapter(adapter);
    }
    /**填充列表的String数据*/
    private List<String> fillList(){
        // Rebuilds the field on each call; the order here is both the display order and the index
        // used on click.
        items=new ArrayList<String>();
        items.add("包");
        items.add("袋");
        items.add("张");
        items.add("只");
        items.add("个");
        items.add("箱");
        items.add("盒");
        return items;
    }


    protected void onListItemClick(ListView l,View v,int position,long id){
        // position indexes items directly: position 2 gives the third entry, 张.
        String msg="计量单位:"+items.get(position);

        Intent intent = new Intent(); // 意图对象：动作 + 数据
        intent.putExtra("danwei",msg);
        setResult(4000, intent);
        finish(); // 结束当前的activity的生命周期
        super.onListItemClick(l, v, position, id);

    }
}
