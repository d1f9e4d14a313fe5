/*
 * Requests recommendations for a city and location and splits them into three display lists, for
 * stores, salesmen and offices. Each successful response clears the lists and rebuilds them as an
 * optional city section followed by a general section, each opening with a title. After each
 * section the current last item of every list is flagged with setLastItemType. The lists are
 * fields reused across requests, so the lists handed to one callback are emptied by the next
 * successful response.
 */
package vsg.giniapps.com.data.repositories.recommendation_repository

import retrofit2.Call
import retrofit2.Response

import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.ApiServerCalls
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback
import vsg.giniapps.com.data.network.response.radar.TitleViewAreaDetails
import vsg.giniapps.com.data.network.response.recommendations.CityRecommendation
import vsg.giniapps.com.data.network.response.recommendations.CityRecommendationEmptyContent
import vsg.giniapps.com.data.network.response.recommendations.RecommendationsResponse
import vsg.giniapps.com.ui.base.Interfaces
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem
import vsg.giniapps.com.ui.screens.recommendation.intro.intro_recommendation.IntroRecommendationContract

class IntroRecommendationRepository(
    val apiServerCalls: ApiServerCalls,
    val userManager: UserManager
) : IntroRecommendationContract.Repository {

    internal var salesman = mutableListOf<NeighborhoodAreaDetailsListUIItem>()
    internal var office = mutableListOf<NeighborhoodAreaDetailsListUIItem>()
    internal var store = mutableListOf<NeighborhoodAreaDetailsListUIItem>()

    /**
     * Type names are matched exactly against recommendationEntityTypeName, and items with any
     * other type name go into no list.
     */
    private val recommendationTypeGeneral = "General"
    private val recommendationTypeSalesman = "Salesman"
    private val recommendationTypeStore = "Store"
    private val recommendationTypeOffice = "Office"

    override fun getRecommendations(cityId: String, longitude: String, latitude: String, recommendationCallback: Interfaces.OnReceived<List<List<NeighborhoodAreaDetailsListUIItem>>>) {
        apiServerCalls.getRecommendations(cityId, longitude, latitude).enqueue(object :  HandleTokenChangedErrorCallback<RecommendationsResponse>(apiServerCalls, userManager){

            override fun onSuccessfulResponse(call: Call<RecommendationsResponse>?, response: Response<RecommendationsResponse>?) {
                val recommendationResponse = response?.body()
                // Clearing first keeps a new response from appending to the previous response's
                // items.
                clearAllListItems()
                // When the body or its cityName is null, the city section is skipped entirely,
                // with no title and no placeholder.
                recommendationResponse?.cityName?.let {
                    parseCityRecommendationsResponseToEntityTypes(recommendationResponse.cityRecommendations, it)
                }
                // This runs even when the body is null, so each list then holds only its General
                // title.
                parseGeneralRecommendationsResponseToEntityTypes(recommendationResponse)
                setLastItemRoundedCorners()


                // The caller gets the field lists themselves, not copies, in the order store,
                // salesman, office.
                recommendationCallback.onSuccess(
                    mutableListOf(
                        store,
                        salesman,
                        office
                    )
                )
            }

            override fun onFailureResponse(call: Call<RecommendationsResponse>?, t: Throwable?) {
                recommendationCallback.onError(false, "")
            }

            override fun onFailureAuthentication(
                call: Call<RecommendationsResponse>?,
                response: Response<RecommendationsResponse>?
            ) {
                recommendationCallback.onError(true, "")
            }

        })
    }

    internal fun clearAllListItems() {
        salesman.clear()
        office.clear()
        store.clear()
    }

    internal fun parseCityRecommendationsResponseToEntityTypes(cityRecommendation : List<CityRecommendation>?, cityName: String) {
        // The city title is the first item of each list, so it counts toward the size checks
        // below.
        salesman.add(TitleViewAreaDetails(5, cityName))
        store.add(TitleViewAreaDetails(5, cityName))
        office.add(TitleViewAreaDetails(5, cityName))

        // A null list adds no items, so every list ends up with a placeholder.
        cityRecommendation?.forEach {
            if (it.recommendationEntityTypeName == recommendationTypeSalesman) {
                salesman.add(it)
            } else if (it.recommendationEntityTypeName == recommendationTypeStore) {
                store.add(it)
            } else if (it.recommendationEntityTypeName == recommendationTypeOffice) {
                office.add(it)
            }
        }

        // A list holding only its title gets a placeholder item
        if (salesman.size < 2) {
            salesman.add(
                CityRecommendationEmptyContent()
            )
        }

        if (store.size < 2) {
            store.add(
                CityRecommendationEmptyContent()
            )
        }

        if (office.size < 2) {
            office.add(
                CityRecommendationEmptyContent()
            )
        }

        // This marks the end of the city section, whose last item is either the placeholder or the
        // last matched city item.
        setLastItemRoundedCorners()
    }

    internal fun parseGeneralRecommendationsResponseToEntityTypes(recommendationsResponse: RecommendationsResponse?) {
        // The general section never gets a placeholder, so a list with no general matches ends
        // with its General title.
        salesman.add(TitleViewAreaDetails(4, recommendationTypeGeneral))
        store.add(TitleViewAreaDetails(4, recommendationTypeGeneral))
        office.add(TitleViewAreaDetails(4, recommendationTypeGeneral))
        recommendationsResponse?.generalRecommendations?.forEach {
            if (it.recommendationEntityTypeName == recommendationTypeSalesman) {
                salesman.add(it)
            } else if (it.recommendationEntityTypeName == recommendationTypeStore) {
                store.add(it)
            } else if (it.recommendationEntityTypeName == recommendationTypeOffice) {
                office.add(it)
            }
        }
    }

    /**
     * Only the final element of each list is flagged and an empty list is skipped; items flagged
     * by an earlier call are not touched here.
     */
    internal fun setLastItemRoundedCorners() {
        val salesmanCount = salesman.size
        val storeCount = store.size
        val officeCount = office.size

        if (salesmanCount > 0) {
            salesman[salesmanCount - 1].setLastItemType(true)
        }
        if (storeCount > 0) {
            store[storeCount - 1].setLastItemType(true)
        }
        if (officeCount > 0) {
            office[officeCount - 1].setLastItemType(true)
        }
    }

}
