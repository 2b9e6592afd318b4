// Stand-in for novel.NovelSdkManager (TODO): members written from its callers.
package novel;

public class NovelSdkManager {
}
