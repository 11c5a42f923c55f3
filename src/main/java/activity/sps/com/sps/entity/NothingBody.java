/*
 * Reply holder with only a status code string; an absent code leaves it null.
 */
package activity.sps.com.sps.entity;

/**
 * 只关心 statusCode 的服务器回复（data 等其他字段忽略）
 */
public class NothingBody {

    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
