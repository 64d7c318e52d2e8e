/*
 * Immutable value holding one BuildType, with equality, hash and text all derived from that single
 * field.
 */
package polaris.downloader.build;

import kotlin.jvm.internal.Intrinsics;

public final class BuildInfo {
  private final BuildType buildType;

  public BuildInfo(BuildType buildType) {
    Intrinsics.checkParameterIsNotNull(buildType, "buildType");
    this.buildType = buildType;
  }

  @Override
  public boolean equals(Object o) {
    // The same reference is equal at once; otherwise only another BuildInfo whose build type is
    // equal matches.
    if (this != o) {
      if (o instanceof BuildInfo) {
        BuildInfo buildInfo = (BuildInfo) o;
        if (Intrinsics.areEqual(this.buildType, buildInfo.buildType)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    BuildType buildType = this.buildType;
    if (buildType != null) {
      return buildType.hashCode();
    }
    // The constructor rejects null, so this zero branch is only a guard.
    return 0;
  }

  @Override
  public String toString() {
    // For RELEASE this yields "BuildInfo(buildType=RELEASE)".
    StringBuilder builder = new StringBuilder("BuildInfo(buildType=");
    builder.append(this.buildType);
    builder.append(")");
    return builder.toString();
  }
}
