/*
 * Parses a list of irrigation controllers. Each element named by mListElementName (default "ici")
 * is one entry, and it is parsed by an IrrigationControllerItemParser given the same name. This
 * way both parsers agree on which tag starts an item.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.parser;

import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IrrigationControllerItemListParser extends ArrayListParser<IrrigationControllerItem> {
	private final String mListElementName;

	public IrrigationControllerItemListParser() {
		this.mListElementName = "ici";
	}

	public IrrigationControllerItemListParser(final String listElementName) {
		this.mListElementName = listElementName;
	}

	@Override
	protected String getListElementName() {
		return mListElementName;
	}

	@Override
	protected IrrigationControllerItem doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException {
		// A fresh item parser is made for each element, and it yields null if no tag with that
		// name is met.
		return new IrrigationControllerItemParser(mListElementName).parse(parser);
	}
}
