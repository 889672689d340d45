/*
 * Holds a card's image url, name and url; rating is not stored.
 */
package app.model

class CardItem(var imageUrl : String, var name : String, rating : String, @JvmField var url : String)
