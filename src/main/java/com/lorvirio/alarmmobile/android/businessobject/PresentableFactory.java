/*
 * Builds device presentables of type D from a source of type S, with or without extra presentation
 * parameters.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public interface PresentableFactory<S, D extends DevicePresentable> {
    D newPresentable(S source);

    D newPresentable(S source, PresentableParams presentableParams);
}
