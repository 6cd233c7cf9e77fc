package com.mivorio.dev868879.app997931;

final class AppResources
{
    private AppResources()
    {
    }

    static final class Styleable
    {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable()
        {
        }
    }
}
