package com.lorvirio.alarmmobile.android.videostreamer;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        public static int app_name = 2131952466;
        
        private string()
        {
        }
    }
}
