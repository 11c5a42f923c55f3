/*
 * Holds a store summary as a tree of plain value objects: the outer object carries a status code
 * string and one DataEntity, which carries store counts, names, a float income figure, two string
 * flags and two lists of product rows. Every member is a field with a getter and setter, with no
 * validation and no defaults beyond Java's zero and null. All three nested classes are non-static
 * inner classes, so each instance keeps a hidden reference to its enclosing object and can only be
 * created through one, e.g. home.new DataEntity().
 */
package activity.sps.com.sps.entity;

import java.io.Serializable;
import java.util.List;

public class Home implements Serializable {

    private String statusCode;
    /**
     * Null until setData is called, so a chain such as getData().getStoreName() must handle a Home
     * whose data was never set.
     */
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

    /**
     * Because this inner class is Serializable and not static, serializing it also writes the
     * enclosing Home; the Home-to-DataEntity link and the hidden back-reference form a cycle that
     * Java serialization writes once and restores by back-reference.
     */
    public class DataEntity implements Serializable {
        private String token;
        private String cid;
        /**
         * The int counts default to 0 when never set, so an absent value cannot be told apart from
         * a real zero.
         */
        private int productSaleTotal;
        private String storeName;
        /**
         * Both lists are stored by reference exactly as passed to their setters, with no copy, so
         * later changes to the caller's list show through here, and a null list stays null.
         */
        private List<SaleProductListEntity> saleProductList;
        private List<DefaultListEntity> defaultList;
        /**
         * Kept as a float, so a fractional value such as 0.1f reads back as 0.10000000149011612
         * once widened to double.
         */
        private float yesterdayIncome;
        /**
         * These flags are strings rather than booleans, so callers compare the text themselves,
         * and both are null when unset.
         */
        private String isHaveSale;
        private String isHaveProduct;
        private int storeVisitTotal;
        private int storeShareTotal;
        private String storeLogoUrl;

        public String getStoreLogoUrl() {
            return storeLogoUrl;
        }

        public void setStoreLogoUrl(String storeLogoUrl) {
            this.storeLogoUrl = storeLogoUrl;
        }

        public List<SaleProductListEntity> getSaleProductList() {
            return saleProductList;
        }

        public void setSaleProductList(List<SaleProductListEntity> saleProductList) {
            this.saleProductList = saleProductList;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setProductSaleTotal(int productSaleTotal) {
            this.productSaleTotal = productSaleTotal;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setDefaultList(List<DefaultListEntity> defaultList) {
            this.defaultList = defaultList;
        }

        public void setYesterdayIncome(float yesterdayIncome) {
            this.yesterdayIncome = yesterdayIncome;
        }

        public void setIsHaveSale(String isHaveSale) {
            this.isHaveSale = isHaveSale;
        }

        public void setIsHaveProduct(String isHaveProduct) {
            this.isHaveProduct = isHaveProduct;
        }

        public void setStoreVisitTotal(int storeVisitTotal) {
            this.storeVisitTotal = storeVisitTotal;
        }

        public void setStoreShareTotal(int storeShareTotal) {
            this.storeShareTotal = storeShareTotal;
        }


        public String getToken() {
            return token;
        }

        public String getCid() {
            return cid;
        }

        public int getProductSaleTotal() {
            return productSaleTotal;
        }

        public String getStoreName() {
            return storeName;
        }

        public List<DefaultListEntity> getDefaultList() {
            return defaultList;
        }

        public float getYesterdayIncome() {
            return yesterdayIncome;
        }

        public String getIsHaveSale() {
            return isHaveSale;
        }

        public String getIsHaveProduct() {
            return isHaveProduct;
        }

        public int getStoreVisitTotal() {
            return storeVisitTotal;
        }

        public int getStoreShareTotal() {
            return storeShareTotal;
        }

        /**
         * Has the same five fields as SaleProductListEntity, yet the two are distinct types, so a
         * row from one list cannot be added to the other list.
         */
        public class DefaultListEntity implements Serializable {
            private String id;
            private String time;
            private String logourl;
            private String name;
            private int visitTotal;

            public void setId(String id) {
                this.id = id;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setLogourl(String logourl) {
                this.logourl = logourl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVisitTotal(int visitTotal) {
                this.visitTotal = visitTotal;
            }


            public String getId() {
                return id;
            }

            public String getTime() {
                return time;
            }

            public String getLogourl() {
                return logourl;
            }

            public String getName() {
                return name;
            }

            public int getVisitTotal() {
                return visitTotal;
            }
        }

        /**
         * Creating a row requires an existing DataEntity, e.g. data.new SaleProductListEntity(),
         * because the class is not static.
         */
        public class SaleProductListEntity implements Serializable {
            private String id;
            private String time;
            private String logourl;
            private String name;
            /**
             * Defaults to 0 when unset, like every int field in this file.
             */
            private int visitTotal;

            public void setId(String id) {
                this.id = id;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setLogourl(String logourl) {
                this.logourl = logourl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVisitTotal(int visitTotal) {
                this.visitTotal = visitTotal;
            }


            public String getId() {
                return id;
            }

            public String getTime() {
                return time;
            }

            public String getLogourl() {
                return logourl;
            }

            public String getName() {
                return name;
            }

            public int getVisitTotal() {
                return visitTotal;
            }


        }
    }
}
