/*
 * Holds one string, unitSales, behind a getter and setter, with no other state.
 */
package activity.sps.com.sps.entity;

public class wealth {
    private String unitSales;

    public void setUnitSales(String unitSales) {
        this.unitSales = unitSales;
    }
    public String getUnitSales() {
        return unitSales;
    }
}
