/*
 * Tells RecyclerView's DiffUtil how the configure-camera list changed. Rows are one header, then
 * one row per camera, then one footer. Item identity compares camera identifiers. Content equality
 * uses equals for camera rows, the caller's flags for the footer, and the header flag together
 * with per-camera status checks for the header.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;

import java.util.List;

public class ConfigureCameraDiffCallback extends DiffUtil.Callback {

    private final List<SharedInstallingCamera> mOldCameras;
    private final List<SharedInstallingCamera> mNewCameras;
    /**
     * Set by the caller, since this callback cannot see what the header and footer rows show.
     */
    private final boolean mAreHeadersTheSame;
    private final boolean mAreFootersTheSame;

    public ConfigureCameraDiffCallback(List<SharedInstallingCamera> oldCameras,
                                       List<SharedInstallingCamera> newCameras,
                                       boolean areHeadersTheSame,
                                       boolean areFootersTheSame) {
        this.mOldCameras = oldCameras;
        this.mNewCameras = newCameras;
        this.mAreHeadersTheSame = areHeadersTheSame;
        this.mAreFootersTheSame = areFootersTheSame;
    }


    @Override
    public int getOldListSize() {
        // Adds two rows for the header and footer; for example, 3 cameras make 5 adapter rows.
        return mOldCameras.size() + 2;
    }

    @Override
    public int getNewListSize() {
        return mNewCameras.size() + 2;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The header and footer are single fixed rows, so each only matches its own counterpart.
        if (oldItemPosition == 0 || newItemPosition == 0) {
            return oldItemPosition == newItemPosition;
        }

        // If either side is the footer, both must be. For example, 3 old cameras put the old
        // footer at 4, and 2 new cameras put the new footer at 3, so (4, 3) is true while (3, 3)
        // is false.
        if (oldItemPosition == getOldListSize() - 1 || newItemPosition == getNewListSize() - 1) {
            return oldItemPosition == getOldListSize() - 1 && newItemPosition == getNewListSize() - 1;
        }

        // Camera rows match by identifier alone, so a camera that changes state keeps its row and
        // is checked in areContentsTheSame.
        return mOldCameras.get(convertAdapterPositionToListPosition(oldItemPosition)).getIdentifier()
                .equals(mNewCameras.get(convertAdapterPositionToListPosition(newItemPosition)).getIdentifier());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition == 0) {
            if (!mAreHeadersTheSame) {
                return false;
            } else {
                // Even when the caller says the headers match, the header redraws if any camera at
                // the same index changed its post-installation or error flag, since those feed the
                // header.
                for (int i = 0; i < mNewCameras.size(); i++) {
                    SharedInstallingCamera oldCamera = mOldCameras.get(i);
                    SharedInstallingCamera newCamera = mNewCameras.get(i);

                    if (oldCamera.isPostInstallationComplete() != newCamera.isPostInstallationComplete()) {
                        return false;
                    } else if (oldCamera.isErrorState() != newCamera.isErrorState()) {
                        return false;
                    }
                }

                return true;
            }
        }

        if (oldItemPosition == getOldListSize() - 1) {
            return mAreFootersTheSame;
        }

        // Checks camera rows with SharedInstallingCamera.equals.
        return mOldCameras.get(convertAdapterPositionToListPosition(oldItemPosition))
                .equals(mNewCameras.get(convertAdapterPositionToListPosition(newItemPosition)));
    }

    /**
     * Subtracts one for the header row: adapter position 1 is camera 0.
     */
    private int convertAdapterPositionToListPosition(int listPosition) {
        return listPosition - 1;
    }
}
