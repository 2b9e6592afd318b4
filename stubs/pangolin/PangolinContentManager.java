// Stand-in for pangolin.PangolinContentManager (TODO): members written from its callers.
package pangolin;

public class PangolinContentManager {
}
