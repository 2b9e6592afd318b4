// Stand-in for the maker's network.HostManager: the host the Retrofit services talk to (the base URL setting).
package network;

import com.pelmevex.app89845.util.AppConfig;

public class HostManager {
    public static String getHost() {
        return AppConfig.getInstance().getBaseUrl();
    }
}
