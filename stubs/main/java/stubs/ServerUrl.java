// The setting that points the app at this machine, used by every HTTP stand-in in stubs/
// (afinal FinalHttp and FinalBitmap, AndBase AbHttpUtil): when the system property
// "stubs.server" is set (e.g. http://127.0.0.1:8123), a URL goes there with its own path and
// query; unset, the URL stays as the code wrote it.
package stubs;

public class ServerUrl {

    public static String rewrite(String url) {
        String server = System.getProperty("stubs.server");
        if (server == null) {
            return url;
        }
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return server + (slash < 0 ? "/" : url.substring(slash));
    }
}
