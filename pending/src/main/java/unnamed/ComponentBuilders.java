package unnamed;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class ComponentBuilders {
  public static Component<?> createComponent(String libraryName, String version) {
    return Component.gw6W(VersionInfo.create(libraryName, version), VersionInfo.class);
  }

  public static Component<?> createComponentWithContext(String libraryName,
          StringProvider<Context> enumerator) {
    return Component.jRoXOK(VersionInfo.class).tSeF(Dependency.jRoXOK(Context.class)).aR(container ->
            VersionInfo.create(libraryName, enumerator.toKey(container.RNN3Qy(Context.class)))).k0();
  }

  public interface StringProvider<T> {
    String toKey(T t);
  }

}
