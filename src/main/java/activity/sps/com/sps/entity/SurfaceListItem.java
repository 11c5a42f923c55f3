/*
 * Stores an id and a display value as strings through plain setters and getters, with no checks on
 * either.
 */
package activity.sps.com.sps.entity;

/**
 * 商品外观（getNorms 接口的 surfaceList）
 */
public class SurfaceListItem {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
