/*
 * Holds a record three levels deep: WxEdit with a status code, its DataEntity holding one
 * InfoEntity, and that InfoEntity holding six strings, among them title, share_title,
 * reply_description, keyword and reply_thumb. Reading a value means chaining
 * getData().getInfo().getTitle(), and each step can be null when its setter was never called.
 * Unlike Home and WeiXiuList, none of these classes implement Serializable.
 */
package activity.sps.com.sps.entity;

public class WxEdit {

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
         * A single object rather than a list; since InfoEntity is a non-static inner class,
         * creating one needs a DataEntity, e.g. data.new InfoEntity().
         */
        private InfoEntity info;

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public InfoEntity getInfo() {
            return info;
        }

        public class InfoEntity {
            /**
             * Each of the six strings is independent, so setting title leaves share_title and
             * reply_title unchanged; all start as null.
             */
            private String title;
            private String share_title;
            private String reply_title;
            private String reply_description;
            private String keyword;
            private String reply_thumb;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public void setReply_title(String reply_title) {
                this.reply_title = reply_title;
            }

            public void setReply_description(String reply_description) {
                this.reply_description = reply_description;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setReply_thumb(String reply_thumb) {
                this.reply_thumb = reply_thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getReply_title() {
                return reply_title;
            }

            public String getReply_description() {
                return reply_description;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getReply_thumb() {
                return reply_thumb;
            }
        }
    }
}
