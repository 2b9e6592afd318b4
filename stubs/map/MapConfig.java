// Stand-in for map.MapConfig (TODO): members written from its callers.
package map;

public class MapConfig {
}
