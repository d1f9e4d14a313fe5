package vsg.giniapps.com.utils.enums

/**
 * Maps three user rating tiers to the integers 1, 2 and 3.
 */
enum class UserRating(val userRating: Int) {
    USER_SILVER_RATING(1),
    USER_GOLD_RATING(2),
    USER_DIAMOND_RATING(3)
}
