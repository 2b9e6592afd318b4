// Stand-in for config.AppPaths (TODO): members written from its callers.
package config;

public class AppPaths {
}
