// Stand-in for record.CollectManager (TODO): members written from its callers.
package record;

public class CollectManager {
}
