// Stand-in for Unity Ads' MetaData (not served here): values set take effect on commit.
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(context: Context) {
    private val values = HashMap<String, Any?>()

    fun set(key: String, value: Any?) {
        values[key] = value
    }

    fun commit() {
        // Kept in memory here, while Unity Ads stores committed values.
        committed.putAll(values)
    }

    companion object {
        @JvmField val committed = HashMap<String, Any?>()
    }
}
