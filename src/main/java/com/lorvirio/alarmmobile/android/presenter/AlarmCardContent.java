/*
 * Holds a card's context, view and hosting activity so that subclasses can open fragments. setup
 * stores the context and view, setActivity stores the activity, and startNewFragment hands a
 * fragment to the activity only when it is a MainActivity.
 */
package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;
import android.view.View;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class AlarmCardContent
{
    protected Context mContext;
    protected View mView;
    protected BaseAlarmFragmentActivity mActivity;

    public AlarmCardContent()
    {
    }

    public void setup(Context context, View view)
    {
        mContext = context;
        mView = view;
    }

    public void startNewFragment(AlarmFragment fragment, boolean shouldAddToBackStack, boolean shouldAnimateTransition)
    {
        // A missing or non-MainActivity host makes the request a silent no-op, so setActivity must
        // be called first.
        if (null == mActivity || !(mActivity instanceof MainActivity))
        {
            return;
        }
        MainActivity activity = (MainActivity) mActivity;

        activity.attachFragment(fragment, shouldAddToBackStack, shouldAnimateTransition);
    }

    public void setActivity(BaseAlarmFragmentActivity activity)
    {
        mActivity = activity;
    }
}
