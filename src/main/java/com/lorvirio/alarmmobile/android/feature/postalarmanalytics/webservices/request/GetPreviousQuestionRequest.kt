/*
 * Requests the previous survey question for a given survey and question, and parses the JSON reply
 * into GetPreviousQuestionResponse. Only SurveyId and QuestionId are posted; the other fields of
 * NewQuestionRequestParams are not used.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.NewQuestionRequestParams
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.GetPreviousQuestionResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import okhttp3.Response

class GetPreviousQuestionRequest(sid: Int, previousQuestionParams: NewQuestionRequestParams) : BaseTokenRequest<GetPreviousQuestionResponse>(sid) {

    init {
        // Both keys are set every time from the plain toString of each value, without the toInt()
        // step or the null checks used for the next-question request.
        setPostData("SurveyId", previousQuestionParams.surveyId.toString())
        setPostData("QuestionId", previousQuestionParams.questionId.toString())
    }

    override fun getAction(): String {
        return "GetPreviousQuestion"
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetPreviousQuestionResponse? {
        val rawBody = response.body?.byteStream()
        val parser = JSONParser
        val result: GetPreviousQuestionResponse? = parser.parse(rawBody, getBuildConfigHelper().isDebug)
        response.close()
        return result
    }

}
