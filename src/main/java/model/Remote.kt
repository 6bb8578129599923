package model

/** One found Roku: its ECP [address] (base URL) and what its device-info says. */
data class Remote(val address: String, val id: String, val name: String, val model: String)
