/*
 * Holds a status code and a DataEntity with two counts, shares and hits, kept as strings behind
 * plain getters and setters.
 */
package activity.sps.com.sps.entity;

public class WxTg {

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
        /**
         * Both are text, so callers must parse them before any arithmetic, and unset values are
         * null rather than "0".
         */
        private String shares;
        private String hits;

        public void setShares(String shares) {
            this.shares = shares;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getShares() {
            return shares;
        }

        public String getHits() {
            return hits;
        }
    }
}
