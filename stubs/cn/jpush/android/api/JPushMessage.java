// Stands in for JPush's alias/tag operation result (cn.jpush.android.api.JPushMessage).
package cn.jpush.android.api;

public class JPushMessage {
    public String alias;
    public int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{alias=" + alias + ", errorCode=" + errorCode + "}";
    }
}
