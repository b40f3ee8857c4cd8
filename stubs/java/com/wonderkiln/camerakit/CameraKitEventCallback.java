// Stands in for CameraKit's CameraKitEventCallback (com.wonderkiln:camerakit): told the result of a capture.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
