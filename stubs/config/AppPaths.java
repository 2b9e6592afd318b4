// Stand-in for config.AppPaths: named by its callers, which call none of its members yet.
package config;

public class AppPaths {
}
