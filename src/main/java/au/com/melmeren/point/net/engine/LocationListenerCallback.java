/*
 * Callback for a refreshed DataModel and for each SpatialEvent.
 */
package au.com.melmeren.point.net.engine;

import au.com.melmeren.application.model.data.DataModel;

interface LocationListenerCallback {
    void onModelUpdated(DataModel model);
    void onSpatialEvent(SpatialEvent spatialEvent);
}
