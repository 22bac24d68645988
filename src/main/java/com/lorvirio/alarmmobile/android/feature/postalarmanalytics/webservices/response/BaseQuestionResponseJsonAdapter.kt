/*
 * Converts between a JSON object and BaseQuestionResponse with Moshi, tying each of eleven fixed
 * JSON keys to one property. The options table and the when branches in fromJson share positions,
 * so the index that selectName returns picks the branch. toJson writes the same keys back in the
 * same order. Reading builds a default instance first and then overwrites only what the JSON
 * supplied, so absent keys keep the constructor's defaults. Non-nullable keys reject JSON null,
 * while the nullable ones track whether the key appeared at all.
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

class BaseQuestionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BaseQuestionResponse>() {
    /**
     * Each name's position is its selectName index; for example "AnalyticsSurveyId" is 3 and goes
     * to surveyId. Inserting or reordering a name here must be matched in the when branches of
     * fromJson.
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
     * Each child adapter is looked up once, when this adapter is built; the third argument is only
     * a field label used if the lookup fails.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "progress",
    )

    private val questionItemAdapter: JsonAdapter<QuestionItem?> = moshi.adapter(
        QuestionItem::class.java,
        emptySet(),
        "questionItem",
    )

    private val listOfAnswerItemAdapter: JsonAdapter<List<AnswerItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AnswerItem::class.java,
        ),
        emptySet(),
        "answerItems",
    )

    /**
     * Shared by surveyId and tokenStatus; the "surveyId" label only names the field in lookup
     * errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "surveyId",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "didSeamlesslyLogin",
    )

    /**
     * Also reused for the TokenRedirectUrl key, which fills urlToken.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorMessage",
    )

    /**
     * This is a boolean adapter chosen by the ForceStringToBoolean qualifier and used only for the
     * Success key. Construction fails if the Moshi instance has no adapter for that qualifier.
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
     * The capacity of 42 is the exact result length: 21 characters of prefix, 20 of the type name
     * and one closing parenthesis.
     */
    override fun toString(): String = StringBuilder(42)
        .append("GeneratedJsonAdapter(")
        .append("BaseQuestionResponse")
        .append(')')
        .toString()

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, and a later null
     * for a nullable key clears it.
     */
    override fun fromJson(reader: JsonReader): BaseQuestionResponse {
        // Locals stay null until their key is seen, which is how the build step below tells an
        // absent key from a present one.
        var progress: Float? = null
        var questionItem: QuestionItem? = null
        var answerItems: List<AnswerItem>? = null
        var surveyId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The isXSet flags exist only for nullable properties, where null cannot mean absent. An
        // explicit JSON null sets the property to null, while a missing key leaves the default.
        var isErrorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isUrlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the adapter yields null for a required key, unexpectedNull reports both the
                // Kotlin property and the JSON key, instead of silently keeping the default.
                0 -> progress = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("progress", "PostAlarmAnalyticsProgress", reader)
                1 -> questionItem = questionItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("questionItem", "AnalyticsQuestionItem", reader)
                2 -> answerItems = listOfAnswerItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("answerItems", "AnalyticsAnswerItems", reader)
                3 -> surveyId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("surveyId", "AnalyticsSurveyId", reader)
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageSet = true
                }
                6 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsSet = true
                }
                9 -> tokenStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenSet = true
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so it must be skipped before its
                    // value; skipValue then consumes the value, nested objects or arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A fresh instance supplies the defaults, and each ?: falls back to the property's current
        // value when the key was absent. For example, JSON without AnalyticsSurveyId leaves
        // surveyId as the constructor set it.
        return BaseQuestionResponse().apply {
            this.progress = progress ?: this.progress
            this.questionItem = questionItem ?: this.questionItem
            this.answerItems = answerItems ?: this.answerItems
            this.surveyId = surveyId ?: this.surveyId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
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
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (isUrlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * Writes all eleven keys unconditionally, in options order, so every key fromJson reads is
     * emitted. A null value is rejected here, and callers that need null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: BaseQuestionResponse?) {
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
