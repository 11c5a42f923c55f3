/*
 * Lets the user pick a freight template from the product JSON saved in the PRODUCT preferences.
 * onCreate parses that JSON into tplList before initView binds the list to the adapter. A tap
 * returns the chosen template's name and id to the calling activity and closes the screen.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.adapter.FreightListAdapter;
import activity.sps.com.sps.entity.TpListItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreightDialogActivity extends Activity {
    private ListView listview;
    private FreightListAdapter adapter;
    private List<TpListItem> tplist=new ArrayList<TpListItem>();
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏

        setContentView(R.layout.activity_freight_dialog);

        sharedPreferences =getSharedPreferences("PRODUCT", Context.MODE_PRIVATE);
        // Read and parsed before initView, so the adapter starts with a filled list.
        String json= sharedPreferences.getString("productjson","");
        dojsontolist(json);
        initView();
    }

    //解析Json ，装载到实体
    public void dojsontolist(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Templates come only from a 200 status where isHaveFreightTpl equals "1"; other cases
            // close the screen, with a toast only when no templates exist.
            if("200".equals(jsonObject.getString("statusCode"))){
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if("1".equals(dataObject.getString("isHaveFreightTpl"))){
                    JSONArray jsonArray = dataObject.getJSONArray("tplList");
                    for(int i=0;i<jsonArray.length();i++){
                        // fastjson maps each array element, serialized back to text, onto
                        // TpListItem.
                        TpListItem tpListItem = JSON.parseObject(jsonArray.get(i).toString(), TpListItem.class);
                        tplist.add(tpListItem);
                    }

                }else {
                    Toast.makeText(FreightDialogActivity.this,"暂无运费模板",Toast.LENGTH_SHORT).show();
                    // finish only schedules the close, so onCreate still goes on to initView with
                    // an empty list.
                    finish();
                }
            }else {
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void initView(){
        listview = (ListView) findViewById(R.id.listview);
        adapter =new FreightListAdapter(this,tplist);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // The result is name, then "#", then id: a template named Standard with id 7 gives
                // "Standard#7".
                intent.putExtra("yunfeimoban",tplist.get(position).getName()+"#"+tplist.get(position).getId());
                // Result code 500 with the text under the extra yunfeimoban.
                setResult(500, intent);
                finish();
            }
        });
    }


}
