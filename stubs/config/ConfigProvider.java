// Stand-in for config.ConfigProvider: the maker's site settings; the read-receipt switch keeps its default, off (0).
package config;

public class ConfigProvider {
    private static final ConfigProvider instance = new ConfigProvider();

    public static ConfigProvider getInstance() { return instance; }

    public int getReadReceiptSwitch() { return 0; }
}
