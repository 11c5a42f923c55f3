/*
 * Application subclass that holds state shared across the process: user info, UI configuration, a
 * ShopActivity handler, price list data, home category JSON, a shop preview URL, and the photo
 * list and position for an image viewer. Most of these are plain fields with getters and setters.
 * Two static activity lists let screens register themselves so they can later be closed together.
 * logoutAndGotoLogin finishes everything in mList and then opens LoginActivity.
 * finishProductActivity finishes the registered product-adding screens.
 */
package activity.sps.com.sps.data;

import activity.sps.com.sps.activity.login.LoginActivity;
import activity.sps.com.sps.activity.shop.ShopActivity;
import activity.sps.com.sps.entity.PriceListItem;
import activity.sps.com.sps.entity.UiBean;
import activity.sps.com.sps.entity.UserInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Static reference handed out by getMyApplation; it stays null until that method first runs.
     */
    public static MyApplication application = null;
    public static List<Activity> mList = new ArrayList<Activity>();// 销毁所用
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * ui配置类
     */
    private UiBean uiBean;
    /**
     * 主线程handler
     */
    private ShopActivity.UpdateShopHandler handler;
    /**
     * 开店流程的房金产品增加页面集合
     */
    public static List<Activity> mAddProductList = new ArrayList<Activity>();
    /**
     * 产品报价的数据集合
     */
    private List<PriceListItem> priceListdata;
    /**
     * 首页数据json
     */
    private String fenleijson = "";
    /**
     * 店铺预览的url
     */
    private String shopPreviewUrl;

    /**
     * 打开大图的集合list
     */
    private ArrayList<String> mPhotoList;
    /**
     * 打开大图时显示的位置
     */
    private int imgPosition = 0;

    /**
     * Returns the stored static instance, constructing one with new on the first call when none
     * has been stored.
     */
    public static MyApplication getMyApplation() {
        if (application == null) {
            application = new MyApplication();
        }
        return application;
    }

    public UiBean getUiBean() {
        return uiBean;
    }

    public void setUiBean(UiBean uiBean) {
        this.uiBean = uiBean;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ShopActivity.UpdateShopHandler getHandler() {
        return handler;
    }

    public void setHandler(ShopActivity.UpdateShopHandler handler) {
        this.handler = handler;
    }

    /**
     * 往页面集合里面添加值
     */
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    /**
     * 往开店产品页面集合里面添加值
     */
    public void addAddProductActivity(Activity activity) {
        mAddProductList.add(activity);
    }


    /**
     * 关闭房金产品页面集合
     */
    public void finishProductActivity(Context context) {
        // Null entries are skipped. An exception stops the loop and is only printed, so activities
        // after the failing one stay open.
        try {
            for (Activity activity : mAddProductList) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void logoutAndGotoLogin(Context context) {
        // Null entries are skipped and any exception is printed rather than thrown.
        try {
            for (Activity activity : mList) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the login screen opens even when finishing an activity throws.
            Intent it = new Intent(context,
                    LoginActivity.class);
            context.startActivity(it);
        }
    }

    /**
     * 店铺预览的url
     */
    public String getShopPreviewUrl() {
        return shopPreviewUrl;
    }

    public void setShopPreviewUrl(String shopPreviewUrl) {
        this.shopPreviewUrl = shopPreviewUrl;
    }


    /**
     * Returns the live static list, so changes made through it affect what logout later finishes.
     */
    public List<Activity> getmList() {
        return mList;
    }

    /**
     * 获取产品报价数据集合
     */
    public List<PriceListItem> getPriceListdata() {
        return priceListdata;
    }

    /**
     * 设置产品报价数据集合
     */
    public void setPriceListdata(List<PriceListItem> priceListdata) {
        this.priceListdata = priceListdata;
    }

    /**
     * 获取首页分类数据
     */

    public String getFenleijson() {
        return fenleijson;
    }

    public void setFenleijson(String fenleijson) {
        this.fenleijson = fenleijson;
    }

    /**
     * 获取图片集合
     */
    public ArrayList<String> getmPhotoList() {
        // Returns the stored reference itself, which is null until setmPhotoList has been called.
        return mPhotoList;
    }

    public void setmPhotoList(ArrayList<String> mPhotoList) {
        this.mPhotoList = mPhotoList;
    }


    /**
     * 获取点击图片的位置
     */
    public int getImgPosition() {
        return imgPosition;
    }

    public void setImgPosition(int imgPosition) {
        this.imgPosition = imgPosition;
    }
}
