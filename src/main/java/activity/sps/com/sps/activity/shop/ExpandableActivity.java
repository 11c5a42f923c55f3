/*
 * Shows a two-level category tree and, once a category is chosen, fetches its spec options and
 * returns them to the caller. onCreate reads the "productjson" string from the "PRODUCT"
 * preferences, and dojsontolist parses its "catList" into catlist. It then builds group and child
 * maps that follow the same index order for a SimpleExpandableListAdapter. Tapping a subcategory,
 * or a top-level category with no subcategories, calls getdata with that category's id. On a "200"
 * reply the id is saved as "caiId", and the full reply is returned under "fenleijson" with result
 * code 3000.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.CatListItem;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpandableActivity extends Activity implements
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener{

    /**
     * gruops holds one map per top-level category, under the key "group". childs.get(i) holds that
     * category's subcategory names, under the key "child". Both follow catlist's order, so click
     * positions can be used on catlist directly.
     */
    private List<Map<String, String>> gruops;
    private List<List<Map<String, String>>> childs;

    private ExpandableListView listview;

    private List<CatListItem> catlist = new ArrayList<CatListItem>();
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_main);

        sharedPreferences = getSharedPreferences("PRODUCT", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        listview=(ExpandableListView)this.findViewById(R.id.listview);
        listview.setOnChildClickListener(this);
        listview.setOnGroupClickListener(this);

        // With no stored "productjson" the empty string fails to parse, and the JSONException is
        // caught. The list then stays empty and the tree shows no rows.
        dojsontolist(sharedPreferences.getString("productjson",""));

    }

    public void dojsontolist(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // On a non-"200" status, "caiId" is set to "-1" and finish is requested. finish does
            // not return from this method, so the code below still runs and installs an adapter
            // for the empty list.
            if ("200".equals(jsonObject.getString("statusCode"))) {
                JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObjectdata.getJSONArray("catList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is converted back to text and parsed with fastjson into a
                    // CatListItem, including its subcategory list.
                    CatListItem catListItem = JSON.parseObject(jsonArray.get(i).toString(), CatListItem.class);
                    catlist.add(catListItem);
                }
            }else{
                editor.putString("caiId","-1");
                editor.commit();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        gruops=new ArrayList<Map<String, String>>();
        childs=new ArrayList<List<Map<String,String>>>();
        for (int i = 0; i < catlist.size(); i++) {
            Map<String, String> g=new HashMap<String, String>();
            g.put("group", catlist.get(i).getName());
            gruops.add(g);

            List<Map<String, String>> childss=new ArrayList<Map<String,String>>();

            // Each category's subcategory list is read here without a null check, so every parsed
            // item must carry one, even an empty one.
            for (int j = 0; j < catlist.get(i).getSubCatlist().size(); j++) {
                Map<String, String> child=new HashMap<String, String>();
                child.put("child", catlist.get(i).getSubCatlist().get(j).getName());
                childss.add(child);
            }
            childs.add(childss);
        }

        SimpleExpandableListAdapter sela=new SimpleExpandableListAdapter(
                this,
                gruops,
                R.layout.expandable_groups,
                new String[] {"group"},
                new int[] { R.id.textGroup},
                childs,
                R.layout.expandable_childs,
                new String[] {"child"},
                new int[] { R.id.textChild }
        );
        listview.setAdapter(sela);

    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returns true to consume the tap; the subcategory's id is sent to the server.
        getdata(catlist.get(groupPosition).getSubCatlist().get(childPosition).getId());
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // A group without subcategories is selected directly
        if(catlist.get(groupPosition).getIsHaveSubcat().equals("0")){
            // The isHaveSubcat flag is compared as the string "0". Returning false leaves the
            // normal expand and collapse behavior in place, so groups with children simply open.
            getdata(catlist.get(groupPosition).getId());
        }
        return false;
    }

    /**
     * Same lazily created, reused loading dialog as on the other add-product screens, with
     * exceptions printed and ignored.
     */
    public void showProgressDialog(String title, String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this,
                        R.drawable.progess_ico);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
            }
            loadingDialog.setTitle(title);
            loadingDialog.setMessage(message);
            loadingDialog.setImage(R.drawable.progess_ico);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void closeProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the chosen category id with the uid, ticket and token from "SPS", which default to
     * empty strings, using a 5000 ms timeout.
     */
    public void getdata(final String catId) {
        showProgressDialog("", "");
        AjaxParams params = new AjaxParams();
        SharedPreferences sharedPreferences = getSharedPreferences("SPS", Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        String ticket = sharedPreferences.getString("ticket", "");
        String token = sharedPreferences.getString("token", "");
        params.put("ticket", ticket);
        params.put("uid", uid);
        params.put("token", token);
        params.put("catId", catId);
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(5000);
        fh.post("https://api.store.example/Api/Wstore/getNorms/", params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request closes the dialog and shows a server-error toast, and the tree
                // stays open for another choice.
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(ExpandableActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                closeProgressDialog();

                // Only "200" has an effect. Any other status just closes the dialog and leaves
                // this screen open.
                NothingBody nothingBody = JSON.parseObject(o.toString(), NothingBody.class);
                if (nothingBody.getStatusCode().equals("200")) {
                    editor.putString("caiId",catId);
                    editor.commit();

                    Intent intent = new Intent();
                    // The whole reply text is passed on unchanged under the "fenleijson" extra
                    // key, which EditPriceDialogActivity reads. "caiId" is committed before this
                    // screen finishes.
                    intent.putExtra("fenleijson", o.toString());
                    setResult(3000, intent);
                    finish();

                }

            }
        });
    }

}
