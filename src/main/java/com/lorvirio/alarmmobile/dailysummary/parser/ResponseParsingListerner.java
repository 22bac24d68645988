/*
 * Receives the outcome of a ResponseParserTask: the parsed response, or the exception that stopped
 * parsing.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;

public interface ResponseParsingListerner {

    void onResult(DSResponse dsResponse);

    void onError(Exception exception);

}
