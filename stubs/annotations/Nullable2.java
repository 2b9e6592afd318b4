// Stand-in for the nullable annotation that the maker's code marks parameters with (annotations.Nullable2).
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable2 {
}
