// Stand-in for blackbox.BlackBoxUtil: the device-risk token sent with a sign-in; no risk service is reached here, so the token is empty.
package blackbox;

public class BlackBoxUtil {

    public static String getBlackBox(android.content.Context context) {
        return "";
    }
}
