/*
 * Maps the device-info XML reply onto a device description; strict = false skips unlisted
 * elements.
 */
package com.dalvevan.roku.remote.bean

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "device-info", strict = false)
data class RokuDeviceXmlBean @JvmOverloads constructor(

        @field:Element(name = "device-id", required = false)
        var id: String? = "",

        @field:Element(name = "friendly-device-name")
        var friendlyName: String? = "",

        @field:Element(name = "model-name")
        var modelName: String? = "",

        @field:Element(name = "is-tv")
        var isTv: Boolean = false,

        @field:Element(name = "power-mode")
        var powerMode: String? = "",

        @field:Element(name = "serial-number")
        var serialNumber: String = "",

        @field:Element(name = "software-version")
        var software_version: String = ""

)
