// Stand-in for ButterKnife: the tree mixes ButterKnife 6, 7 and 8 and no single release serves all of them.
// Looks up views in a source that is a View, an Activity or a Dialog.
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class Finder {
  @SuppressWarnings("unchecked")
  public <T> T findRequiredView(Object source, int id, String who) {
    View view = source instanceof View ? ((View) source).findViewById(id)
        : source instanceof Dialog ? ((Dialog) source).findViewById(id) : ((Activity) source).findViewById(id);
    if (view == null) {
      Context context = source instanceof View ? ((View) source).getContext()
          : source instanceof Dialog ? ((Dialog) source).getContext() : (Context) source;
      throw new IllegalStateException("Required view '" + context.getResources().getResourceEntryName(id)
          + "' with ID " + id + " for " + who + " was not found.");
    }
    return (T) view;
  }

  @SuppressWarnings("unchecked")
  public <T> T castView(View view, int id, String who) {
    return (T) view;
  }
}
