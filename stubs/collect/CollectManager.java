// Stand-in for collect.CollectManager (TODO): members written from its callers.
package collect;

public class CollectManager {
}
