/*
 * Holds a status code and a DataEntity whose edit value is stored as a string but returned as an
 * Integer.
 */
package activity.sps.com.sps.entity;

public class WxSettingModel {

    private String statusCode;
    private DataEntity data;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private String edit;

        public void setEdit(String edit) {
            this.edit = edit;
        }

        /**
         * Parses on every call: "1" gives 1, while null or text such as "abc" makes
         * Integer.parseInt throw NumberFormatException instead of returning a value.
         */
        public Integer getEdit() {
            return Integer.parseInt(edit);
        }
    }
}
