// Stand-in for config.BaseSettingCallback (TODO): members written from its callers.
package config;

public abstract class BaseSettingCallback {
}
