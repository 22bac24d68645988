package com.lorvirio.alarmmobile.android.feature.dashboard.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

public class GenericButtonResourcesCollection extends ButtonResourceCollection
{
   /**
     * Default cancel/confirm button set.
     */
    public GenericButtonResourcesCollection(Context context)
    {
      // Two slots: index 0 is cancel and index 1 is confirm. Both show no glyph.
      super(2);
      int glyphNone = GlyphConstants.NONE_GLYPH;
      putResTuple(0, new CommandControlResTuple(glyphNone,
          glyphNone,
          ContextCompat.getColor(context, R.color.white),
          ContextCompat.getColor(context, R.color.default_device_dialog_disabled_color),
          context.getString(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel),
          0,
          ContextCompat.getColor(context, R.color.peacock_blue),
          ContextCompat.getColor(context, R.color.white)));

      // The confirm label comes from the app's own string resources, so com.lorvirio.alarmmobile.commonui.R.string is fully
      // qualified here to avoid the commonui import. Confirm swaps the white and peacock blue used
      // by cancel.
      putResTuple(1, new CommandControlResTuple(glyphNone,
          glyphNone,
          ContextCompat.getColor(context, R.color.peacock_blue),
          ContextCompat.getColor(context, R.color.default_device_dialog_disabled_color),
          context.getString(com.lorvirio.alarmmobile.android.R.string.text_confirm),
          2,
          ContextCompat.getColor(context, R.color.white),
          ContextCompat.getColor(context, R.color.white)));
    }
}
