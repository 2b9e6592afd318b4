// Stand-in for an R8-renamed permission-request callback of the maker's (d6.i_2): a(granted, all) when
// permissions were granted, b(denied, never) when they were refused.
package d6;

import java.util.List;

public interface i_2 {
    void a(List<String> permissions, boolean all);

    void b(List<String> permissions, boolean never);
}
