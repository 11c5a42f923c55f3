/*
 * Collects app-wide constants: endpoint URL strings for user, store, product and module
 * operations, a DEBUG switch, and two local storage paths. The literal strings and the boolean are
 * compile-time constants inlined into the code that reads them, so changing one requires
 * recompiling those callers. The two paths are not constants; they are computed once when the
 * class is first initialized.
 */
package activity.sps.com.sps.utils;

import android.os.Environment;

public class Contents {
    /**
     * The base host has no trailing slash, so a path appended to it needs its own leading slash.
     */
    public static final String ADDRESSURL = "https://api.shopserver.example";
    /**
     * Holds the same value as IMAGE_UPDATE_ONE; the two are separate constants, so editing one
     * does not change the other.
     */
    public static final String SIGLE_IMG_UPLOAD = "https://api.shopserver.example/Api/Wstore/singleImageUpload/";
    public static final String URL_ABOUTUS = "http://info.shopserver.example/Wap/Company/comwap.shtml";
    public static final String POSTVERCODE = "https://api.shopserver.example/Api/Users/authVerify/";
    public static final String REGISTUSER = "https://api.shopserver.example/Api/Users/authRegister/";
    public static final String LOGIN_SUCCESS = "https://api.shopserver.example/Api/Users/authLogin/";
    public static final String GETBACKPAS = "https://api.shopserver.example/Api/Users/retrievePwd/";
    public static final String ORDERLIST_DATA = "https://api.shopserver.example/Api/Wstore/orderList/";
    public static final String ORDERHANDLE_DATA = "https://api.shopserver.example/Api/Wstore/orderHandle/";
    public static final String SHOP_DATA = "https://api.shopserver.example/Api/Wstore/indexList/";
    public static final String SHOP_STATIS = "https://api.shopserver.example/Api/Wstore/stat/";
    public static final String SHOP_MODEL = "https://api.shopserver.example/Api/Wstore/decorateTpl/";
    /**
     * Same value as BASE_SETTING, kept as an independent constant.
     */
    public static final String SHOP_NAME_UPDATE = "https://api.shopserver.example/Api/Wstore/baseSetting/";
    public static final String SHOP_BG_UPDATE = "https://api.shopserver.example/Api/Wstore/decorateImgs/";
    public static final String SHOP_SHOW_UP_DOWN = "https://api.shopserver.example/Api/Wstore/status/";
    public static final String PERSONAL_SETTING = "https://api.shopserver.example/Api/Users/accountSetting/";
    public static final String IMAGE_UPDATE_ONE = "https://api.shopserver.example/Api/Wstore/singleImageUpload/";
    public static final String BASE_SETTING = "https://api.shopserver.example/Api/Wstore/baseSetting/";
    public static final String LOG_OUT = "https://api.shopserver.example/Api/Users/authLogout/";
    public static final String CHECK_KEYWORD = "https://api.shopserver.example/Api/Wstore/checkKeyword/";
    public static final String SHOP_DEC_HOME = "https://api.shopserver.example/Api/Wstore/decorateIndex/";
    /**
     * As a compile-time false constant, code inside if (DEBUG) blocks can be dropped by javac, and
     * callers see a new value only after they are recompiled.
     */
    public static final boolean DEBUG = false;
    /**
     * Evaluated during class initialization, which reading a compile-time constant does not
     * trigger; the first access to a non-constant field calls
     * Environment.getExternalStorageDirectory, and the result then stays fixed for the life of the
     * process.
     */
    public static final String DATASQL = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/SKU";
    /**
     * Must stay declared after DATASQL, because static fields initialize in textual order; the
     * result is the storage root followed by /SKU/shopdec.
     */
    public static final String IMAGELINSHIPATHYASUO = DATASQL + "/shopdec";
    public static final String API_WSTORE_INDEX = "https://api.shopserver.example/Api/Wstore/index/";
    public static final String API_WSTORE_WEALTH = "https://api.shopserver.example/Api/Wstore/wealth/";
    /**
     * These module endpoints already carry a query string, so any further parameter must be joined
     * with & rather than ?, unlike the path-style endpoints above that end in a slash.
     */
    public static final String API_WX_LOCK = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateBrowse&client=app";
    public static final String API_WX_DELETE = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateDelete&client=app";
    public static final String API_WX_NEW_ADD = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateAdd&client=app";
    public static final String API_WX_EDIT = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateInfo&client=app";
    public static final String API_SHEARE_TYPE = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateClientShare&client=app";
    public static final String API_WX_SETTING = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateEdit&client=app";
    public static final String API_WX_TG = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateTotal&client=app";
    public static final String API_WX_ZF = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperateForward&client=app";
    public static final String API_SHOW_SITE = "https://api.shopserver.example/show/site.php?act=module&name=izc_lightbox&do=OperatePageList&client=app";
    public static final String ADD_PRODUCT = "https://api.shopserver.example/Api/Wstore/addProduct/";
    public static final String ADD_PRODUCT_getNorms = "https://api.shopserver.example/Api/Wstore/getNorms/";

}
