/*
 * Pairs an image URL with an in-memory Bitmap. Either may be null, and nothing here keeps the two
 * consistent.
 */
package activity.sps.com.sps.entity;

import android.graphics.Bitmap;

/**
 * 店铺装修图片：已上传的网址，或待上传图片的位图
 */
public class ShopDec {

    private String img_url;
    /**
     * The decoded bitmap stays in memory for as long as this object is referenced.
     */
    private Bitmap showBitMap;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public Bitmap getShowBitMap() {
        return showBitMap;
    }

    public void setShowBitMap(Bitmap showBitMap) {
        this.showBitMap = showBitMap;
    }
}
