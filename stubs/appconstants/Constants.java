// Stand-in for appconstants.Constants: the app's constant names; the reverse-geocoding service has no address here (empty: no map service).
package appconstants;

public class Constants {

    public static class Location {
        public static class Api {
            public static final String GE_DE_REGEO_API = "";
        }
    }
}
