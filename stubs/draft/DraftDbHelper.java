// Stand-in for draft.DraftDbHelper (TODO): members written from its callers.
package draft;

public class DraftDbHelper {
}
