/*
 * Shared process-wide slots for cached content and favorites, both null until assigned.
 */
package app.consent

import com.manymods.newapp.interfaces.ContentM

import java.util.ArrayList

/**
 * Для кэширования контента
 */
object ContentCache {
    var cachedContent: ArrayList<ContentM>? = null
    var favorites: ArrayList<ContentM>? = null
}
