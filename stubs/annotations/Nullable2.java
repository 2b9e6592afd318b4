// Stand-in for annotations.Nullable2 (TODO): members written from its callers.
package annotations;

public @interface Nullable2 {
}
