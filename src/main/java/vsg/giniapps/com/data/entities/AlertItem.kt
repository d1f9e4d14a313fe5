/*
 * Holds one alert text string as a mutable data class.
 */
package vsg.giniapps.com.data.entities

data class AlertItem(
    var alert : String
)
