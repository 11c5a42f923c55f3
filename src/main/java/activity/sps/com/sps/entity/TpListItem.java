/*
 * Stores an id and a name as strings through plain setters and getters, with no validation or
 * defaults.
 */
package activity.sps.com.sps.entity;

/**
 * 运费模板（addProduct 接口的 tplList）
 */
public class TpListItem {

    private String id;
    private String name;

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
}
