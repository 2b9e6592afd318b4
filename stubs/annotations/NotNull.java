// Stand-in for annotations.NotNull (TODO): members written from its callers.
package annotations;

public @interface NotNull {
}
