// Stand-in for map.MapConfig: the kinds of map picking a location picker offers.
package map;

public class MapConfig {

    public static class Mode {
        public static class Type {
            public static final int DEFAULT = 0;
        }
    }
}
