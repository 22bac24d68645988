/*
 * A polling view bound to a DevicePresentableStateAdapter. It accepts the seek bar change listener
 * that SeekBarDeviceStateAdapter installs in its constructor.
 */
package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.view.PollingView;
import com.lorvirio.alarmmobile.commonui.view.adapter.AdapterView;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;

public interface SeekBarDeviceView<D extends DevicePresentable> extends PollingView, AdapterView<DevicePresentableStateAdapter>{

    void setSeekBarChangeListener(SeekBarDeviceStateAdapter.SeekBarChangeListener<D> seekBarChangeListener);
}
