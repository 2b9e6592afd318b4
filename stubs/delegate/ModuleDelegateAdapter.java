// Stand-in for delegate.ModuleDelegateAdapter: named by its callers, which call none of its members yet.
package delegate;

public class ModuleDelegateAdapter {
}
