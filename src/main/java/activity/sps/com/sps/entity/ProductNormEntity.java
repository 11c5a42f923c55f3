/*
 * Holds a product category id, a string flag and two typed lists of NormsListItem and
 * SurfaceListItem rows, with paired getters and setters and no logic; unlike Home it is not
 * Serializable.
 */
package activity.sps.com.sps.entity;

import java.util.List;

public class ProductNormEntity {

    private String catId;
    /**
     * The flag is text rather than a boolean, and every field here stays null until its setter
     * runs.
     */
    private String isHaveNorms;
    private List<NormsListItem> normsList;
    private List<SurfaceListItem> surfaceList;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getIsHaveNorms() {
        return isHaveNorms;
    }

    public void setIsHaveNorms(String isHaveNorms) {
        this.isHaveNorms = isHaveNorms;
    }

    public List<NormsListItem> getNormsList() {
        return normsList;
    }

    public void setNormsList(List<NormsListItem> normsList) {
        this.normsList = normsList;
    }

    public List<SurfaceListItem> getSurfaceList() {
        return surfaceList;
    }

    public void setSurfaceList(List<SurfaceListItem> surfaceList) {
        this.surfaceList = surfaceList;
    }
}
