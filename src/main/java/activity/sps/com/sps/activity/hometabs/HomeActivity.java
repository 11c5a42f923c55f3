/*
 * Home screen for a store. Each time it resumes, it posts the saved credentials to the store index
 * API and fills in the store name, yesterday's income, and the visit, share and sales totals. From
 * the response it builds a product board of up to three rows, taken from either the browse list or
 * the sales list. A background thread waits five seconds and then starts a main-thread loop that
 * moves the board to the next item every five seconds. The fields index and type are shared by
 * that loop, by the toggle in onClick and by the response handler. A non-200 status triggers a
 * logout that clears the saved preferences.
 */
package activity.sps.com.sps.activity.hometabs;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.setting.MessageActivity;
import activity.sps.com.sps.activity.shop.AddCommodityActivity;
import activity.sps.com.sps.activity.weixiu.SalesStatistics;
import activity.sps.com.sps.entity.Home;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.CircleImageView;
import activity.sps.com.sps.view.CountView;
import activity.sps.com.sps.view.LoadingDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 首页
 *
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_one;
    private RelativeLayout rl_three;

    private TextView tvTitle;// 标题

    private TextView tv_storeName;// 门店名称

    private TextView tv_storeVisitTotal;// 浏览数量
    private TextView tv_storeShareTotal;// 分享数量
    private TextView tv_productSaleTotal;// 销售数量

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private CircleImageView iv_goods;

    /**
     * Row titles for board slots 0, 1 and 2, in that order; index and the list positions are used
     * directly as offsets into this list.
     */
    private List<TextView> tvList = new ArrayList<TextView>();
    /**
     * Row containers for the same three slots. A row is made visible only when its slot holds an
     * item.
     */
    private List<LinearLayout> llList = new ArrayList<LinearLayout>();

    private LinearLayout ll_data_null;
    private LinearLayout ll_data;

    /**
     * The most recently parsed index response; it is replaced on every successful request.
     */
    private Home home;
    /**
     * Products ranked by views (board type 0). The list is refilled only when a response says
     * products exist; otherwise the previous contents are kept.
     */
    private List<Home.DataEntity.DefaultListEntity> defaultList = new ArrayList<Home.DataEntity.DefaultListEntity>();
    /**
     * Products ranked by sales (board type 1). The list is refilled only when a response says
     * sales exist.
     */
    private List<Home.DataEntity.SaleProductListEntity> saleProductList = new ArrayList<Home.DataEntity.SaleProductListEntity>();
    /**
     * Both flags are static, so their last server value is shared by every HomeActivity instance
     * and outlives this one. They are compared against the string "1".
     */
    private static String IS_HAVE_PRODUCT = "0";// 是否有单品 "1" 有
    private static String IS_HAVE_SALE = "0";// 是否有销售 "1" 有

    /**
     * The board slot currently shown. setIndex advances it, and the toggle in onClick and the code
     * paths that start the board reset it to 0.
     */
    private int index = 0;
    private int type = 0;// 0 浏览量 1 销售量

    private LoadingDialog loadingDialog;
    private SharedPreferences sharedPreferences;

    /**
     * Makes the content swap happen only once per flip animation: it is set at the halfway point
     * and cleared when the animation ends.
     */
    private boolean isAnimatorEnd = false;

    /**
     * One client is reused for every index request; logout creates its own.
     */
    private FinalHttp finalHttp = new FinalHttp();
    private ImageLoader imageLoader = new ImageLoader(this);

    private int statusCode = 200;// 返回码
    /**
     * Makes sure the first image and highlight are set only once, even if the initial layout code
     * runs again.
     */
    private boolean isOneItem = false;

    private LinearLayout ll_cai;

    private CountView tv_number;// 营业额

    /**
     * Makes sure the initial choice between the sales board, the browse board and the empty
     * placeholder happens only on the first successful response; later resumes only refresh the
     * data.
     */
    private boolean isInit = false;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables touch the
     * views on that thread.
     */
    Handler handler = new Handler();
    // 每5秒轮播下一个单品
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The next step is scheduled before this update, which keeps a five-second cadence.
            // Without this line the board would advance only once.
            handler.postDelayed(runnable, 5000);
            setIndex();

            // With type 0 but an empty browse list, setIndex has already reset index to 0 (for
            // example, _index 1 is not less than size 0). The fallback therefore always shows the
            // first sales item.
            if (type == 0) {
                if (defaultList.size() > 0) {
                    setImageAnimator(defaultList.get(index).getName(), defaultList.get(index).getLogourl(),
                            defaultList.size());
                } else {
                    if (saleProductList.size() > 0) {
                        setImageAnimator(saleProductList.get(index).getName(), saleProductList.get(index).getLogourl(),
                                saleProductList.size());
                    }
                }
            } else {
                if (saleProductList.size() > 0) {
                    setImageAnimator(saleProductList.get(index).getName(), saleProductList.get(index).getLogourl(),
                            saleProductList.size());
                }
            }

        }
    };
    /**
     * Runs on a worker thread and delays the first rotation by five seconds. The handler then
     * drives the loop on the main thread.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(5000);
                handler.post(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Shows a board item. With more than one item, it flips the round goods image around its
     * vertical axis and swaps in the new item partway through. With one item or none, it updates
     * the row and image without any flip.
     */
    private void setImageAnimator(final String title, final String imgUrl, int size) {
        if (size > 1) {
            // Rotates from 180 degrees back to 0 over one second, so the image starts turned away
            // and comes back facing the user.
            ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(iv_goods, "rotationY", 180, 0).setDuration(1000);
            iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Past the halfway point the view is roughly edge-on, which hides the change
                    // of picture, title and highlight. The flag stops later frames from repeating
                    // the swap.
                    if (animation.getAnimatedFraction() > 0.5f && !isAnimatorEnd) {
                        isAnimatorEnd = true;
                        llList.get(index).setVisibility(View.VISIBLE);
                        tvList.get(index).setText(title);
                        imageLoader.DisplayImage(imgUrl, iv_goods);
                        setImage();
                    }
                }
            });
            iconAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clears the guard so the next rotation's flip can swap content again.
                    isAnimatorEnd = false;
                }
            });
            iconAnimator.start();
        } else {
            // This branch does not call setImage, so the slot highlight icons keep whatever they
            // showed before.
            llList.get(index).setVisibility(View.VISIBLE);
            tvList.get(index).setText(title);
            imageLoader.DisplayImage(imgUrl, iv_goods);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before the rotation thread starts, because the runnables dereference
        // them.
        setContentView(R.layout.activity_home);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv_goods = (CircleImageView) findViewById(R.id.iv_goods);
        ll_cai = (LinearLayout) findViewById(R.id.ll_cai);
        ll_cai.setOnClickListener(this);
        tv_number = (CountView) findViewById(R.id.tv_number);
        ll_data_null = (LinearLayout) findViewById(R.id.ll_data_null);
        ll_data_null.setOnClickListener(this);
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        // The order ll_1, ll_2, ll_3 defines slots 0 to 2; the same order is used for tv1 to tv3
        // below.
        llList.add((LinearLayout) findViewById(R.id.ll_1));
        llList.add((LinearLayout) findViewById(R.id.ll_2));
        llList.add((LinearLayout) findViewById(R.id.ll_3));
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_one.setOnClickListener(this);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_three.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_storeVisitTotal = (TextView) findViewById(R.id.tv_storeVisitTotal);
        tv_storeShareTotal = (TextView) findViewById(R.id.tv_storeShareTotal);
        tv_productSaleTotal = (TextView) findViewById(R.id.tv_productSaleTotal);
        tvList.add((TextView) findViewById(R.id.tv1));
        tvList.add((TextView) findViewById(R.id.tv2));
        tvList.add((TextView) findViewById(R.id.tv3));
        // This is the same private "SPS" file the guide and login flows write; credentials and
        // flags are read from it.
        sharedPreferences = getSharedPreferences("SPS", Context.MODE_PRIVATE);
        // Starts the delayed rotation. The loop begins about five seconds after creation, whether
        // or not data has arrived yet.
        new Thread(run).start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests data on every resume, so the totals refresh when the user returns from another
        // screen.
        getData();
    }

    /**
     * Wraps index within the list that the current type selects. For example, with type 1 and
     * three sales items, index 2 gives _index 3, which is not less than 3, so index becomes 0.
     */
    private void setIndex() {
        int _index = index + 1;
        if (type == 0) {
            if (_index < defaultList.size()) {
                index++;
            } else {
                index = 0;
            }
        } else {
            if (_index < saleProductList.size()) {
                index++;
            } else {
                index = 0;
            }
        }

    }

    /**
     * Highlights the icon for slots 0 to 2 and dims the other two. Any other index leaves all
     * three icons unchanged.
     */
    private void setImage() {
        switch (index) {
            case 0:
                iv1.setImageResource(R.drawable.sy_cent_one_on_icon);
                iv2.setImageResource(R.drawable.sy_cent_two_icon);
                iv3.setImageResource(R.drawable.sy_cent_three_icon);
                break;
            case 1:
                iv1.setImageResource(R.drawable.sy_cent_one_icon);
                iv2.setImageResource(R.drawable.sy_cent_two_on_icon);
                iv3.setImageResource(R.drawable.sy_cent_three_icon);
                break;
            case 2:
                iv1.setImageResource(R.drawable.sy_cent_one_icon);
                iv2.setImageResource(R.drawable.sy_cent_two_icon);
                iv3.setImageResource(R.drawable.sy_cent_three_on_icon);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_one:
                startActivity(new Intent(this, SalesStatistics.class));
                break;
            case R.id.ll_cai:
                startActivity(new Intent(this, SalesStatistics.class));
                break;
            // Only toggles when sales exist. It hides all three rows, shows one row per item of
            // the newly chosen list and resets to slot 0. An empty chosen list shows no rows
            // and keeps the goods image as it was.
            case R.id.rl_three:// 切换单品榜 浏览/销售
                if (IS_HAVE_SALE.equals("1")) {
                    for (int i = 0; i < llList.size(); i++) {
                        llList.get(i).setVisibility(View.GONE);
                    }
                    index = 0;
                    if (type == 0) {
                        type = 1;
                        tvTitle.setText("单品榜 · 销售");
                        for (int i = 0; i < saleProductList.size(); i++) {
                            llList.get(i).setVisibility(View.VISIBLE);
                            tvList.get(i).setText(saleProductList.get(i).getName());
                        }
                        setImage();
                        if (saleProductList.size() > 0) {
                            imageLoader.DisplayImage(saleProductList.get(0).getLogourl(), iv_goods);
                        }
                    } else {
                        type = 0;
                        tvTitle.setText("单品榜 · 浏览");
                        for (int i = 0; i < defaultList.size(); i++) {
                            llList.get(i).setVisibility(View.VISIBLE);
                            tvList.get(i).setText(defaultList.get(i).getName());
                        }
                        setImage();
                        if (defaultList.size() > 0) {
                            imageLoader.DisplayImage(defaultList.get(0).getLogourl(), iv_goods);
                        }

                    }
                    // Slides the toggle area right by its own width and back to 0 over one second,
                    // as visual feedback for the switch.
                    float curTranslationX = rl_three.getTranslationX();

                    ObjectAnimator animator = ObjectAnimator.ofFloat(rl_three, "translationX", curTranslationX,
                            rl_three.getWidth(), 0);
                    animator.setDuration(1000);
                    // When the slide ends, the first icon is highlighted again, matching the reset
                    // of index to 0.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            iv1.setImageResource(R.drawable.sy_cent_one_on_icon);
                            iv2.setImageResource(R.drawable.sy_cent_two_icon);
                            iv3.setImageResource(R.drawable.sy_cent_three_icon);
                        }
                    });
                    animator.start();
                }
                break;
            case R.id.ll_data_null:

                startActivity(new Intent(this, AddCommodityActivity.class));
                break;
            case R.id.iv_message:// 消息
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }

    /**
     * 首页数据请求
     */

    private void getData() {
        // Each missing key falls back to an empty string, so the request is still sent with blank
        // values.
        String uid = sharedPreferences.getString("uid", "");
        String ticket = sharedPreferences.getString("ticket", "");
        String cid = sharedPreferences.getString("cid", "");
        String token = sharedPreferences.getString("token", "");
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("ticket", ticket);
        ajaxParams.put("uid", uid);
        ajaxParams.put("token", token);
        ajaxParams.put("cid", cid);

        // afinal delivers onStart, onSuccess and onFailure on the main thread, so the views are
        // updated directly in these callbacks.
        finalHttp.post("https://api.shop.example/Api/Wstore/index/", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // A dialog is shown for every request, including repeat requests on later resumes.
                showProgressDialog("", "");
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                try {
                    // Any parse failure or null field here jumps to the catch block below, which
                    // shows a toast.
                    home = JSONObject.parseObject(o.toString(), Home.class);
                    // The status code is compared as a string; any value other than "200" is
                    // treated as an expired login.
                    if (home.getStatusCode().equals("200")) {
                        statusCode = 200;
                        Home.DataEntity dataEntity = home.getData();
                        tv_storeName.setText(dataEntity.getStoreName());

                        // Saves the store name and logo under "storename" and "storeLogoUrl".
                        // setStoreName below writes the same name again under the separate key
                        // "StoreName".
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("storename", dataEntity.getStoreName());
                        editor.putString("storeLogoUrl", dataEntity.getStoreLogoUrl());
                        editor.commit();

                        setStoreName(dataEntity.getStoreName());

                        // Values up to 1.0 are shown as plain text rounded half up to two
                        // decimals. For example, 0.125 becomes 0.13. Larger values use the
                        // counting animation of CountView.
                        float income = dataEntity.getYesterdayIncome();
                        if (income <= 1.0F) {
                            BigDecimal b1 = new BigDecimal(income);
                            BigDecimal b2 = b1.setScale(2,BigDecimal.ROUND_HALF_UP);// 保留小数点后两位，四舍五入
                            tv_number.setText(b2.toString());
                        } else {
                            tv_number.showNumberWithAnimation(income);
                        }

                        tv_storeVisitTotal.setText(dataEntity.getStoreVisitTotal() + "");

                        tv_storeShareTotal.setText(dataEntity.getStoreShareTotal() + "");

                        tv_productSaleTotal.setText(dataEntity.getProductSaleTotal() + "");

                        // These flags must be non-null, because they are compared with equals
                        // below and in onClick and setIsAnim.
                        IS_HAVE_PRODUCT = dataEntity.getIsHaveProduct();
                        IS_HAVE_SALE = dataEntity.getIsHaveSale();

                        if (IS_HAVE_SALE.equals("1")) {
                            saleProductList.clear();
                            saleProductList.addAll(dataEntity.getSaleProductList());
                        }
                        if (IS_HAVE_PRODUCT.equals("1")) {
                            defaultList.clear();
                            defaultList.addAll(dataEntity.getDefaultList());
                        }

                        // Sales take priority: when both lists exist, the board starts in sales
                        // mode (type 1), and the user can switch to browse mode through rl_three.
                        if (!isInit) {
                            isInit = true;
                            if (IS_HAVE_SALE.equals("1")) {
                                type = 1;
                                tvTitle.setText("单品榜 · 销售");
                                ll_data_null.setVisibility(View.GONE);
                                ll_data.setVisibility(View.VISIBLE);
                                for (int i = 0; i < saleProductList.size(); i++) {
                                    llList.get(i).setVisibility(View.VISIBLE);
                                    tvList.get(i).setText(saleProductList.get(i).getName());
                                }
                                // One row is shown per item, as many as there are. Slot 0 gets the
                                // highlight and the first item's logo right away, instead of
                                // waiting for the first rotation.
                                if (!isOneItem) {
                                    isOneItem = true;
                                    setImage();
                                    if (saleProductList.size() > 0) {
                                        imageLoader.DisplayImage(saleProductList.get(0).getLogourl(), iv_goods);
                                    }
                                }

                            } else if (IS_HAVE_PRODUCT.equals("1")) {
                                type = 0;
                                tvTitle.setText("单品榜 · 浏览");
                                ll_data_null.setVisibility(View.GONE);
                                ll_data.setVisibility(View.VISIBLE);
                                for (int i = 0; i < defaultList.size(); i++) {
                                    llList.get(i).setVisibility(View.VISIBLE);
                                    tvList.get(i).setText(defaultList.get(i).getName());
                                }
                                if (!isOneItem) {
                                    isOneItem = true;
                                    setImage();
                                    // Reached only when IS_HAVE_PRODUCT is "1"; this branch reads
                                    // item 0 without first checking that the list is non-empty.
                                    imageLoader.DisplayImage(defaultList.get(0).getLogourl(), iv_goods);
                                }

                            } else {// 既无销售也无单品
                                // Shows the empty placeholder, whose click opens
                                // AddCommodityActivity.
                                ll_data_null.setVisibility(View.VISIBLE);
                                ll_data.setVisibility(View.GONE);
                            }
                        }

                        // Runs after every successful response, but the hint animation itself
                        // plays only once, as the saved flag inside setIsAnim controls.
                        setIsAnim();

                    } else {
                        // Any status other than "200" sets 401 and signs the user out on the
                        // server.
                        statusCode = 401;
                        logout();
                    }
                } catch (Exception e) {
                    // The catch block only shows a toast. The following line still runs, so the
                    // dialog is closed even after an error.
                    showToast("异常");
                }
                closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                showToast("请求异常");
                // A network failure also sets 401, but it does not trigger a logout.
                statusCode = 401;
            }
        });
    }

    /**
     * Plays a one-time slide of the toggle area, hinting that the board can switch. It needs both
     * sales and products, and after it plays, "isAnim" is saved as true so it does not repeat.
     * Logout clears all preferences, so the hint can play again after the next login.
     */
    private void setIsAnim() {
        boolean isAnim = sharedPreferences.getBoolean("isAnim", false);
        if (!isAnim) {
            if (IS_HAVE_SALE.equals("1") && IS_HAVE_PRODUCT.equals("1")) {
                float curTranslationX = rl_three.getTranslationX();

                ObjectAnimator animator = ObjectAnimator.ofFloat(rl_three, "translationX", curTranslationX,
                        rl_three.getWidth(), 0);
                animator.setDuration(1000);
                animator.start();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isAnim", true);
                editor.commit();
            }
        }
    }

    private void setStoreName(String StoreName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("StoreName", StoreName);
        editor.commit();
    }

    /**
     * Posts the saved ticket to the logout endpoint with a five-second timeout. Local data is
     * cleared only when the server answers "200"; on failure the dialog is closed and nothing is
     * cleared.
     */
    public void logout() {
        AjaxParams params = new AjaxParams();
        String ticket = sharedPreferences.getString("ticket", "");
        params.put("ticket", ticket);
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(5 * 1000);
        fh.post("https://api.shop.example/Api/Users/authLogout/", params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                closeProgressDialog();
                NothingBody body = JSON.parseObject(o.toString(), NothingBody.class);
                if (body.getStatusCode().equals("200")) {
                    try {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Wipes every key in "SPS", including the credentials and the "isAnim"
                        // hint flag. It then writes isFrist back as "false", the same value
                        // GuideThreeActivity stores.
                        editor.clear();
                        editor.putString("isFrist", "false");
                        editor.commit();
                        myApplication.logoutAndGotoLogin(HomeActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Creates one LoadingDialog the first time and reuses it afterwards, resetting the title,
     * message and icon on each call. Any exception while showing it is printed and ignored.
     */
    public void showProgressDialog(String title, String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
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

    public void closeProgressDialog() {
        try {
            // Cancels only a dialog that is currently showing, so calling this twice or before any
            // show has no effect.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
