/*
 * Holds one app element: its id attribute and its text body.
 */
package com.dalvevan.roku.remote.bean

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "app", strict = false)
data class ChannelXmlBean @JvmOverloads constructor(
        @field:Attribute(name = "id", required = false)
        var id: String? = "",

        @field:Text
        var app: String? = ""
)
