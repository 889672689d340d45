/*
 * Declares one callback, refresh(), with no arguments and no result.
 */
package app.model

interface RefreshListener {
    fun refresh()
}
