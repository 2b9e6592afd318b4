// Stand-in for api.ExpressionService (TODO): members written from its callers.
package api;

public class ExpressionService {
}
