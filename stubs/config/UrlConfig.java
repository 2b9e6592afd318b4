// Stand-in for config.UrlConfig: named by its callers, which call none of its members yet.
package config;

public class UrlConfig {
}
