// Stand-in for config.AppConfig (TODO): members written from its callers.
package config;

public class AppConfig {
}
