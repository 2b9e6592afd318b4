// Stand-in for appconfig.AppPaths: named by its callers, which call none of its members yet.
package appconfig;

public class AppPaths {
}
