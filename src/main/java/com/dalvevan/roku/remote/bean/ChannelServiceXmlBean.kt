/*
 * Maps an apps XML document onto a list of app entries using Simple XML.
 */
package com.dalvevan.roku.remote.bean

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "apps", strict = false)
data class ChannelServiceXmlBean(
        @field:ElementList(inline = true, name = "apps", required = false)
        var apps: MutableList<ChannelXmlBean>? = mutableListOf()
)
