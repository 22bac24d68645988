/*
 * Builds and caches the dashboard background colors and radial-gradient drawables for the
 * disarmed, armed and alarm states. Each state getter resolves its color resource ids once, then
 * passes the colors to getBackgroundGradientPaintDrawable, which keeps one PaintDrawable per color
 * sequence in a static map. All caches are static; purgeCachedDrawables resets the drawables but
 * not the color arrays.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util;

import android.content.Context;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.ColorResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdtColorResourceUtils extends ColorResourceUtils
{
  /**
   * Each state lists three colors to match the three stops, since RadialGradient needs color and
   * stop arrays of equal length.
   */
  private static final int[] BACKGROUND_COLOR_RESOURCES_DISARMED = new int[]{R.color.adt_dashboard_background_disarmed_green, R.color.adt_dashboard_background_disarmed_light_blue, R.color.adt_dashboard_background_dark_blue};
  private static final int[] BACKGROUND_COLOR_RESOURCES_ARMED = new int[]{R.color.adt_dashboard_background_armed_blue, R.color.adt_dashboard_background_armed_light_blue, R.color.adt_dashboard_background_dark_blue};
  private static final int[] BACKGROUND_COLOR_RESOURCES_ALARM = new int[]{R.color.carnation, R.color.brick_red, R.color.monarch};
  /**
   * Stops are fractions of the radius: first color at the center, second at 60%, third at the
   * edge, and CLAMP keeps the third color beyond it.
   */
  private static final float[] TRI_COLOR_GRADIENT_STOPS = new float[]{0.0f, 0.6f, 1.0f};

  private static int[] sAdtBackgroundDisarmedColors;
  private static int[] sAdtBackgroundArmedColors;
  private static int[] sAdtBackgroundAlarmColors;

  /**
   * Keyed by the color list, compared by content, so calls with the same colors in the same order
   * share one drawable.
   */
  private static Map<List<Integer>, PaintDrawable> sGradientDrawables;
  private static PaintDrawable sAlarmedGradient;
  private static PaintDrawable sArmedGradient;
  private static PaintDrawable sDisarmedGradient;

  public static int[] getAdtBackgroundDisarmedColors(Context context)
  {
    // Resolved with the first caller's Context and then returned as the same array on every later
    // call.
    if(sAdtBackgroundDisarmedColors == null)
    {
      sAdtBackgroundDisarmedColors = getColorsFromResIds(BACKGROUND_COLOR_RESOURCES_DISARMED, context);
    }

    return sAdtBackgroundDisarmedColors;
  }

  public static int[] getAdtBackgroundArmedColors(Context context)
  {
    if(sAdtBackgroundArmedColors == null)
    {
      sAdtBackgroundArmedColors = getColorsFromResIds(BACKGROUND_COLOR_RESOURCES_ARMED, context);
    }

    return sAdtBackgroundArmedColors;
  }

  public static int[] getAdtBackgroundAlarmColors(Context context)
  {
    if(sAdtBackgroundAlarmColors == null)
    {
      sAdtBackgroundAlarmColors = getColorsFromResIds(BACKGROUND_COLOR_RESOURCES_ALARM, context);
    }

    return sAdtBackgroundAlarmColors;
  }

  public static PaintDrawable getAlarmedGradient(final View view)
  {
    // Both this field and the map hold the same instance, so passing the alarm colors to
    // getBackgroundGradientPaintDrawable returns this drawable too.
    if(sAlarmedGradient == null)
    {
      sAlarmedGradient = getBackgroundGradientPaintDrawable(view, getAdtBackgroundAlarmColors(view.getContext()));
    }

    return sAlarmedGradient;
  }

  public static PaintDrawable getArmedGradient(final View view)
  {
    if(sArmedGradient == null)
    {
      sArmedGradient = getBackgroundGradientPaintDrawable(view, getAdtBackgroundArmedColors(view.getContext()));
    }

    return sArmedGradient;
  }

  public static PaintDrawable getDisarmedGradient(final View view)
  {
    if(sDisarmedGradient == null)
    {
      sDisarmedGradient = getBackgroundGradientPaintDrawable(view, getAdtBackgroundDisarmedColors(view.getContext()));
    }

    return sDisarmedGradient;
  }

  public static void purgeCachedDrawables()
  {
    // After this, the next getter call builds a new drawable bound to the view it is given.
    if(sGradientDrawables != null)
    {
      sGradientDrawables.clear();
      sGradientDrawables = null;
    }

    sAlarmedGradient = null;
    sArmedGradient = null;
    sDisarmedGradient = null;
  }

  public static PaintDrawable getBackgroundGradientPaintDrawable(final View view, final int[] colors)
  {
    // Boxing the ints into a list gives the map key value equality, which an int[] key would not
    // have.
    List<Integer> drawableKey = new ArrayList<>();
    for(int colorInt : colors)
    {
      drawableKey.add(colorInt);
    }

    if (sGradientDrawables == null)
    {
      sGradientDrawables = new HashMap<>();
    }
    else
    {
      if(sGradientDrawables.containsKey(drawableKey))
      {
        return sGradientDrawables.get(drawableKey);
      }
    }

    ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory()
    {
      @Override
      public Shader resize(int width, int height)
      {
        // The shader is sized from the captured view, not from the width and height passed in, so
        // a reused cached drawable keeps using the view from its first call.
        Shader shader = new Shader();
        float x = view.getWidth();
        float y = view.getHeight();
        float radius = view.getHeight();
        // A view not yet laid out has height 0, and RadialGradient rejects a radius that is not
        // positive, so a plain Shader is returned instead.
        if(y > 0)
        {
          // Centers the gradient at the view's bottom-right corner with radius equal to its
          // height; a 400x200 view gives center (400, 200) and radius 200.
          shader = new RadialGradient(x, y, radius, colors, TRI_COLOR_GRADIENT_STOPS, Shader.TileMode.CLAMP);
        }
        return shader;
      }
    };

    PaintDrawable paintDrawable = new PaintDrawable();
    paintDrawable.setShape(new RectShape());
    paintDrawable.setShaderFactory(shaderFactory);
    sGradientDrawables.put(drawableKey, paintDrawable);

    return paintDrawable;
  }
}
