/*
 * Maps KbResponse to and from a JSON object with seven keys, reading and writing the parent
 * article under "parentArticleLink". Each key's index in options selects a when branch and a
 * delegate adapter obtained from moshi, and the four string fields share stringAdapter. fromJson
 * clears one mask bit per key seen and calls the primary constructor only when all seven were
 * seen; otherwise it uses a cached default-arguments constructor. allArticles is neither read nor
 * written, because KbResponse's init rebuilds it from parentArticle and relatedArticles.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.RelatedArticle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KbResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<KbResponse>() {
  /**
   * The key order here fixes the index that selectName returns, so it must match when branches 0
   * to 6 and mask bits 0 to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("summaryContent",
      "parentArticleLink", "navLink", "articleGuid", "interactionId", "relatedArticles",
      "errorResponse")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "summaryContent")

  /**
   * parentArticle is the only nullable property, so a JSON null for it is accepted instead of
   * raising an error.
   */
  private val nullableRelatedArticleAdapter: JsonAdapter<RelatedArticle> =
      moshi.adapter(RelatedArticle::class.java, emptySet(), "parentArticle")

  private val listOfRelatedArticleAdapter: JsonAdapter<List<RelatedArticle>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RelatedArticle::class.java),
      emptySet(), "relatedArticles")

  private val errorResponseAdapter: JsonAdapter<ErrorResponse> =
      moshi.adapter(ErrorResponse::class.java, emptySet(), "errorResponse")

  @Volatile
  private var constructorRef: Constructor<KbResponse>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("KbResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): KbResponse {
    var summaryContent: String? = null
    var parentArticle: RelatedArticle? = null
    var navLink: String? = null
    var articleGuid: String? = null
    var interactionId: String? = null
    var relatedArticles: List<RelatedArticle>? = null
    var errorResponse: ErrorResponse? = null
    // Bit n stays set until the property for option n has been read, so -1 means nothing read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for any non-null property throws the exception built by
        // Util.unexpectedNull, naming the property and the reader's path.
        0 -> {
          // summaryContent was declared non-null so we can expect a value.
          summaryContent = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "summaryContent", "summaryContent", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null still clears bit 1, so an explicit null and an absent key both end as a
          // null parentArticle.
          parentArticle = this.nullableRelatedArticleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // navLink was declared non-null so we can expect a value.
          navLink = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("navLink",
              "navLink", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // articleGuid was declared non-null so we can expect a value.
          articleGuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "articleGuid", "articleGuid", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // interactionId was declared non-null so we can expect a value.
          interactionId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "interactionId", "interactionId", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // relatedArticles was declared non-null so we can expect a value.
          relatedArticles = this.listOfRelatedArticleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("relatedArticles", "relatedArticles", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // errorResponse was declared non-null so we can expect a value.
          errorResponse = this.errorResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("errorResponse", "errorResponse", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, nested objects included, are skipped, so extra fields
          // do not fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all seven low bits gives 0xffffff80. Example: a body with only summaryContent and
    // navLink clears bits 0 and 2, giving 0xfffffffa. The else branch then runs, and the
    // constructor fills the other five properties from their defaults.
    return if (mask0 == 0xffffff80.toInt()) {
      KbResponse(
          summaryContent = summaryContent!!,
          parentArticle = parentArticle,
          navLink = navLink!!,
          articleGuid = articleGuid!!,
          interactionId = interactionId!!,
          relatedArticles = relatedArticles!!,
          errorResponse = errorResponse!!
      )
    } else {
      // The signature is the seven properties followed by the mask int and the marker. A null
      // passed for an unread property is replaced by its default wherever its bit is still set.
      val localConstructor: Constructor<KbResponse> = this.constructorRef ?:
          KbResponse::class.java.getDeclaredConstructor(String::class.java, RelatedArticle::class.java, String::class.java,
              String::class.java, String::class.java, List::class.java, ErrorResponse::class.java, Int::class.javaPrimitiveType, 
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          summaryContent,
          parentArticle,
          navLink,
          articleGuid,
          interactionId,
          relatedArticles,
          errorResponse,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: KbResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summaryContent")
    this.stringAdapter.toJson(writer, value.summaryContent)
    writer.name("parentArticleLink")
    // Written under the same parentArticleLink key that fromJson reads, so a round trip keeps the
    // parent article.
    this.nullableRelatedArticleAdapter.toJson(writer, value.parentArticle)
    writer.name("navLink")
    this.stringAdapter.toJson(writer, value.navLink)
    writer.name("articleGuid")
    this.stringAdapter.toJson(writer, value.articleGuid)
    writer.name("interactionId")
    this.stringAdapter.toJson(writer, value.interactionId)
    writer.name("relatedArticles")
    this.listOfRelatedArticleAdapter.toJson(writer, value.relatedArticles)
    writer.name("errorResponse")
    this.errorResponseAdapter.toJson(writer, value.errorResponse)
    writer.endObject()
  }
}
