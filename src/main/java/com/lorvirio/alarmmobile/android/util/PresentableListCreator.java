/*
 * Turns a list of source objects into presentables through a supplied factory, one per source in
 * input order. It uses the parameterized factory call when params are given.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.PresentableFactory;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class PresentableListCreator<S, D extends DevicePresentable, C extends PresentableFactory<S, D>>
{
    private C mPresentableFactory;

    /**
     * Leaves the factory null; only the public constructor produces a usable creator.
     */
    private PresentableListCreator(){}

    public PresentableListCreator(C presentableFactory)
    {
        mPresentableFactory = presentableFactory;
    }

    public ArrayList<D> createPresentableList(List<S> deviceList, PresentableParams params)
    {
        ArrayList<D> presentableList = new ArrayList<>();

        // A null or empty source list yields a new empty list, never null.
        if (!CollectionUtilsKt.isNullOrEmpty(deviceList))
        {
            for (S device : deviceList)
            {
                // The same branch is taken for every element, since params does not change inside
                // the loop.
                if (params == null)
                {
                    presentableList.add(mPresentableFactory.newPresentable(device));
                }
                else
                {
                    presentableList.add(mPresentableFactory.newPresentable(device, params));
                }
            }
        }

        return presentableList;
    }

    public ArrayList<D> createPresentableList(List<S> deviceList)
    {
        return createPresentableList(deviceList, null);
    }

}
