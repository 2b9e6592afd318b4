// Stand-in for the not-null annotation that the maker's code marks parameters with (annotations.NotNull).
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
