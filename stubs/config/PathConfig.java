// Stand-in for config.PathConfig (TODO): members written from its callers.
package config;

public class PathConfig {
}
