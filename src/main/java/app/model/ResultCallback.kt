package app.model

/**
 * Callback that delivers an item's image url together with the urls of its files.
 */
interface ResultCallback {
    fun onResult(imageUrl : String, fileUrls : ArrayList<String>)
}
