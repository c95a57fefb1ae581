package unnamed;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class ComponentBuilders {
  public static Component<?> createComponent(String libraryName, String version) {
    return Component.intoSet(VersionInfo.create(libraryName, version), VersionInfo.class);
  }

  public static Component<?> createComponentWithContext(String libraryName,
          StringProvider<Context> enumerator) {
    return Component.intoSetBuilder(VersionInfo.class).add(Dependency.required(Context.class)).factory(container ->
            VersionInfo.create(libraryName, enumerator.toKey(container.get(Context.class)))).build();
  }

  public interface StringProvider<T> {
    String toKey(T t);
  }

}
