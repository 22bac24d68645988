/*
 * Models a camera group that is either a single camera or a grid sub-group, with a builder that
 * turns batches of cameras into grid sub-groups. The identifier is a "grid:" or "single:" prefix
 * followed by each member's identifier in order. The builder reuses one list, and createGroup
 * empties that list after each group it makes.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import java.util.ArrayList;
import java.util.List;

public class BoundedCameraGroupModel extends CameraGroupModel {

    public BoundedCameraGroupModel(final CameraMemberModel camera, final boolean isGridViewSubGroup) {
        super();
        // Adds the one camera through addMember; group id and name are not set here.
        super.addMember(camera);
        mIsGridViewSubGroup = isGridViewSubGroup;
    }

    BoundedCameraGroupModel(final long id,
                            final String cameraGroupName,
                            final List<CameraMemberModel> cameraMemberModels,
                            final boolean isGridViewSubGroup) {
        super();
        // Members are added one by one instead of keeping the passed list, which is why the
        // builder can clear its list right after createGroup.
        for (CameraMemberModel camera : cameraMemberModels) {
            super.addMember(camera);
        }
        setGroupId(id);
        setGroupName(cameraGroupName);
        mIsGridViewSubGroup = isGridViewSubGroup;
    }

    public static String getIdentifierFromMacAddress(final String cameraMacAddress) {
        // Matches getIdentifier for a non-grid group whose only member's identifier is that
        // address; "AA" gives "single:AA".
        return "single:" + cameraMacAddress;
    }

    @Override
    public String getIdentifier() {
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append(mIsGridViewSubGroup ? "grid:" : "single:");

        // No separator is added: members "a" and "b" in a grid group give "grid:ab".
        for (CameraMemberModel cameraMemberModel : getAllMembers()) {
            stringBuilder.append(cameraMemberModel.getIdentifier());
        }

        return stringBuilder.toString();
    }

    @Override
    public boolean isGridViewSubGroup() {
        return mIsGridViewSubGroup;
    }

    public static class BoundedCameraGroupBuilder {
        String mmGroupName;
        long mmGroupId;

        List<CameraMemberModel> mmMembers;


        public BoundedCameraGroupBuilder(final long id, final String groupName) {
            mmMembers = new ArrayList<>(4);
            mmGroupName = groupName;
            mmGroupId = id;
        }

        public BoundedCameraGroupBuilder addMember(final CameraMemberModel member) {
            mmMembers.add(member);
            return this;
        }

        // A grid group holds at most four cameras
        boolean reachedMaxMemberCount() {
            // True only at exactly four; addMember itself does not limit the count.
            return mmMembers.size() == 4;
        }

        boolean hasMembers() {
            return !mmMembers.isEmpty();
        }

        public BoundedCameraGroupModel createGroup() {
            // Every group from one builder shares its id and name and is always marked as a grid
            // sub-group.
            final BoundedCameraGroupModel newGroup =
                    new BoundedCameraGroupModel(mmGroupId, mmGroupName, mmMembers, true);

            //Clear members for next group to be created
            mmMembers.clear();

            return newGroup;
        }

    }

    private final boolean mIsGridViewSubGroup;

}
