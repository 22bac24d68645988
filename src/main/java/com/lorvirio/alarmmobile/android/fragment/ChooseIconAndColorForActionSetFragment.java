/*
 * Lets the user pick an icon and a color for the ActionSet passed in the arguments, then hands the
 * edited ActionSet back through the parent fragment manager when Done is tapped. Icons come from
 * the mListOfIcons array and are shown in a three-column grid by ScenesIconAdapter; the entry
 * whose state is 1 is the selected one. Colors come from a LineColorPicker fed with the light or
 * dark palette. The ActionSet, icon name, icon position and color position survive recreation
 * through the saved-instance Bundle. onCreate sets the positions that onCreateView relies on, and
 * selectImage keeps the single selected state in the array in step with mSelectedImagePosition and
 * mActionSetImageName.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.ActionSetIcon;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.view.LineColorPicker;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class ChooseIconAndColorForActionSetFragment extends AlarmFragment {

  /**
   * Rebuilt in every onCreateView; the click handler and the color callback use it to rebind rows.
   */
  private ScenesIconAdapter mActionSetImageAdapter;
  /**
   * Name of the chosen icon, matched against ActionSetIcon names; it is written to the ActionSet
   * on Done only when non-empty.
   */
  private String mActionSetImageName;
  /**
   * Index into the color palette; -1 means no position has been chosen yet, which makes
   * onCreateView derive it from the ActionSet's current color.
   */
  private int mSelectedColorPosition;
  /**
   * Icon position to select when the view is built, taken from saved state or from looking up the
   * ActionSet's image name; -1 when that name matches no icon.
   */
  private int mImagePosition;
  /**
   * Position whose entry in mListOfIcons currently has state 1; it starts at 0 and only
   * selectImage changes it.
   */
  private int mSelectedImagePosition;

  private ActionSet mActionSet;
  /**
   * Both palettes are loaded in onCreateView, and only the one matching the active theme is handed
   * to the picker.
   */
  private int[] mColors;
  private int[] mColorsDarkMode;

  private RecyclerView mRecyclerView;
  private LineColorPicker mColorsView;

  /**
   * Create a new instance of this fragment for the provided {@link ActionSet}.
   */
  public static ChooseIconAndColorForActionSetFragment newInstance(@NonNull final ActionSet actionSet) {
    // The ActionSet travels as a Parcelable argument so the framework can recreate the fragment
    // with it; onCreate reads it back under the same key.
    final Bundle b = new Bundle();
    b.putParcelable("EXTRA_ACTION_SET", actionSet);
    final ChooseIconAndColorForActionSetFragment iconsFrag = new ChooseIconAndColorForActionSetFragment();
    iconsFrag.setArguments(b);
    return iconsFrag;
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation the values written by onSaveInstanceState replace the arguments entirely.
    if (savedInstanceState != null) {
      mActionSet = savedInstanceState.getParcelable("ACTION_SET");
      mSelectedColorPosition = savedInstanceState.getInt("ACTIONS_SET_SELECTED_COLOR_POSITION");
      mActionSetImageName = savedInstanceState.getString("ACTIONS_SET_IMAGE_NAME");
      mImagePosition = savedInstanceState.getInt("ACTIONS_SET_SELECTED_IMAGE_POSITION");
      mListOfIcons[mSelectedImagePosition].setState(1);
    } else {
      mActionSet = getArguments().getParcelable("EXTRA_ACTION_SET");
      // Leaving the color at -1 makes onCreateView look up the position of the ActionSet's stored
      // color.
      mSelectedColorPosition = -1;
      mActionSetImageName = mActionSet.getActionSetImage();
      // If the ActionSet's image name matches no entry, this is -1, selectImage later ignores it,
      // and no icon is marked.
      mImagePosition = getSelectedImagePosition(mActionSetImageName);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    final View returnedView = inflater.inflate(R.layout.action_set_choose_icon_main, container, false);

    mRecyclerView = returnedView.findViewById(R.id.action_set_icon);
    mColorsView = returnedView.findViewById(R.id.palette_color_picker);

    // Get colors list
    mColors = getResources().getIntArray(R.array.action_icon_colors);
    mColorsDarkMode = getResources().getIntArray(R.array.action_icon_dark_mode_colors);

    mActionSetImageAdapter = new ScenesIconAdapter();

    // Three icons per row.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getAlarmActivity(), 3));
    mRecyclerView.setAdapter(mActionSetImageAdapter);

    int[] colorList = DarkThemeUtils.isDarkThemeActive(getResources()) ? mColorsDarkMode : mColors;
    int actionSetColor = ActionSetExtensionsKt.getActionSetImageColor(mActionSet, getContext());

    // The lookup runs only while no position is set, so a color picked before recreation is kept
    // instead of being reset to the ActionSet's stored color.
    if (mSelectedColorPosition == -1) {
      mSelectedColorPosition = getPositionBySelectedColor(actionSetColor, colorList);
    }
    // The callback stores the tapped position and rebinds every row, because each icon and its
    // circle are tinted with the selected color.
    mColorsView.setup(colorList, mSelectedColorPosition, (view, position) -> {
      mSelectedColorPosition = position;
      mActionSetImageAdapter.notifyDataSetChanged();
    });

    // Marks the starting icon before the adapter binds its rows.
    selectImage(mImagePosition);

    return returnedView;
  }

  /**
   * Returns the first index whose color, as produced by ActionsUtils for that index, equals color;
   * colorList only bounds the search. For example, if ActionsUtils yields the ActionSet's color at
   * index 2, the result is 2. An empty list or no match gives -1.
   */
  private int getPositionBySelectedColor(int color, int[] colorList) {
    for (int i = 0; i < colorList.length; i++) {
      if (color == ActionsUtils.getActionSetColorFromPosition(getContext(), i)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void onSaveInstanceState(@NonNull final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("ACTION_SET", mActionSet);
    outState.putInt("ACTIONS_SET_SELECTED_COLOR_POSITION", mSelectedColorPosition);
    outState.putString("ACTIONS_SET_IMAGE_NAME", mActionSetImageName);
    // The position is recomputed from the current name rather than copied from mImagePosition, so
    // it reflects any icon tapped since creation.
    outState.putInt("ACTIONS_SET_SELECTED_IMAGE_POSITION", getSelectedImagePosition(mActionSetImageName));
  }

  /**
   * Linear search by exact name that returns the first match; a name found in no entry gives -1.
   */
  private int getSelectedImagePosition(String ActionSetIconName) {
    for (int i = 0; i < mListOfIcons.length; i++) {
      if (mListOfIcons[i].getName().equals(ActionSetIconName)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Moves the single selected state by clearing the previous entry, marking the new one, and
   * recording its name and position. A position of -1 is ignored and changes nothing. Callers must
   * refresh the affected rows themselves.
   */
  private void selectImage(int position) {
    if (position != -1) {
      mListOfIcons[mSelectedImagePosition].setState(0);
      mListOfIcons[position].setState(1);
      mActionSetImageName = mListOfIcons[position].getName();
      mSelectedImagePosition = position;
    }
  }

  @Override
  public void initOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater menuInflater) {
    initializeMenuStringItem(menu, 1, R.string.scenes_done, view -> {
      // The color is always written from the selected position, even if the picker was never
      // touched.
      mActionSet.setActionSetColorEnum(ActionsUtils.getActionSetColorEnumByPosition(mSelectedColorPosition));

      // An empty name leaves the ActionSet's existing image in place.
      if (!mActionSetImageName.equals("")) {
        mActionSet.setActionSetImage(mActionSetImageName);
      }

      // The result is posted to the parent fragment manager before this fragment closes.
      ActionsUtils.setActionSetResult(getParentFragmentManager(), mActionSet);
      finishFragment();
    });
  }

  @Override
  public boolean showBackArrow() {
    return true;
  }

  @Override
  public int getMenuTitleResource() {
    return R.string.action_set_title;
  }

  /**
   * Adapter to render actionSet icon fragment
   */
  private class ScenesIconAdapter extends RecyclerView.Adapter<ScenesIconAdapter.IconViewHolder> {

    @NonNull
    @Override
    public ScenesIconAdapter.IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_item_icon_action_set, parent, false);

      return new IconViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ScenesIconAdapter.IconViewHolder holder, int position) {
      ActionSetIcon item = mListOfIcons[position];
      // Every row uses the same color, which is why a color change needs a full rebind.
      int color = ActionsUtils.getActionSetColorFromPosition(getContext(), mSelectedColorPosition);

      // State 1 is drawn with the bold circle and any other state with the plain circle; whichever
      // circle is visible is tinted with the current color.
      if (item.getState() == 1) {
        holder.circleBold.setVisibility(View.VISIBLE);
        holder.circle.setVisibility(View.GONE);
        BaseBrandingUtils.setBackgroundTint(holder.circleBold, color);
      } else {
        holder.circleBold.setVisibility(View.GONE);
        holder.circle.setVisibility(View.VISIBLE);
        BaseBrandingUtils.setBackgroundTint(holder.circle, color);
      }
      holder.icon.setImageResource(item.getIcon());
      // SRC_IN keeps the glyph's shape and fills it with the chosen color.
      holder.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      holder.layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The old position is captured before selectImage overwrites it, so the newly selected
          // row and the previously selected row can both be rebound. The position is read from the
          // holder at click time, so it matches the row as currently bound.
          int previousSelectedImagePosition = mSelectedImagePosition;
          int selectedImagePosition = holder.getBindingAdapterPosition();
          selectImage(selectedImagePosition);
          mActionSetImageAdapter.notifyItemChanged(selectedImagePosition);
          mActionSetImageAdapter.notifyItemChanged(previousSelectedImagePosition);
        }
      });
    }

    @Override
    public int getItemCount() {
      // The grid shows every entry of mListOfIcons.
      return mListOfIcons.length;
    }

    /**
     * layout is the whole item view and is the target of the click listener.
     */
    public class IconViewHolder extends RecyclerView.ViewHolder {

      View layout;
      ImageView icon;
      View circle;
      View circleBold;

      public IconViewHolder(@NonNull View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.icon);
        circle = itemView.findViewById(R.id.circle);
        circleBold = itemView.findViewById(R.id.circle_bold);
        layout = itemView;
      }
    }
  }

  /**
   * The array order fixes each icon's position, and positions are saved and restored as indices,
   * so reordering changes what a saved position points to. Every entry starts at state 0. The name
   * is what gets stored in the ActionSet and matched by getSelectedImagePosition. Because this is
   * an instance field, each fragment instance starts with fresh states.
   */
  public ActionSetIcon[] mListOfIcons = new ActionSetIcon[]{
      new ActionSetIcon(GlyphConstants.SCENE_DEFAULT_ICON, 0, "adc-scenes-default-icon"),
      new ActionSetIcon(GlyphConstants.SCENE_HOME, 0, "adc-scenes-home"),
      new ActionSetIcon(GlyphConstants.SCENE_AWAY, 0, "adc-scenes-away"),
      new ActionSetIcon(GlyphConstants.SCENE_SLEEP, 0, "adc-scenes-sleep"),
      new ActionSetIcon(GlyphConstants.SCENE_WAKE_UP, 0, "adc-scenes-wake-up"),
      new ActionSetIcon(GlyphConstants.SCENE_SECURITY, 0, "adc-scenes-security"),
      new ActionSetIcon(GlyphConstants.SCENE_COMMERCIAL_OPEN, 0, "adc-scenes-commercial-open"),
      new ActionSetIcon(GlyphConstants.SCENE_COMMERCIAL_CLOSED, 0, "adc-scenes-commercial-closed"),
      new ActionSetIcon(
          GlyphConstants.SCENE_COMMERCIAL_OCCUPIED, 0, "adc-scenes-commercial-occupied"),
      new ActionSetIcon(GlyphConstants.SCENE_PADLOCK_CLOSED, 0, "adc-scenes-padlock-closed"),
      new ActionSetIcon(GlyphConstants.SCENE_PADLOCK_OPEN, 0, "adc-scenes-padlock-open"),
      new ActionSetIcon(GlyphConstants.SCENE_GARAGE_CLOSED, 0, "adc-scenes-garage-closed"),
      new ActionSetIcon(GlyphConstants.SCENE_GARAGE_OPENED, 0, "adc-scenes-garage-open"),
      new ActionSetIcon(GlyphConstants.SCENE_LIGHT_ON, 0, "adc-scenes-light-on"),
      new ActionSetIcon(GlyphConstants.SCENE_LIGHT_OFF, 0, "adc-scenes-light-off"),
      new ActionSetIcon(GlyphConstants.SCENE_SAVINGS, 0, "adc-scenes-savings"),
      new ActionSetIcon(GlyphConstants.SCENE_DAYLIGHT, 0, "adc-scenes-daylight"),
      new ActionSetIcon(GlyphConstants.SCENE_VACATION, 0, "adc-scenes-travel"),
      new ActionSetIcon(GlyphConstants.SCENE_MOVIE, 0, "adc-scenes-movie"),
      new ActionSetIcon(GlyphConstants.SCENE_THERMOSTAT, 0, "adc-scenes-thermostat"),
      new ActionSetIcon(GlyphConstants.SCENE_GAME, 0, "adc-scenes-game"),
      new ActionSetIcon(GlyphConstants.SCENE_ROMANTIC, 0, "adc-scenes-romantic"),
      new ActionSetIcon(GlyphConstants.SCENE_PETS, 0, "adc-scenes-pets"),
      new ActionSetIcon(GlyphConstants.SCENE_PARTY, 0, "adc-scenes-party"),
      new ActionSetIcon(GlyphConstants.SCENE_STUDY, 0, "adc-scenes-study"),
      new ActionSetIcon(GlyphConstants.SCENE_DINNER, 0, "adc-scenes-dinner"),
      new ActionSetIcon(GlyphConstants.SCENE_CAR, 0, "adc-scenes-car"),
      new ActionSetIcon(GlyphConstants.SCENE_GENERIC_1, 0, "adc-scenes-generic-1"),
      new ActionSetIcon(GlyphConstants.SCENE_GENERIC_2, 0, "adc-scenes-generic-2"),
      new ActionSetIcon(GlyphConstants.SCENE_GENERIC_3, 0, "adc-scenes-generic-3"),
      new ActionSetIcon(GlyphConstants.SCENE_SHADE_OPEN, 0, "adc-scenes-shade-open"),
      new ActionSetIcon(GlyphConstants.SCENE_SHADE_CLOSED, 0, "adc-scenes-shade-closed"),
      new ActionSetIcon(GlyphConstants.SCENE_GATE_CLOSED, 0, "adc-scenes-gate-closed"),
      new ActionSetIcon(GlyphConstants.SCENE_GATE_OPENED, 0, "adc-scenes-gate-open"),
      new ActionSetIcon(GlyphConstants.SCENE_FEATURE_SPEAKER, 0, "adc-feature-speaker"),
      new ActionSetIcon(GlyphConstants.CIRCLE_PLAY, 0, "adc-circle-play"),
      new ActionSetIcon(GlyphConstants.SOUND_HIGH, 0, "adc-sound"),
      new ActionSetIcon(GlyphConstants.SOUND_LOW, 0, "adc-sound-low"),
      new ActionSetIcon(GlyphConstants.SOUND_MUTE, 0, "adc-sound-mute"),
      new ActionSetIcon(GlyphConstants.SOUND_OFF, 0, "adc-sound-off"),
      new ActionSetIcon(GlyphConstants.MODE_AWAY, 0, "adc-mode-away"),
      new ActionSetIcon(GlyphConstants.MODE_HOME, 0, "adc-mode-home"),
      new ActionSetIcon(GlyphConstants.MODE_SLEEP, 0, "adc-mode-sleep")
  };

}
