// Stand-in for config.ConfigProvider (TODO): members written from its callers.
package config;

public class ConfigProvider {
}
