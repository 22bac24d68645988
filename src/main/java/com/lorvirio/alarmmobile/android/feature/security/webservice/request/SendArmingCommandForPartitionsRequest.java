/*
 * Builds the "SendArmingCommandForPartitions" token request, carrying partition IDs, a target
 * arming state, arming options and two sensor lists. The reply is parsed by a new
 * SendArmingCommandForPartitionsResponseParser. The two shorter constructors chain into the
 * six-argument one, filling in an empty option set and empty sensor strings, so every request
 * carries the same six post values.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingOptionEnumUtilsKt;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.SendArmingCommandForPartitionsResponseParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.SendArmingCommandForPartitionsResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SendArmingCommandForPartitionsRequest extends BaseTokenRequest<SendArmingCommandForPartitionsResponse> {

    public SendArmingCommandForPartitionsRequest(int applicationId, List<Integer> partitionIds, ArmingStateEnum armingState) {
        // A new HashSet gives the serializer an empty set rather than null, and the two empty
        // strings leave both sensor lists empty.
        this(applicationId, partitionIds, armingState, new HashSet<>(), "", "");
    }

    public SendArmingCommandForPartitionsRequest(int applicationId, List<Integer> partitionIds, ArmingStateEnum armingState, Set<ArmingOptionEnum> armingOptions) {
        this(applicationId, partitionIds, armingState, armingOptions, "", "");
    }

    public SendArmingCommandForPartitionsRequest(int applicationId, List<Integer> partitionIds, ArmingStateEnum armingState, Set<ArmingOptionEnum> armingOptions, String sensorsToBypass, String sensorsToUnbypass) {
        super(applicationId);

        setPostData("Partitions", StringUtils.buildIntegerList(partitionIds));
        // The state is sent as its numeric getValue, not its name, so a null state throws
        // NullPointerException here.
        setPostData("ArmingState", Integer.toString(armingState.getValue()));
        // This flag is fixed at true for every request this class builds.
        setPostData("AddToPendingCommands", Boolean.toString(true));
        setPostData("ArmingOptions", ArmingOptionEnumUtilsKt.serializeArmingOptionsToString(armingOptions));
        // Both sensor strings are passed through exactly as the caller gave them, with no checking
        // or formatting here.
        setPostData("SensorsToBypassList", sensorsToBypass);
        setPostData("SensorsToUnbypassList", sensorsToUnbypass);
    }

    @Override
    protected String getAction() {
        return "SendArmingCommandForPartitions";
    }

    @Override
    protected SendArmingCommandForPartitionsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new SendArmingCommandForPartitionsResponseParser().parse(parser);
    }
}
