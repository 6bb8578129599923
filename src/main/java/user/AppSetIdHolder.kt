package user

/**
 * The app set id, once it has arrived.
 */
class AppSetIdHolder {
    var id: String? = null
}
