/*
 * Builds Firebase components that add a VersionInfo for a library into the set of VersionInfo
 * values. One takes a fixed version string, and the other derives the version from the app
 * Context.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public class ComponentBuilders {
  public static Component<?> createComponent(String libraryName, String version) {
    return Component.intoSet(VersionInfo.create(libraryName, version), VersionInfo.class);
  }

  public static Component<?> createComponentWithContext(String libraryName,
          LibraryVersionComponent.VersionExtractor<Context> extractor) {
    // Declaring Context as required lets the factory fetch it from the container, so the version
    // is extracted only when the component is created.
    return Component.intoSetBuilder(VersionInfo.class).add(Dependency.required(Context.class)).factory(container ->
            VersionInfo.create(libraryName, extractor.extract(container.get(Context.class)))).build();
  }
}
