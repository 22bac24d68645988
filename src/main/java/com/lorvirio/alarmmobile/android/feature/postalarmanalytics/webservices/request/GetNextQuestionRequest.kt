/*
 * Builds the token-authenticated request that asks the service for the next survey question and
 * turns its JSON reply into a GetNextQuestionResponse. The constructor copies only the non-null
 * fields of NewQuestionRequestParams into post data under fixed key names, so a missing value is
 * left out of the request rather than sent empty. doExtractResponse parses the body stream and
 * closes the response only after parsing.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.NewQuestionRequestParams
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.GetNextQuestionResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import okhttp3.Response

class GetNextQuestionRequest(sid: Int, nextQuestionParams: NewQuestionRequestParams) : BaseTokenRequest<GetNextQuestionResponse>(sid) {

    /**
     * Numeric ids are posted as the toString of their toInt() value, while UserResponse and
     * AlarmTimeStamp are passed through as given.
     */
    init {
        nextQuestionParams.questionId?.let {
            setPostData("QuestionId", it.toInt().toString())
        }

        nextQuestionParams.answerId?.let {
            setPostData("AnswerId", it.toInt().toString())
        }

        nextQuestionParams.userResponse?.let {
            setPostData("UserResponse", it)
        }

        nextQuestionParams.surveyId?.let {
            setPostData("SurveyId", it.toInt().toString())
        }

        nextQuestionParams.alarmId?.let {
            setPostData("AlarmId", it.toInt().toString())
        }

        nextQuestionParams.alarmTimeStamp?.let {
            setPostData("AlarmTimeStamp", it)
        }
    }

    override fun getAction(): String {
        return "GetNextQuestion"
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetNextQuestionResponse? {
        val rawBody = response.body?.byteStream()
        val parser = JSONParser
        val result: GetNextQuestionResponse? = parser.parse(rawBody, getBuildConfigHelper().isDebug)
        // Closed only after parse has read the stream, because closing the Response also
        // closes the body being parsed.
        response.close()
        return result
    }

}
