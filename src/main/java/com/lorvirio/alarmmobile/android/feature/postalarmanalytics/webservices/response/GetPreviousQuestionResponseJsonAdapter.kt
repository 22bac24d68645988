/*
 * Converts between JSON objects and GetPreviousQuestionResponse for Moshi. The constructor fetches
 * one delegate adapter per property type from the supplied Moshi instance, and both directions
 * reuse them. fromJson matches each key against a fixed list of names and decodes its value with
 * the matching delegate into a local. Only after the whole object has been read does it copy those
 * results onto a fresh instance. toJson writes every property back under the same names, and keys
 * outside the list are skipped on reading.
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

/**
 * Moshi adapter for @see [GetPreviousQuestionResponse]
 */
class GetPreviousQuestionResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetPreviousQuestionResponse>() {
    /**
     * Key order here fixes the index that selectName returns and that fromJson's when branches
     * expect; inserting or reordering a name shifts every later index, so both must change
     * together.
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
            "TokenRedirectUrl"
    )
    /**
     * Delegates are looked up once per adapter instance; the last argument only labels the
     * property in Moshi's error messages.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
            Float::class.javaPrimitiveType, emptySet(), "progress")
    private val questionItemAdapter: JsonAdapter<QuestionItem> = moshi.adapter(
            QuestionItem::class.java, emptySet(), "questionItem")
    private val listOfAnswerItemAdapter: JsonAdapter<List<AnswerItem>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, AnswerItem::class.java),
            emptySet(),
            "answerItems")
    /**
     * Shared by surveyId and tokenStatus, since both are read and written as primitive ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(), "surveyId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by errorMessage and urlToken; unlike the primitive delegates, it accepts a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "errorMessage")
    /**
     * The ForceStringToBoolean qualifier makes Moshi look up a different Boolean adapter for
     * Success than the plain one used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()),
            "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetPreviousQuestionResponse)"
    }

    /**
     * Non-null properties are tracked only by their nullable locals. A missing key leaves the
     * local null, so the instance default survives, while an explicit JSON null throws the
     * JsonDataException built by Util.unexpectedNull. Nullable properties also need a ...Set flag,
     * because a null local alone cannot tell a missing key from an explicit null.
     */
    override fun fromJson(reader: JsonReader): GetPreviousQuestionResponse {
        var progress: Float? = null
        var questionItem: QuestionItem? = null
        var answerItems: List<AnswerItem>? = null
        var surveyId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last occurrence in the object wins.
            when (reader.selectName(options)) {
                0 -> {
                    progress = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "progress", "PostAlarmAnalyticsProgress", reader
                    )
                }
                1 -> {
                    questionItem = questionItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "questionItem", "AnalyticsQuestionItem", reader
                    )
                }
                2 -> {
                    answerItems = listOfAnswerItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "answerItems", "AnalyticsAnswerItems", reader
                    )
                }
                3 -> {
                    surveyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "surveyId", "AnalyticsSurveyId", reader
                    )
                }
                4 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader
                    )
                }
                5 -> {
                    errorMessageSet = true
                    errorMessage = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSuccess", "Success", reader
                    )
                }
                7 -> {
                    seamlessLoginDataSet = true
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                }
                8 -> {
                    selectedCustomerPermissionsSet = true
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                }
                9 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tokenStatus", "TokenStatus", reader
                    )
                }
                10 -> {
                    urlTokenSet = true
                    urlToken = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // On an unknown key selectName leaves the name unconsumed, so both the name
                    // and its value must be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"AnalyticsSurveyId": 7, "ErrorMessage": null} sets surveyId to 7 and
        // errorMessage to null, while every other property keeps whatever the no-argument
        // constructor gave it.
        return GetPreviousQuestionResponse().also {
            it.progress = progress ?: it.progress
            it.questionItem = questionItem ?: it.questionItem
            it.answerItems = answerItems ?: it.answerItems
            it.surveyId = surveyId ?: it.surveyId
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            if (errorMessageSet) {
                it.errorMessage = errorMessage
            }
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataSet) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenSet) {
                it.urlToken = urlToken
            }
        }
    }

    /**
     * Writes all eleven keys in the same order as options, nullable ones included; whether a null
     * value is emitted or dropped is left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: GetPreviousQuestionResponse?) {
        // A null response is rejected rather than written as JSON null; callers that need that
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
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
        // The urlToken property goes out under TokenRedirectUrl, the same key fromJson reads it
        // from.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
