// Stand-in for ButterKnife: the tree mixes ButterKnife 6, 7 and 8 and no single release serves all of them.
// This is the 8.0 shape, used by the $$ViewBinder classes that return an Unbinder.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
  Unbinder bind(Finder finder, T target, Object source);
}
