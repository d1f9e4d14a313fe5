/*
 * Receives radar data on success or a bare error signal, on top of what BaseRepositoryCallback
 * declares.
 */
package vsg.giniapps.com.data.repositories.auto_complete;

import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BaseRepositoryCallback;

public interface RadarNeighborhoodRepositoryCallback extends BaseRepositoryCallback{

    void onSuccess(RadarResponse radarResponse);

    void onError();
}
