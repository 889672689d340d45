package app.model

/**
 * Callback that delivers a name together with its list of image strings.
 */
interface ResultCallback {
    fun onResult(imageUrl : String, fileUrls : ArrayList<String>)
}
