// Stand-in for ButterKnife: the tree mixes ButterKnife 6, 7 and 8 and no single release serves all of them.
// The 8.4+ helpers the _ViewBinding classes call; lookups go through Finder.
package butterknife.internal;

import android.view.View;

public final class Utils {
  private static final Finder FINDER = new Finder();

  private Utils() {
  }

  public static View findRequiredView(View source, int id, String who) {
    return FINDER.findRequiredView(source, id, who);
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return castView(findRequiredView(source, id, who), id, who, cls);
  }

  public static <T> T castView(View view, int id, String who, Class<T> cls) {
    return cls.cast(view);
  }
}
