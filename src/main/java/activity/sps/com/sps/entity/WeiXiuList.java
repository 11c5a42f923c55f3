/*
 * Holds a paged list: the outer object keeps a status code and a DataEntity, which keeps pindex,
 * page_num, a total held as text, and the rows as ListEntity objects. Each row stores every value,
 * counts and start time included, as a string, so any parsing is left to callers. The nested
 * classes are non-static Serializable inner classes, so serializing a row also writes its
 * DataEntity and the outer WeiXiuList.
 */
package activity.sps.com.sps.entity;

import java.io.Serializable;
import java.util.List;

public class WeiXiuList implements Serializable {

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

    public class DataEntity implements Serializable {

        /**
         * Both ints default to 0 when the setters are never called.
         */
        private int pindex;
        private int page_num;
        /**
         * total is a String while pindex and page_num are ints, so combining them needs
         * Integer.parseInt, which throws NumberFormatException on null or on text such as "abc".
         */
        private String total;
        /**
         * Null until setList runs; the list is kept by reference, not copied.
         */
        private List<ListEntity> list;

        public int getPage_num() {
            return page_num;
        }

        public void setPage_num(int page_num) {
            this.page_num = page_num;
        }

        public void setPindex(int pindex) {
            this.pindex = pindex;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getPindex() {
            return pindex;
        }

        public String getTotal() {
            return total;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Creating a row requires an existing DataEntity, e.g. data.new ListEntity(), because the
         * class is not static.
         */
        public class ListEntity implements Serializable {

            private String id;
            private String title;
            private String link;
            private String reply_thumb;
            /**
             * shares and hits hold counts as text with no parsing here, so "12" + 1 concatenates
             * to "121" rather than adding to 13.
             */
            private String shares;
            private String hits;
            private String weid;
            /**
             * Stored as an unparsed string; no date format is checked.
             */
            private String start_time;

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setShares(String shares) {
                this.shares = shares;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setWeid(String weid) {
                this.weid = weid;
            }

            public void setReply_thumb(String reply_thumb) {
                this.reply_thumb = reply_thumb;
            }

            public String getShares() {
                return shares;
            }

            public String getHits() {
                return hits;
            }

            public String getLink() {
                return link;
            }

            public String getWeid() {
                return weid;
            }

            public String getReply_thumb() {
                return reply_thumb;
            }
        }
    }
}
