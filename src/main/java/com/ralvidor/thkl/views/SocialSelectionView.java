/*
 * Fragment for the profile's social panel; it inflates no layout and returns my_View, which
 * nothing here assigns, so Android treats the fragment as having no view.
 */
package com.ralvidor.thkl.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.view.MyComponent;

public class SocialSelectionView extends MyComponent
{
	View my_View = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        return my_View;
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }
}
