// Stand-in for api.ExpressionService: named by its callers, which call none of its members yet.
package api;

public class ExpressionService {
}
