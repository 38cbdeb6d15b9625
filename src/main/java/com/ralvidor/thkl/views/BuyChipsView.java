package com.ralvidor.thkl.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.purchase.BillingService;
import com.ralvidor.purchase.Consts;
import com.ralvidor.purchase.ItemListListener;
import com.ralvidor.purchase.Product;
import com.ralvidor.purchase.PurchaseObserver;
import com.ralvidor.purchase.ResponseHandler;
import com.ralvidor.purchase.StoreFront;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.ApplyPurchasesEvent;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyView;

import java.util.Locale;

/**
 * Activity screen that lists chip packages and starts a purchase for the one tapped. m_PlayerInfo
 * must be set through setPlayerInfoComponent before onCreate runs, because onCreate puts it into
 * the info bar container.
 */
public class BuyChipsView extends MyView implements View.OnClickListener, ItemListListener {
	
	/**
	 * This class is in charge of observing the result of a purchase and send a request to the server to update the players bankroll
	 */
	private class THKLivePurchaseObserver extends PurchaseObserver
	{
		/**
		 * The handler passed in is the activity's m_Handler, so the observer is bound to this
		 * activity instance.
		 */
		public THKLivePurchaseObserver(Handler handler) 
		{
			super(BuyChipsView.this, handler);
		}
		/**
		 * A method that gets a player name
		 */
		@Override
		public String getUserIdentifier() 
		{
			return PlayerData.getInstance().getName();
		}

		/**
		 * An indication about if google billing is supported by client
		 */
		@Override
		public void onBillingSupported(boolean supported) 
		{
			Log.i(TAG, "supported: " + supported);
		}
		
		/**
		 * Observe the purchase state changes. If state is "Purchased" then the logic will send the bankroll update request
		 */
		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
		        int quantity, long purchaseTime, String developerPayload) 
		{
		    Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
			
			// Only the PURCHASED state triggers a server request. Every other state is logged and
			// the bankroll is left as it is.
			if(purchaseState == Consts.PurchaseState.PURCHASED)
			{
				//update player's bankroll
				NetworkManager.getInstance().send(ApplyPurchasesEvent.createApplyPurchasesEvent());
			}
			else
			{
				Log.i(TAG, "purchase failed : " + purchaseState);
			}
		}
		
		/**
		 * Go over the response code from the server regarding a purchase request
		 */
		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
		    Consts.ResponseCode responseCode) 
		{
		    Log.d(TAG, request.mProductId + ": " + responseCode);
			
			// Only logging happens here. A RESULT_OK means the request was accepted, not that the
			// purchase finished; the bankroll update waits for onPurchaseStateChange.
			if (responseCode == Consts.ResponseCode.RESULT_OK) 
			{
		        Log.i(TAG, "purchase was successfully sent to server");
		    } 
			else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) 
			{
		        Log.i(TAG, "user canceled purchase");
		    } 
			else 
		    {
		        Log.i(TAG, "purchase failed");
		    }
		}

		/**
		 * Go over the response code from the server regarding a restore purchase request
		 */
		@Override
		public void onRestoreTransactionsResponse(
		        BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) 
		{
			if (responseCode == Consts.ResponseCode.RESULT_OK) 
			{
		        Log.d(TAG, "completed RestoreTransactions request");
		    } 
			else 
			{
		        Log.d(TAG, "RestoreTransactions error: " + responseCode);
		    }
		}		
	}	
	
	private static final String TAG = "BuyChipsView";
	
	/**
	 * A protected reference to the infoBar (so it can be accessible from other classes...) 
	 */
	protected MyComponent m_PlayerInfo;
	/**
	 * Dialog id shown when the billing service is not supported on start
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	
	/**
	 * Dialog id shown when a purchase request could not be sent
	 */
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	
	/**
	 * A pointer to the class that observe the purchase process
	 */
	private THKLivePurchaseObserver m_THKLivePurchaseObserver;
	
	/**
	 * The storefront that retrieves the chips packages
	 */
	private StoreFront m_Store;
	
	/**
	 * An array of the current available chips packages to buy
	 */
	private Product[] m_ProductsList = null;
	
	/**
	 * A pointer to the billing service (the class that actually does the purchase process)
	 */
	private BillingService m_BillingService;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_chips_choose_pack);

		//set all the fonts & sizes
		final Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
		((TextView)findViewById(R.id.buyChipsTitleTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyChipsSubTitleTextView)).setTypeface(customFont);
		final float font_size = getResources().getDimension(R.dimen.default_font_size);
		((TextView)findViewById(R.id.buyChipsTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		((TextView)findViewById(R.id.buyChipsSubTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		//fill the infoBar
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// m_PlayerInfo goes into the container as is. If it is still null at this point, the
		// transaction has no valid fragment to add.
		ft.replace(R.id.buyChipsPlayerInfoBar, m_PlayerInfo);
		ft.commit();
		//place the title bar below the info bar
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The top margin equals the intrinsic height of the info bar drawable, so the title bar
		// starts right below the info bar. Changing that drawable moves the title bar.
		titleBarParams.topMargin = AndroidCore.getContext().getResources().getDrawable(R.drawable.player_info_bar).getIntrinsicHeight();
		findViewById(R.id.buyChipsTitleBar).setLayoutParams(titleBarParams);
		
		//Purchase specific stuff
		//init the store product list. both version number and game id are taken from the string resources
		m_Store = new StoreFront(getString(R.string.ralvidor_build_number), getString(R.string.ralvidor_game_id));
		//register a listener to the purchase process
		m_THKLivePurchaseObserver = new THKLivePurchaseObserver(m_Handler);
		//init the billing service
		m_BillingService = new BillingService();
		// The billing service needs a context before checkBillingSupported or requestPurchase can
		// use it.
		m_BillingService.setContext(this);
		//start the registration process... (this is also needed everytime we get to the buy chips view...)
		ResponseHandler.register(m_THKLivePurchaseObserver);
		//check if purchase process is supported. if it is - get the chips package list from the server or else show message that tells the player he cant buy chips 
		if(m_BillingService.checkBillingSupported() == false)
		{
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
		else
		{
			// The results come back through listRetrieved or error on this ItemListListener,
			// possibly off the UI thread.
			m_Store.getProductList(this);
		}
		
		// sizedTitleBarParams is computed but never applied; the call below sets titleBarParams a
		// second time, so sizedTitleBarParams.height has no effect.
		RelativeLayout.LayoutParams sizedTitleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sizedTitleBarParams.topMargin = AndroidCore.getContext().getResources().getDrawable(R.drawable.player_info_bar).getIntrinsicHeight();
		sizedTitleBarParams.height = AndroidCore.getContext().getResources().getDrawable(R.drawable.avatar0000).getIntrinsicHeight() - titleBarParams.topMargin ;
		findViewById(R.id.buyChipsTitleBar).setLayoutParams(titleBarParams);
	}
	
	@Override
	public void onStart() 
	{
	    super.onStart();
	    // Register and unregister are paired in onStart and onStop so the observer only gets
	    // billing callbacks while the screen is visible. onCreate also registers before the first
	    // onStart.
	    ResponseHandler.register(m_THKLivePurchaseObserver);
	}
	
	@Override
	public void onStop() 
	{
	    super.onStop();
	    ResponseHandler.unregister(m_THKLivePurchaseObserver);
	}
	
	@Override
	public void onDestroy()
	{
		// The billing service is unbound here, before super.onDestroy, so it does not stay bound
		// to a destroyed activity.
		m_BillingService.unbind();
		m_PlayerInfo = null;
		super.onDestroy();
	}
	
	/**
	 * Handles OnClick events in the view (for now - when ever an item in the package list is clicked)
	 */
	public void onClick(View v) 
	{
			// Only the package rows built in addProduct have this listener, and those rows are
			// RelativeLayouts.
			if (v instanceof android.widget.RelativeLayout)
			{
	
				//get id of product
				String productID = "";
				String productTitle = ((Button)v.findViewById(R.id.buyChipsProductButton)).getText().toString();
				// The product is matched by its displayed title, so titles need to be unique; with
				// duplicates the first match wins. If nothing matches, productID stays empty and
				// that empty ID is still passed to requestPurchase.
				for (Product product : this.m_ProductsList) 
				{
					if (product.getTitle().equals(productTitle)) 
					{
						productID = product.getID();
						break;
					}
				}
				
				// A false result means the request could not be sent, and the user then gets the
				// billing-not-supported dialog.
				if (!m_BillingService.requestPurchase(productID, null)) 
				{
					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				}
			}
	}
	
	/**
	 * A method to set up the player information component
	 * @param component - the player's info component
	 */
	public void setPlayerInfoComponent(MyComponent component)
	{
		this.m_PlayerInfo = component;
	}
	
	/**
	 * Add an item to the package list
	 * @param product - an item to display to the user
	 */
	public void addProduct(Product product)
	{
	    // One package row is inflated per product. Each call adds a new row and never removes old
	    // ones, so a second product list would append duplicates.
	    final RelativeLayout layout = (RelativeLayout)View.inflate(this, R.layout.buy_chips_package, null);
	    final Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
		final float font_size = getResources().getDimension(R.dimen.default_font_size);
	    
		((Button)layout.findViewById(R.id.buyChipsProductButton)).setText(product.getTitle());
		((Button)layout.findViewById(R.id.buyChipsProductButton)).setTypeface(customFont);
		((Button)layout.findViewById(R.id.buyChipsProductButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		
		((TextView)layout.findViewById(R.id.buyChipsSalePriceTextView)).setText("$" + String.valueOf(product.getCurrentPrice()));
		((TextView)layout.findViewById(R.id.buyChipsSalePriceTextView)).setTypeface(customFont);
		((TextView)layout.findViewById(R.id.buyChipsSalePriceTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		
        // For sale items, the default price is shown struck through next to the current price, for
        // example "$4.99" crossed out beside "$2.99".
        if (product.isOnSale())
        {
            final TextView textView =
                (TextView)layout.findViewById(R.id.buyChipsOriginalPriceTextView);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setText("$" + String.valueOf(product.getDefaultPrice()));
            textView.setVisibility(View.VISIBLE);
            textView.setTypeface(customFont);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
            
            layout.findViewById(R.id.buyChipsSaleImage).setVisibility(View.VISIBLE);
        }
        layout.setOnClickListener(this);
        
        ((TableLayout)findViewById(R.id.buyChipsProductTableLayout)).addView(layout);
	}
	
	/**
	 * A method called as a response to 'showDialog' - generates the error messages
	 */
	@Override
    protected Dialog onCreateDialog(int id) 
	{
        Dialog dialog;
        // Unknown ids return null, which means no dialog is shown.
        switch (id) 
        {
        	case DIALOG_CANNOT_CONNECT_ID:
	            dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
	            break;
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
	            dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
	            break;
	        default:
	            dialog = null;
	            break;
        }
        return dialog;
    }
	
	/**
	 * Create a dialog window to display what is wrong with the puchase process
	 * @param titleId title
	 * @param messageId message
	 */
    private Dialog createDialog(int titleId, int messageId) 
    {
        // The help URL resource may contain %lang% and %region% placeholders. The "Learn more"
        // button opens this URL.
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        final Uri helpUri = Uri.parse(helpUrl);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
            .setTitle(titleId)
            .setIcon(android.R.drawable.stat_sys_warning)
            .setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int which) 
                {
					Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
					startActivity(intent);
				}
            });
        return builder.create();
    }

    /**
     * Fills in the language and region parameters of the help url
     * @param str
     */
    private String replaceLanguageAndRegion(String str) 
    {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) 
        {
            // With a default locale of en_US, "%lang%/%region%" becomes "en/us". An empty country
            // gives an empty region segment.
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }

    /**
     * Called when the list of chips "Packages" could not be retrieved from the server - logs the error
     */
	public void error(Exception e) 
	{
		Log.i(TAG, "List retrieving error :" + e.toString());
	}

	/**
	 * When the list of Chips packages is retrieved from the server we get here and display them to the user (thru "addProduct")
	 */
	public void listRetrieved(final Product[] products) 
	{
		// The list callback may arrive on a worker thread, so the list is stored and the rows are
		// added on the handler's thread. m_ProductsList is set before the rows become clickable.
		m_Handler.post(new Runnable() 
		{
			public void run() 
			{
				m_ProductsList = products;

				for (Product product : products) 
				{
					addProduct(product);
				}
			}
		});
	}
}
