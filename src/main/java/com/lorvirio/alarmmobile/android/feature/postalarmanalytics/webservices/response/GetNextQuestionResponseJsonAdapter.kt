/*
 * Converts GetNextQuestionResponse to and from a JSON object using the same eleven keys, child
 * adapters and null rules as BaseQuestionResponseJsonAdapter; it differs only in the class it
 * builds and names. fromJson walks the keys through the options table and stores each recognised
 * value in a local. It then copies those locals onto a newly constructed instance. toJson emits
 * the same keys in table order, so the two methods stay symmetric as long as both lists change
 * together.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.QuestionItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetNextQuestionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetNextQuestionResponse>() {
    /**
     * selectName returns the position of the matching name here, and that position selects the
     * when branch. For example, "TokenStatus" is 9 and fills tokenStatus, while "TokenRedirectUrl"
     * is 10 and fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "PostAlarmAnalyticsProgress",
        "AnalyticsQuestionItem",
        "AnalyticsAnswerItems",
        "AnalyticsSurveyId",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl",
    )

    /**
     * All child adapters come from the injected Moshi when this adapter is constructed, so a type
     * with no available adapter fails here rather than at parse time.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "progress"
    )

    private val questionItemAdapter: JsonAdapter<QuestionItem?> = moshi.adapter(
        QuestionItem::class.java,
        emptySet(),
        "questionItem"
    )

    private val listOfAnswerItemAdapter: JsonAdapter<List<AnswerItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AnswerItem::class.java
        ),
        emptySet(),
        "answerItems"
    )

    /**
     * One adapter covers both AnalyticsSurveyId and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "surveyId"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "didSeamlesslyLogin"
    )

    /**
     * One adapter covers both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorMessage"
    )

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is read and written by
     * whatever adapter is registered for that qualifier, not the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        setOf(ForceStringToBoolean()),
        "isSuccess",
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
        SeamlessLoginData::class.java,
        emptySet(),
        "seamlessLoginData",
    )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
        CustomerPermissionItem::class.java,
        emptySet(),
        "selectedCustomerPermissions",
    )

    /**
     * 45 = 21 for the prefix + 23 for the class name + 1 for the closing parenthesis, so the
     * builder never has to grow.
     */
    override fun toString(): String = StringBuilder(45)
        .append("GeneratedJsonAdapter(")
        .append("GetNextQuestionResponse")
        .append(')')
        .toString()

    /**
     * Unknown keys are ignored and duplicates keep the last occurrence. An empty object yields an
     * instance holding only its defaults.
     */
    override fun fromJson(reader: JsonReader): GetNextQuestionResponse {
        var progress: Float? = null
        var questionItem: QuestionItem? = null
        var answerItems: List<AnswerItem>? = null
        var surveyId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Each nullable property has a paired flag that records presence, since the value itself
        // may legitimately be null.
        var isErrorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isUrlTokenSet = false
        // beginObject throws if the next token is not an object, so an array or primitive at this
        // position fails immediately.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from a non-nullable key raises unexpectedNull with both the property and
                // JSON names; for example, "PostAlarmAnalyticsProgress": null is reported against
                // progress.
                0 -> progress = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "progress",
                        "PostAlarmAnalyticsProgress",
                        reader
                    )
                1 -> questionItem = questionItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "questionItem",
                        "AnalyticsQuestionItem",
                        reader
                    )
                2 -> answerItems = listOfAnswerItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "answerItems",
                        "AnalyticsAnswerItems",
                        reader
                    )
                3 -> surveyId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "surveyId",
                        "AnalyticsSurveyId",
                        reader
                    )
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader
                    )
                // For a nullable key, the value is stored as read, even when null, and the flag is
                // set so the null is applied below.
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageSet = true
                }
                6 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader
                    )
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsSet = true
                }
                9 -> tokenStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader
                    )
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the value, nested structures included. selectName left
                    // the unmatched name unread, which is why skipName runs first.
                    reader.skipValue()
                }
            }
        }
        // Called once hasNext is false, closing the object this call opened.
        reader.endObject()
        // Properties are assigned after construction, so they must be mutable and the no-argument
        // constructor supplies the defaults; each ?: keeps a default when its key was missing.
        return GetNextQuestionResponse().apply {
            this.progress = progress ?: this.progress
            this.questionItem = questionItem ?: this.questionItem
            this.answerItems = answerItems ?: this.answerItems
            this.surveyId = surveyId ?: this.surveyId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Applied only when the key appeared, so an explicit null replaces the default but an
            // absent key does not.
            if (isErrorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (isSeamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (isSelectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            // tokenStatus uses the same non-null fallback as surveyId; the two keys share one Int
            // adapter.
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (isUrlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * Never accepts null. Writes all eleven names in fixed order, taking each value straight from
     * the instance.
     */
    override fun toJson(writer: JsonWriter, value: GetNextQuestionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PostAlarmAnalyticsProgress")
        floatAdapter.toJson(writer, value.progress)
        writer.name("AnalyticsQuestionItem")
        questionItemAdapter.toJson(writer, value.questionItem)
        writer.name("AnalyticsAnswerItems")
        listOfAnswerItemAdapter.toJson(writer, value.answerItems)
        writer.name("AnalyticsSurveyId")
        intAdapter.toJson(writer, value.surveyId)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
