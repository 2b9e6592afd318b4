// Stand-in for picedit.PicEditCallbackManager: named by its callers, which call none of its members yet.
package picedit;

public class PicEditCallbackManager {
}
