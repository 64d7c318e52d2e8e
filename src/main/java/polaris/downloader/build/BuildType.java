/*
 * Lists the two build kinds a BuildInfo can carry: debug and release.
 */
package polaris.downloader.build;

public enum BuildType {
  DEBUG,
  RELEASE
}
