package update

/**
 * The newest version code that an update check has seen; 0 while none is known.
 */
object VersionStore {
    var latestVersionCode = 0
}
