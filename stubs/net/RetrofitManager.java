// Stand-in for net.RetrofitManager: named by its callers, which call none of its members yet.
package net;

public class RetrofitManager {
}
