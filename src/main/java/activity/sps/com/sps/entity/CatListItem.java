/*
 * Holds one product category: its id and name, a flag for whether it has subcategories, and the
 * list of those subcategories.
 */
package activity.sps.com.sps.entity;

import java.util.List;

/**
 * 商品分类（addProduct 接口的 catList）
 */
public class CatListItem {

    private String id;
    private String name;
    /**
     * Stored as a String, so callers compare text rather than test a boolean.
     */
    private String isHaveSubcat;
    /**
     * No default list is created; it stays null until set.
     */
    private List<CatSubListItem> subCatlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsHaveSubcat() {
        return isHaveSubcat;
    }

    public void setIsHaveSubcat(String isHaveSubcat) {
        this.isHaveSubcat = isHaveSubcat;
    }

    public List<CatSubListItem> getSubCatlist() {
        return subCatlist;
    }

    public void setSubCatlist(List<CatSubListItem> subCatlist) {
        this.subCatlist = subCatlist;
    }
}
