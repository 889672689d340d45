// Stand-in for AdColony's app options (not served here): keeps the options it is given.
package com.adcolony.sdk

class AdColonyAppOptions {
    val options = HashMap<String, Any>()

    fun setOption(key: String, value: Boolean) = apply { options[key] = value }
    fun setOption(key: String, value: String) = apply { options[key] = value }
}
