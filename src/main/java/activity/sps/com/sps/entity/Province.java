/*
 * Pairs an id and a name with a mutable rbChecked boolean, which starts false, so a new instance
 * reads as unchecked.
 */
package activity.sps.com.sps.entity;

public class Province {

    private String id;
    private String name;
    private boolean rbChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRbChecked() {
        return rbChecked;
    }

    public void setRbChecked(boolean rbChecked) {
        this.rbChecked = rbChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
