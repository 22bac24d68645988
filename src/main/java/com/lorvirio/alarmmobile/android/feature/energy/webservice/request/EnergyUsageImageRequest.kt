/*
 * Builds the GetEnergyUsageGraph call for one device and turns its reply into a
 * GetEnergyUsageImageResponse. The constructor writes every parameter into the post data.
 * addRawBytesToResponse later parses the JSON part of the reply, keeps only the legend and token
 * status from it, and attaches either the light or the dark image bytes held by the base request.
 * cacheRequest writes image bytes to a file whose name is built from the same parameters, unless
 * setCached(true) was called first.
 */
package com.lorvirio.alarmmobile.android.feature.energy.webservice.request

import com.lorvirio.alarmmobile.android.feature.energy.webservice.response.GetEnergyUsageImageResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseRawBytesMultipleImagesRequest
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/**
 * Takes all its inputs at construction; the customer id is also handed to the base request.
 */
class EnergyUsageImageRequest(val energyUsageImageRequestParams: EnergyUsageImageRequestParams) : BaseRawBytesMultipleImagesRequest<GetEnergyUsageImageResponse>(energyUsageImageRequestParams.customerId) {

    /**
     * When true, cacheRequest writes nothing; it starts false, so bytes are written unless
     * setCached(true) is called.
     */
    private var cached = false

    /**
     * Has effect only if called before cacheRequest runs.
     */
    fun setCached(cached: Boolean) {
        this.cached = cached
    }

    override fun getAction(): String {
        return "GetEnergyUsageGraph"
    }

    /**
     * Runs at construction, so a null timeZone throws NullPointerException here, while a null
     * compareDates is posted as an empty value.
     */
    init {
        setPostData("DeviceId", energyUsageImageRequestParams.deviceId.toString())
        setPostData("H", energyUsageImageRequestParams.height.toString())
        setPostData("W", energyUsageImageRequestParams.width.toString())
        setPostData("tz", energyUsageImageRequestParams.timeZone!!)
        setPostData("start", energyUsageImageRequestParams.start)
        setPostData("end", energyUsageImageRequestParams.endDate)
        setPostData("compareDates", energyUsageImageRequestParams.compareDates ?: "")
    }

    override fun addRawBytesToResponse(newInputStream: InputStream): GetEnergyUsageImageResponse {
        JSONParser.let { parser ->
            val debugging = getBuildConfigHelper().isDebug
            val inputReader: Reader = InputStreamReader(newInputStream, Charset.forName("UTF-8"))
            val bufferedReader = BufferedReader(inputReader)
            val builder = StringBuilder()
            // Reading stops at the end of the stream
            while (true) {
                val line = bufferedReader.readLine()
                // Reading stops at the end of the stream. Lines are joined with no separator, so
                // the JSON must not depend on its line breaks.
                if (line == null) {
                    break
                }
                builder.append(line)
            }
            newInputStream.close()
            inputReader.close()
            bufferedReader.close()
            val data = builder.toString()
            // The whole body is logged only when the build config helper reports a debug build.
            if (debugging) {
                BaseLogger.pi(data)
            }
            // Holds the parsed response object, not an adapter; it is null if the body is the JSON
            // literal null, and malformed JSON throws from here.
            val jsonAdapter = parser.moshi.adapter(GetEnergyUsageImageResponse::class.java).fromJson(data)

            // A fresh response is built so the transient image bytes can be set; of the parsed
            // fields only legend and tokenStatus are copied, and the rest keep their defaults.
            return GetEnergyUsageImageResponse().apply {
                val context = energyUsageImageRequestParams.context
                // Dark bytes are chosen only when a context is present and dark theme is active;
                // with a null context the light bytes are returned.
                this.rawBytes = if (context != null && DarkThemeUtils.isDarkThemeActive(context))
                    this@EnergyUsageImageRequest.rawBytesDark else this@EnergyUsageImageRequest.rawBytes

                if (jsonAdapter != null) {
                    legend = jsonAdapter.legend
                    this.tokenStatus = jsonAdapter.tokenStatus
                }
            }
        }
    }

    /**
     * FileOutputStream replaces any existing file of the same name, use closes it even when
     * writing fails, and an IOException is logged and not rethrown.
     */
    override fun cacheRequest(rawBytes: ByteArray) {
        if (!this.cached) {
            try {
                // cacheFile joins cacheDir with a name such as
                // EnergyUsage_12_34_10-30_11-45_200x300 for customer 12, device 34, start 10:30,
                // end 11:45, no compareDates, height 200 and width 300; a non-null compareDates
                // adds one more dash-converted segment before the size.
                FileOutputStream(cacheFile).use { fos ->
                    fos.write(rawBytes)
                    fos.flush()
                }
                BaseLogger.i("New cache file created: $cacheFileName")
            } catch (e: IOException) {
                BaseLogger.e(e.message)
            }
        }
    }

    /**
     * Getter for the media cache file.
     */
    val cacheFile: File
        get() = File(energyUsageImageRequestParams.cacheDir, cacheFileName)

    /**
     * Getter for the media cache filename.
     */
    private val cacheFileName: String
        get() = "EnergyUsage_" + // Customer Id
                energyUsageImageRequestParams.customerId.toString() +
                "_" +
                // Device Id
                energyUsageImageRequestParams.deviceId.toString() +
                "_" + // Start Date
                replaceColonsWithDashes(energyUsageImageRequestParams.start) +
                "_" + // End Date
                replaceColonsWithDashes(energyUsageImageRequestParams.endDate) +
                (if (energyUsageImageRequestParams.compareDates == null)
                    ""
                else
                    "_" + replaceColonsWithDashes(energyUsageImageRequestParams.compareDates)) +
                "_" + // Height x Width
                energyUsageImageRequestParams.height.toString() + "x" + energyUsageImageRequestParams.width.toString()

    /**
     * Fixed to true for every instance of this request.
     */
    override fun useJson(): Boolean {
        return true
    }

    /**
     * Replace colons in string with dashes.
     *
     * @param dateString String to replace colons in
     * @return String with replaced dashes
     */
    private fun replaceColonsWithDashes(dateString: String): String {
        // Every colon becomes a dash, so 10:30 gives 10-30; each date segment of the cache file
        // name passes through here.
        return dateString.replace(":", "-")
    }

    companion object
}
