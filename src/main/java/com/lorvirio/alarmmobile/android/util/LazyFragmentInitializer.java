/*
 * Adapts the Bundle-to-Fragment Executable so each exec call builds a fragment through the
 * subclass's newFragment. The call goes through a private inner Executable that passes the Bundle
 * on unchanged.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.util.executable.Executable;

public abstract class LazyFragmentInitializer extends Executable<Bundle, Fragment>
{
    private final Executable<Bundle, Fragment> mFragmentInitializer = new Executable<Bundle, Fragment>()
    {
        @Override
        public Fragment exec(Bundle frag)
        {
            return newFragment(frag);
        }
    };

    @Override
    public Fragment exec(Bundle args)
    {
        return mFragmentInitializer.exec(args);
    }

    public abstract Fragment newFragment(Bundle args);
}
