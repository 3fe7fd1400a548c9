/*
 * Read-only post record that Gson fills from server JSON or from the cache. utime orders posts for
 * paging, and id is the cache key.
 */
package cn.com.tx.aus.dao.domain;

public class LoveTreeDo {

    private long id;
    private UserDo user;
    private String content;
    private long utime;

    public long getId() {
        return id;
    }

    public UserDo getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public long getUtime() {
        return utime;
    }
}
