// Stand-in for ButterKnife: the tree mixes ButterKnife 6, 7 and 8 and no single release serves all of them.
// bind/inject run the binding class that stands beside the target's class (or a superclass):
// <Name>_ViewBinding (8.x), else <Name>$$ViewBinder (7.x or 8.0), else <Name>$$ViewInjector (6.x).
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ButterKnife {
  /**
   * Real ButterKnife 7.x hands binders one of Finder.VIEW, ACTIVITY or DIALOG according to the
   * source; this single finder instead checks the source's type on each lookup.
   */
  private static final Finder FINDER = new Finder();

  private ButterKnife() {
  }

  /** Looks up views in a View, Activity or Dialog source. */
  public static class Finder extends butterknife.internal.Finder {
    @SafeVarargs
    public static <T> List<T> listOf(T... views) {
      return new ArrayList<>(Arrays.asList(views));
    }
  }

  /** 7.x binder: sets the fields in bind and clears them in unbind. */
  public interface ViewBinder<T> {
    void bind(Finder finder, T target, Object source);

    void unbind(T target);
  }

  /** 6.x injector. */
  public interface Injector<T> {
    void inject(Finder finder, T target, Object source);

    void reset(T target);
  }

  public static Unbinder bind(Activity target) {
    return bind(target, target, target.getWindow().getDecorView());
  }

  public static Unbinder bind(View target) {
    return bind(target, target, target);
  }

  public static Unbinder bind(Object target, View source) {
    return bind(target, source, source);
  }

  public static Unbinder bind(Object target, Dialog source) {
    return bind(target, source, source.getWindow().getDecorView());
  }

  public static void inject(View target) {
    bind(target);
  }

  public static void inject(Object target, View source) {
    bind(target, source);
  }

  public static void inject(Object target, Dialog source) {
    bind(target, source);
  }

  /** 7.x: clears the fields through the target's $$ViewBinder (or resets its $$ViewInjector). */
  @SuppressWarnings("unchecked")
  public static void unbind(Object target) {
    for (Class<?> c = target.getClass(); isOwn(c); c = c.getSuperclass()) {
      try {
        Class<?> k = load(c, "$$ViewBinder");
        Object binder = k != null ? k.newInstance() : null;
        if (binder instanceof ViewBinder) {
          ((ViewBinder<Object>) binder).unbind(target);
          return;
        }
        k = load(c, "$$ViewInjector");
        if (k != null) {
          reset(k, target);
          return;
        }
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Unable to unbind views for " + c.getName(), e);
      }
    }
  }

  /** source is what the finder searches (View, Activity or Dialog); view is what a _ViewBinding gets. */
  @SuppressWarnings("unchecked")
  private static Unbinder bind(Object target, Object source, View view) {
    for (Class<?> c = target.getClass(); isOwn(c); c = c.getSuperclass()) {
      try {
        // Class.forName runs on every bind with nothing cached, whereas real ButterKnife keeps the
        // binding it finds for each class in a map.
        Class<?> k = load(c, "_ViewBinding");
        if (k != null) {
          // Real ButterKnife asks for the constructor taking the target's class and View; this
          // takes the first public two-argument constructor, whatever its parameter types.
          for (Constructor<?> ctor : k.getConstructors()) {
            if (ctor.getParameterTypes().length == 2) {
              return (Unbinder) ctor.newInstance(target, view);
            }
          }
        }
        k = load(c, "$$ViewBinder");
        if (k != null) {
          Object binder = k.newInstance();
          if (binder instanceof butterknife.internal.ViewBinder) {
            return ((butterknife.internal.ViewBinder<Object>) binder).bind(FINDER, target, source);
          }
          ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder;
          viewBinder.bind(FINDER, target, source);
          return () -> viewBinder.unbind(target);
        }
        k = load(c, "$$ViewInjector");
        if (k != null) {
          Object injector = k.newInstance();
          if (injector instanceof Injector) {
            ((Injector<Object>) injector).inject(FINDER, target, source);
          } else {
            method(k, "inject").invoke(null, FINDER, target, source);
          }
          Class<?> injectorClass = k;
          return () -> {
            try {
              reset(injectorClass, target);
            } catch (ReflectiveOperationException e) {
              throw new RuntimeException(e);
            }
          };
        }
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        throw new RuntimeException("Unable to bind views for " + c.getName(), cause);
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Unable to bind views for " + c.getName(), e);
      }
    }
    return Unbinder.EMPTY;
  }

  @SuppressWarnings("unchecked")
  private static void reset(Class<?> injectorClass, Object target) throws ReflectiveOperationException {
    Object injector = injectorClass.newInstance();
    if (injector instanceof Injector) {
      ((Injector<Object>) injector).reset(target);
    } else {
      method(injectorClass, "reset").invoke(null, target);
    }
  }

  private static boolean isOwn(Class<?> c) {
    return c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java.");
  }

  private static Class<?> load(Class<?> c, String suffix) {
    try {
      return Class.forName(c.getName() + suffix, true, c.getClassLoader());
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  private static Method method(Class<?> c, String name) throws NoSuchMethodException {
    for (Method m : c.getMethods()) {
      if (m.getName().equals(name)) return m;
    }
    throw new NoSuchMethodException(c.getName() + "." + name);
  }
}
