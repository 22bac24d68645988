/*
 * Builds a token-authenticated JSON request from a quick filter and reads the server's reply into
 * a QuickFilterResponse. The init block copies the filter's fields into post data: id and
 * days-back are skipped when they are -1, the description when it is empty, and categories when
 * the list is empty. doExtractResponse reads the whole body as UTF-8 text, logs it in debug
 * builds, and parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.nio.charset.Charset

open class QuickFilterRequest(tokenType: Int, quickFilter: QuickFilter) : BaseTokenRequest<QuickFilterResponse>(tokenType) {

    companion object {}

    /**
     * Calling this throws AbstractMethodError, so a usable request needs a subclass that overrides
     * it with the action.
     */
    protected override fun getAction(): String = throw AbstractMethodError()

    override fun useJson(): Boolean = true

    init {

        if (quickFilter.id != -1)
            setIntPostData("QuickFilterId", quickFilter.id)

        if (quickFilter.description.isNotEmpty())
            setPostData("Description", quickFilter.description)

        if (quickFilter.daysBack != -1)
            setIntPostData("DaysBack", quickFilter.daysBack)

        // Contact ids are always sent, joined by semicolons: [3, 7] becomes "3;7", and an empty
        // list sends an empty string.
        setPostData("ContactIds", quickFilter.contactIds.joinToString(";"))
        setPostData("HideOtherVideoClips", quickFilter.isHideOtherVideoClips.toString())

        if(quickFilter.categories.isNotEmpty()) {
            val moshi: Moshi = Moshi.Builder().build()
            // The parameterized List type tells Moshi to write each element with the
            // CategoryFilterItem adapter, producing a JSON array string.
            val listMyData: Type = Types.newParameterizedType(MutableList::class.java, CategoryFilterItem::class.java)

            val adapter: JsonAdapter<List<CategoryFilterItem>> = moshi.adapter<List<CategoryFilterItem>>(listMyData)
            val json: String = adapter.toJson(quickFilter.categories)
            setPostData("Categories", json)
        }

        setPostData("ShowOnlyOpenEyeEvents", quickFilter.isShowOnlyOpenEyeEvents.toString())
    }

    override fun doExtractResponse(response: Response) : QuickFilterResponse? {
        val stream = response.body?.byteStream()
        val jsonParser = JSONParser

        val buildType = getBuildConfigHelper().isDebug

        // A null body stream is not checked before it is wrapped here.
        val inputStreamReader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)

        // Reading stops at the end of the stream
        val stringBuilder = StringBuilder()
        try {
            // readLine drops line terminators, so the lines are joined with no separator.
            var streamLine: String? = bufferedReader.readLine()

            while (streamLine!=null) {
                stringBuilder.append(streamLine)
                streamLine = bufferedReader.readLine()
            }
        } finally {
            stream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }

        val receivedJson: String = stringBuilder.toString()

        if (buildType)
            BaseLogger.pi(receivedJson)

        // The response is closed only after a successful parse, so a parse exception skips this
        // close.
        val quickFilterResponse: QuickFilterResponse? =
            jsonParser.moshi.adapter(QuickFilterResponse::class.java).fromJson(receivedJson)
        response.close()

        return quickFilterResponse
    }
}
