/*
 * Dialog-styled screen where the user picks one spec ("norms") and one surface option, then enters
 * a price and an amount, and returns them to the caller as a single string. The caller passes a
 * JSON reply as the "fenleijson" extra. initView parses its "data" object into the two option
 * lists, and each list is turned into a radio-like grid through a SimpleAdapter. Each grid's
 * selected index is held in normsLastItem or surfaceLastItem and updated by its click listener,
 * which swaps the row icons. The OK button joins the two selected labels, the two inputs and the
 * two option ids with "#" and sends them back with result code 4000.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.NormsListItem;
import activity.sps.com.sps.entity.ProductNormEntity;
import activity.sps.com.sps.entity.SurfaceListItem;
import activity.sps.com.sps.view.MyNormsGridView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPriceDialogActivity extends Activity {

    private ImageView closeBtn;
    private EditText priceEt;
    private EditText amountEt;
    private Button okbtn;
    private MyNormsGridView normsGV;
    private MyNormsGridView surfaceGV;

    /**
     * Start empty and are replaced by the parsed lists. Row i of each grid is built from element i
     * here, so a selected index can be used on both.
     */
    private List<NormsListItem> normsList = new ArrayList<NormsListItem>();
    private List<SurfaceListItem> surfaceList = new ArrayList<SurfaceListItem>();

    /**
     * Backing rows for the two adapters, each holding a "radioIcon" drawable id and a "radioText"
     * label. When the source list is empty or null they hold a single placeholder row.
     */
    private ArrayList<HashMap<String, Object>> mListNorms;
    private ArrayList<HashMap<String, Object>> mListSurface;

    private String fenleijson = "";

    private SimpleAdapter nomadapter;
    private SimpleAdapter surfacedapter;

    /**
     * Indexes of the currently selected grid rows. They start at 0 to match row 0, which the grid
     * builders draw as selected.
     */
    private int normsLastItem = 0;
    private int surfaceLastItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_price_dialog);
        fenleijson = getIntent().getStringExtra("fenleijson");
        initView();
    }

    public void initView() {
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okbtn = (Button) findViewById(R.id.okbtn);
        priceEt = (EditText) findViewById(R.id.priceEt);
        amountEt = (EditText) findViewById(R.id.amountEt);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels come from the grid rows, while ids come from the source lists. With no
                // options the placeholder row 0 still supplies a label and the id stays "-1".
                String normstext = (String) mListNorms.get(normsLastItem).get("radioText");
                String surfacetext = (String) mListSurface.get(surfaceLastItem).get("radioText");
                String normid = "-1";
                String surfaceid = "-1";
                if (normsList != null && !normsList.isEmpty()) {
                    normid = normsList.get(normsLastItem).getId();
                }
                if (surfaceList != null && !surfaceList.isEmpty()) {
                    surfaceid = surfaceList.get(surfaceLastItem).getId();
                }
                // For example, spec "Red", surface "Matte", price "12.5", amount "3", norm id "7"
                // and surface id "9" give "Red#Matte#12.5#3#7#9".
                String msg = normstext + "#" + surfacetext + "#" +
                        priceEt.getText().toString().trim() + "#" +
                        amountEt.getText().toString().trim() + "#" +
                        normid + "#" +
                        surfaceid;
                Intent intent = new Intent();
                intent.putExtra("pricemessage", msg);
                // Price and amount must each be non-blank after trimming. Nothing else about them
                // is checked here, and a failed check keeps the dialog open.
                if (priceEt.getText().toString().trim().equals("")) {
                    Toast.makeText(EditPriceDialogActivity.this, "请输入价格", Toast.LENGTH_SHORT).show();
                } else if (amountEt.getText().toString().trim().equals("")) {
                    Toast.makeText(EditPriceDialogActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
                } else {
                    // The result is only set on this path. Closing with closeBtn finishes without
                    // setting a result.
                    setResult(4000, intent);
                    finish();
                }
            }
        });

        normsGV = (MyNormsGridView) findViewById(R.id.normsGV);
        surfaceGV = (MyNormsGridView) findViewById(R.id.surfaceGV);


        try {
            // A reply whose statusCode is not "200" leaves both lists empty, so each grid shows
            // only its placeholder row. A JSONException skips the grid setup below entirely.
            JSONObject object = new JSONObject(fenleijson);
            if ("200".equals(object.getString("statusCode"))) {
                JSONObject dataObject = object.getJSONObject("data");

                ProductNormEntity productNormEntity = JSON.parseObject(dataObject.toString(), ProductNormEntity.class);

                normsList = productNormEntity.getNormsList();
                surfaceList = productNormEntity.getSurfaceList();

            }
            // The grid views are looked up before these calls so that each builder can attach its
            // adapter and click listener.
            initNormsGridView();
            initSurfaceGridView();
            normsGV.setAdapter(nomadapter);
            surfaceGV.setAdapter(surfacedapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per spec value in list order and wraps the rows in a SimpleAdapter that binds
     * the icon and label into normgrid_item.
     */
    public void initNormsGridView() {
        mListNorms = new ArrayList<HashMap<String, Object>>();
        if (normsList != null && !normsList.isEmpty()) {
            for (int i = 0; i < normsList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Row 0 gets tjdp_xz_icon, the same icon changeItemImg uses for the selected
                // state. The initial selection shown on screen therefore matches normsLastItem =
                // 0.
                if (i == 0) {
                    map.put("radioIcon", R.drawable.tjdp_xz_icon);
                } else {
                    map.put("radioIcon", R.drawable.tjdp_xz_on_icon);
                }
                map.put("radioText", normsList.get(i).getValue());
                mListNorms.add(map);
            }
        } else {
            // The placeholder keeps index 0 valid for the OK button's lookup, even when the server
            // sent no specs.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("radioIcon", R.drawable.tjdp_xz_icon);
            map.put("radioText", "暂无");
            mListNorms.add(map);
        }

        nomadapter = new SimpleAdapter(
                getApplicationContext(),
                mListNorms,//需要绑定的数据
                R.layout.normgrid_item,//每一行的布局
                //动态数组中的数据源的键对应到定义布局的View中
                new String[]{"radioIcon", "radioText"},
                new int[]{R.id.item_RadioImg, R.id.item_RadioText}//把控件ID和布局文件中的是一一对应的

        );
        if (normsGV != null) {
            normsGV.setAdapter(nomadapter);
            normsGV.requestFocus();
            normsGV.setOnItemClickListener(new MyNormsOnItemClick());
        }

    }

    /**
     * Same as initNormsGridView, but for surface options, feeding mListSurface and surfaceGV.
     */
    public void initSurfaceGridView() {
        mListSurface = new ArrayList<HashMap<String, Object>>();
        if (surfaceList != null && !surfaceList.isEmpty()) {
            for (int i = 0; i < surfaceList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                if (i == 0) {
                    map.put("radioIcon", R.drawable.tjdp_xz_icon);
                } else {
                    map.put("radioIcon", R.drawable.tjdp_xz_on_icon);
                }
                map.put("radioText", surfaceList.get(i).getValue());
                mListSurface.add(map);
            }
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("radioIcon", R.drawable.tjdp_xz_icon);
            map.put("radioText", "暂无");
            mListSurface.add(map);
        }

        surfacedapter = new SimpleAdapter(
                getApplicationContext(),
                mListSurface,//需要绑定的数据
                R.layout.normgrid_item,//每一行的布局
                //动态数组中的数据源的键对应到定义布局的View中
                new String[]{"radioIcon", "radioText"},
                new int[]{R.id.item_RadioImg, R.id.item_RadioText}//把控件ID和布局文件中的是一一对应的

        );
        if (surfaceGV != null) {
            surfaceGV.setAdapter(surfacedapter);
            surfaceGV.requestFocus();
            surfaceGV.setOnItemClickListener(new MySurfaceOnItemClick());
        }

    }

    /**
     * 点击项改变RadioImg
     *
     * @param sa
     * @param selectedItem
     * @param isOn
     */
    private void changeItemImg(SimpleAdapter sa, int selectedItem, boolean isOn) {

        // getItem returns the row map held in the adapter's backing list. Changing its icon and
        // then calling notifyDataSetChanged redraws that cell. isOn true gives the selected icon
        // and false the unselected one.
        HashMap<String, Object> map = (HashMap<String, Object>) sa.getItem(selectedItem);
        if (isOn) {
            map.put("radioIcon", R.drawable.tjdp_xz_icon);
        } else {
            map.put("radioIcon", R.drawable.tjdp_xz_on_icon);
        }
        sa.notifyDataSetChanged();

    }

    /**
     * GridView单击事件
     */
    private class MyNormsOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For example, with row 0 selected, tapping row 2 resets row 0's icon, marks row 2 and
            // sets normsLastItem to 2. Tapping the row already selected just marks it again.
            if (normsLastItem != position && normsLastItem >= 0) {
                changeItemImg(nomadapter, normsLastItem, false);
            }
            normsLastItem = position;
            changeItemImg(nomadapter, position, true);
            String radioText = (String) ((HashMap<String, Object>) nomadapter.getItem(position)).get("radioText");

        }
    }

    private class MySurfaceOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same selection swap as the spec grid, but tracked in surfaceLastItem on the surface
            // adapter.
            if (surfaceLastItem != position && surfaceLastItem >= 0) {
                changeItemImg(surfacedapter, surfaceLastItem, false);
            }
            surfaceLastItem = position;
            changeItemImg(surfacedapter, position, true);
            String radioText = (String) ((HashMap<String, Object>) surfacedapter.getItem(position)).get("radioText");

        }
    }
}
