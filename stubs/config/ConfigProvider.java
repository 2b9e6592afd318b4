// Stand-in for config.ConfigProvider: named by its callers, which call none of its members yet.
package config;

public class ConfigProvider {
}
