// Stand-in for api.ColumnService (TODO): members written from its callers.
package api;

public class ColumnService {
}
