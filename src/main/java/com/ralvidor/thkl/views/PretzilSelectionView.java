/*
 * Fragment for the profile's Pretzil panel that only inflates the profile_pretzil layout and keeps
 * its root in my_View; it holds no data and sets nothing on the widgets.
 */
package com.ralvidor.thkl.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.R;
import com.ralvidor.view.MyComponent;

public class PretzilSelectionView extends MyComponent
{
	View my_View = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	my_View = inflater.inflate(R.layout.profile_pretzil, container, false);

        return my_View;
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }
}
