package com.lorvirio.alarmmobile.android.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.presenter.digitallocker.DigitalLockerClient;
import com.lorvirio.alarmmobile.android.presenter.digitallocker.DigitalLockerPresenter;
import com.lorvirio.alarmmobile.android.presenter.digitallocker.DigitalLockerPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.request.GetDigitalLockerRequest;
import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Lists the digital locker items. The presenter decides what is shown, and this class only applies
 * it to the views.
 */
public class DigitalLockerFragment extends AlarmMvpFragment<DigitalLockerClient, DigitalLockerView, DigitalLockerPresenter> implements DigitalLockerView {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TextView mNoItemsText;
    private ProgressBar mProgressBar;
    private FloatingActionButton mFab;

    private DigitalLockerSetupWizardAdapter mAdapter;

    /**
     * Performs inflation of DigitalLockerFragment's layout from main xml and initializes corresponding fields.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate views in the fragment,
     * @param container          The parent view that the fragment's UI should be attached to. The fragment should not add the view itself,
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return DigitalLockerFragment's main layout view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.digital_locker_layout, container, false);

        mRecyclerView = layout.findViewById(R.id.digital_locker_recycler_view);
        mNoItemsText = layout.findViewById(R.id.no_digital_locker_items);
        mProgressBar = layout.findViewById(R.id.progress_bar);
        mFab = layout.findViewById(R.id.fabButton);

        return layout;
    }

    @Override
    public DigitalLockerPresenter createPresenter() {
        return new DigitalLockerPresenterImpl(getAlarmApplication());
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public String getTitleString() {
        return getString(R.string.digital_locker);
    }

    /**
     * Tells whether a web service update concerns this fragment.
     *
     * @param updateType The canonical name of the request the update belongs to; only digital locker requests are relevant.
     */
    @Override
    public boolean isUpdateRelevant(String updateType) {
        // Returns false for a null update type, because equals is called on the request's name.
        return GetDigitalLockerRequest.class.getCanonicalName().equals(updateType);
    }

    /**
     * Initializes the DigitalLockerSetupWizardAdapter that is to be used by the RecyclerView.
     */
    public void initializeAdapter() {
        mAdapter = new DigitalLockerSetupWizardAdapter();
    }

    /**
     * Initializes floating action button's press handler and theme color.
     */
    @Override
    public void initFab() {
        // The button is tinted with the branding color instead of a color from the layout.
        mFab.setBackgroundTintList(ColorStateList.valueOf(getAlarmApplication().getBrandingManager().getBrandingColor(getContext())));
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().createNewDigitalLockerItem();
            }
        });
    }

    /**
     * Shows the floating action button with a scale animation if it is not visible yet, or hides it.
     */
    @Override
    public void showFab(boolean show) {
        if (show) {
            // The scale-in runs only when the button is not already visible, so repeated calls to
            // showFab(true) do not restart the animation.
            if (mFab.getVisibility() != View.VISIBLE) {
                scaleFab();
            }
        }
        else {
            mFab.setVisibility(View.GONE);
        }
    }

    private void scaleFab() {
        //Hide FAB
        mFab.setVisibility(View.INVISIBLE);
        //Load the animation
        Animation anim = AnimationUtils.loadAnimation(getAlarmActivity(), com.lorvirio.alarmmobile.commonui.R.anim.scale_in);
        //Show FAB and run the animation
        mFab.setVisibility(View.VISIBLE);
        mFab.startAnimation(anim);
    }

    /**
     * Initializes recycler view upon creation of presenter.
     */
    @Override
    public void initializeRecyclerView() {
        // Each call builds a new layout manager and a new adapter, which drops any items set
        // before.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        initializeAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setListItems(final List<DigitalLockerItem> items) {
        // Callers may be off the main thread, and views may only be changed on it. The list is
        // kept by reference, so later changes to it show up on the next bind.
        runOnUiThread(new Runnable() {
            @Override
            public void run () {
                mAdapter.setItems(items);
                // Redraws the whole list, because no per-item changes are reported.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setNoItemsTextVisible(boolean enable) {
        if (enable) {
            mNoItemsText.setVisibility(View.VISIBLE);
        }
        else {
            mNoItemsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressBarVisible(boolean enable) {
        if (enable) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.digital_locker;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void launchAddItemFragment() {

    }

    @Override
    public void launchEditItemFragment(DigitalLockerItem digitalLockerItem) {

    }

    /**
     * Adapter that binds each item to a row showing its name, manufacturer and model.
     */
    private class DigitalLockerSetupWizardAdapter extends RecyclerView.Adapter<DigitalLockerSetupWizardAdapter.ViewHolder> {

        private List<DigitalLockerItem> digitalLockerItems;

        // Provide a reference to the views for each data item.
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final LinearLayout view;
            private final ImageView glyph;
            private final TextView itemName;
            private final TextView manufacturer;
            private final TextView model;

            public ViewHolder(LinearLayout v) {
                super(v);
                view = v;
                glyph = v.findViewById(R.id.item_glyph);
                itemName = v.findViewById(R.id.item_name);
                manufacturer = v.findViewById(R.id.item_manufacturer);
                model = v.findViewById(R.id.item_model);
            }
        }

        // Create new views (invoked by the layout manager).
        @Override
        public DigitalLockerSetupWizardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view, inflates from digital_locker_list_item layout.
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            LinearLayout v = (LinearLayout) layoutInflater.inflate(R.layout.digital_locker_list_item, parent, false);
            return new DigitalLockerSetupWizardAdapter.ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager) with the value at position index in digitalLockerItems.
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            DigitalLockerItem currentItem = digitalLockerItems.get(position);

            // Glyph is hard coded for now.
            viewHolder.glyph.setImageResource(GlyphConstants.WARNING);
            viewHolder.itemName.setText(currentItem.getItemName());
            // Field 1 holds the manufacturer, field 2 the model.
            viewHolder.manufacturer.setText(currentItem.getFieldsMap().get(1).getValue());
            viewHolder.model.setText(currentItem.getFieldsMap().get(2).getValue());

            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct after items move. It is RecyclerView.NO_POSITION
                    // (-1) if the row has been unbound.
                    getPresenter().itemClicked(viewHolder.getBindingAdapterPosition());
                }
            });
        }

        public void setItems(List<DigitalLockerItem> items) {
            this.digitalLockerItems = items;
        }

        // Return the size of the dataset (invoked by the layout manager).
        @Override
        public int getItemCount() {
            // Until setItems is called the list is null and counts as empty, so no row is bound.
            if (digitalLockerItems == null) {
                return 0;
            }
            return digitalLockerItems.size();
        }
    }
}
