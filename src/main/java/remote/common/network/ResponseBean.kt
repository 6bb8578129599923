package remote.common.network

/** One reply of a call: its [body], or the [error] that stopped it. */
data class ResponseBean<T>(val body: T? = null, val error: Throwable? = null)
