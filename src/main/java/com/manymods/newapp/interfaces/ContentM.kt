package com.manymods.newapp.interfaces

import java.io.Serializable

/**
 * One content item. Equal by value, so a favorite read back from JSON still matches its card.
 */
data class ContentM(
    val title: String,
    val imageUrl: String,
    val description: String,
    val screens: ArrayList<String>,
    val images: ArrayList<String>
) : Serializable
