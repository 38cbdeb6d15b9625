package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.model.StatsModel;
import com.ralvidor.view.MyComponent;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stats fragment; m_Model must be a StatsModel, and the rows come from its list when the view is
 * created.
 */
public class StatsView extends MyComponent
{
	View my_View = null;
	Typeface m_CustomFont;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	my_View = inflater.inflate(R.layout.profile_stats, container, false);
    	m_CustomFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/232MKM.TTF");
    	
    	// Needs m_CustomFont set first, since the rows use that font.
    	setStatsInfo(((StatsModel)m_Model).getStatsList());

        return my_View;
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }
    
    /**
     * Call this before setStatsInfo when refreshing, because setStatsInfo only adds rows.
     */
    public void clearTable()
    {
    	//If there are children then remove them
    	((TableLayout)my_View.findViewById(R.id.statsTable)).removeAllViews();
    }
    
    public void refreshView()
    {
    	my_View.invalidate();
    }
    
    /**
     * Adds one numbered row per entry in the map's insertion order; null input does nothing, and
     * an empty map adds no rows.
     */
    public void setStatsInfo(LinkedHashMap<String, Long> information)
    {
    	if(information != null)
    	{
	    	// Numbering starts at 1, so the first row reads "1. ".
	    	int count = 1;
	    	
	    	float fontSize = getResources().getDimension(R.dimen.default_font_size);
	    	
			((TextView)my_View.findViewById(R.id.statsTitle)).setTypeface(m_CustomFont, Typeface.NORMAL);
			((TextView)my_View.findViewById(R.id.statsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	    	
	    	//Get an inflater so we can inflate specific XML
	    	LayoutInflater inflater = getActivity().getLayoutInflater();
	    	
	    	//table row (that is repeated)
	    	TableRow item;
	    	
	    	//Sets the dollar sign to use before Stats Values
	    	String monetaryUnit = AndroidCore.getContext().getResources().getString(R.string.dollar_sign);
				
			// The map is read in insertion order, so rows match the order the stats arrived in.
			Set<Map.Entry<String, Long>> set = information.entrySet();
			Iterator<Map.Entry<String, Long>> itr = set.iterator();
			//loop through our list of statistics
			while (itr.hasNext()) //since it is a linkedhashmap we keep the order they came in
			{
			    Map.Entry<String, Long> statsItem = itr.next();
			    //Inflate in the row from xml
			    item = (TableRow)inflater.inflate(R.layout.profile_stats_item, null);
				
				//Number/Count
			    ((TextView)item.findViewById(R.id.statsTableItemNumber)).setText(count + ". ");
				((TextView)item.findViewById(R.id.statsTableItemNumber)).setTypeface(m_CustomFont, Typeface.NORMAL);
				((TextView)item.findViewById(R.id.statsTableItemNumber)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

				//Title
				((TextView)item.findViewById(R.id.statsTableItemName)).setText(statsItem.getKey());

				((TextView)item.findViewById(R.id.statsTableItemName)).setTypeface(m_CustomFont, Typeface.NORMAL);
				((TextView)item.findViewById(R.id.statsTableItemName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

				//Prepend monetary unit and then add Stats Value
				((TextView)item.findViewById(R.id.statsTableItemMoney)).setText(monetaryUnit + addCommasToMoney(statsItem.getValue()));

				((TextView)item.findViewById(R.id.statsTableItemMoney)).setTypeface(m_CustomFont, Typeface.NORMAL);
				((TextView)item.findViewById(R.id.statsTableItemMoney)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				
				//Add this row to the table
				((TableLayout)my_View.findViewById(R.id.statsTable)).addView(item);
				
				//increment our count (for numbering the display of stats values)
				count++;
			}
    	}
    }

    //Purpose: returns a string with commas for the stats value
    //@param - money: value of the stat that you want commas added to
    //@return - String - String of the value with commas added
    private String addCommasToMoney(long money)
    {
    	// Groups with US commas whatever the device locale, for example 1234567 gives "1,234,567"
    	// and -5000 gives "-5,000".
    	return NumberFormat.getInstance(Locale.US).format(money);
    }
}
