/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package vsg.giniapps.com.data.network.response.user_exhibition;

public interface UiLevelItems {

}
